// A small stand-in for the LitePal ORM library, written for this app: opens the app's one SQLite
// database and builds a table per model class from its fields.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Connector {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> made = new HashSet<>();

    /** Called by LitePal.initialize: the database file lives in this context's databases folder. */
    public static synchronized void open(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "weather.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        made.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** The persisted fields: instance fields of the class and its superclasses, without static/transient ones, of a stored type. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** The app's models hold only String and long fields. */
    static String sqlType(Class<?> t) {
        // Only String and long fields are stored here, while LitePal also maps int, boolean,
        // double, Date and other types.
        return t == String.class ? "TEXT" : t == long.class ? "INTEGER" : null;
    }

    /** The model's table name, creating the table the first time it is used. */
    public static synchronized String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName();
        if (made.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                if (!f.getName().equals("id")) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            getDatabase().execSQL(sql.append(')').toString());
        }
        return name;
    }
}
