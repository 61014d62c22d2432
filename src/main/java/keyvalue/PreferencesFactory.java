package keyvalue;

/** Opens named Preferences (implemented by storage.prefs.PrefsStoreFactory). */
public interface PreferencesFactory {
    Preferences create(String name);
}
