package storage;

import java.util.HashMap;

/** Column values of one row to insert or update. */
public class DbValues {
    public final HashMap<String, Object> values = new HashMap<>();

    public DbValues put(String column, Object value) {
        values.put(column, value);
        return this;
    }
}
