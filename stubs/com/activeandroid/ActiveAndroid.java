// Stand-in for ActiveAndroid's entry point: opens the app's SQLite database and creates each model table on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * The database with the table of the given model class, created if it does not exist yet.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        // ActiveAndroid creates every model table when the database opens; this stub creates each
        // on first use.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(Model.tableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : Model.columns(type)) {
                Class<?> t = field.getType();
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(
                        t == double.class || t == Double.class ? " REAL"
                        : t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class ? " INTEGER"
                        : " TEXT");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }
}
