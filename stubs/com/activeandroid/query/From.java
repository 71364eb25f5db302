// Stand-in for ActiveAndroid's From: where/orderBy/limit of a Select or Delete, run over SQLite with the values as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class From<T extends Model> {
    private final Class<T> type;
    private final boolean delete;
    private String where;
    private final List<String> args = new ArrayList<String>();
    private String orderBy;
    private String limit;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * Adds a condition, ANDed with earlier ones; each ? takes the next value.
     */
    public From<T> where(String clause, Object... values) {
        where = where == null ? "(" + clause + ")" : where + " AND (" + clause + ")";
        for (Object value : values) {
            args.add(value instanceof Enum ? ((Enum<?>) value).name()
                    : value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> limit(int limit) {
        return limit(String.valueOf(limit));
    }

    public From<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The matching rows, or null after a Delete.
     */
    public List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        String[] whereArgs = args.toArray(new String[args.size()]);
        if (delete) {
            db.delete(Model.tableName(type), where, whereArgs);
            return null;
        }
        List<T> rows = new ArrayList<T>();
        Cursor cursor = db.query(Model.tableName(type), null, where, whereArgs, null, null, orderBy, limit);
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                // Each query builds a new instance per row here, whereas ActiveAndroid reuses the
                // instance it has cached for a row id, so two queries there can give back the same
                // object.
                T row = constructor.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    public T executeSingle() {
        List<T> rows = limit(1).execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
