// A small stand-in for the LitePal ORM library, written for this app: the base of a stored model,
// whose fields are the columns and whose own "long id" field is the row id. It keeps no instance
// state, so Gson sees only the model's fields.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LitePalSupport {

    /** Inserts this model as a new row and sets its id field; false when the insert fails. */
    public boolean save() {
        long id = Connector.getDatabase().insert(Connector.table(getClass()), null, values());
        if (id == -1) return false;
        for (Field f : Connector.columns(getClass())) {
            if (f.getName().equals("id") && f.getType() == long.class) {
                try {
                    f.setLong(this, id);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return true;
    }

    /** Writes this model's fields to the row with this id. */
    public int update(long id) {
        return Connector.getDatabase().update(Connector.table(getClass()), values(), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Writes this model's fields to every row matching conditions[0] with values conditions[1..]. */
    public int updateAll(String... conditions) {
        return Connector.getDatabase().update(Connector.table(getClass()), values(), conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** The model's fields except id; a null field is left out, so it keeps the row's value. */
    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : Connector.columns(getClass())) {
                Object v = f.get(this);
                // Long fields are written even when 0; LitePal's own update skips fields at
                // default values unless setToDefault names them.
                if (f.getName().equals("id") || v == null) continue;
                values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }
}
