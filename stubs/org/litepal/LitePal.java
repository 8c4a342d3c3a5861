// A small stand-in for the LitePal ORM library, written for this app: the static entry points over
// the app's SQLite database (see tablemanager.Connector).
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

import java.util.List;

public class LitePal {

    /**
     * Always weather.db here; LitePal reads litepal.xml instead.
     */
    public static void initialize(Context context) {
        Connector.open(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where().find(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return where().count(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        return Connector.getDatabase().delete(Connector.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }
}
