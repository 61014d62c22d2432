package keyvalue;

import java.util.Map;

/** A named key-value store (implemented by storage.prefs.PrefsStore). */
public interface Preferences {
    Map getAll();

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    void commit();

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void remove(String key);
}
