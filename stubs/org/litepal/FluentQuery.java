// A small stand-in for the LitePal ORM library, written for this app: a query whose where-clause
// is conditions[0] with the values conditions[1..] bound as parameters.
package org.litepal;

import android.database.Cursor;
import android.database.DatabaseUtils;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String selection;
    private final String[] args;

    FluentQuery(String[] conditions) {
        selection = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(Connector.getDatabase(), Connector.table(modelClass), selection, args);
    }

    /** The matching rows as new model objects, in id order (an ArrayList). */
    public <T> List<T> find(Class<T> modelClass) {
        ArrayList<T> list = new ArrayList<>();
        List<Field> fields = Connector.columns(modelClass);
        try (Cursor c = Connector.getDatabase().query(Connector.table(modelClass), null, selection, args, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    if (f.getType() == String.class) f.set(model, c.getString(i));
                    else f.setLong(model, c.getLong(i));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
