// Stand-in for ActiveAndroid's Delete: starts a deletion of Model table rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type, true);
    }
}
