package storage;

import keyvalue.Preferences;
import storage.prefs.PrefsStore;

/** The SDK's shared key-value settings (cloud config, download tags, channel), in one prefs file. */
public abstract class KeyValueStore {
    public static volatile Preferences store;

    public static synchronized Preferences store() {
        if (store == null) {
            store = new PrefsStore("sp_kv_store");
        }
        return store;
    }

    public static String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
        store().commit();
    }

    public static void remove(String key) {
        store().remove(key);
        store().commit();
    }
}
