/*
 * Gives each requested name its own new PrefsStore.
 */
package storage.prefs;

import keyvalue.Preferences;
import keyvalue.PreferencesFactory;

public class PrefsStoreFactory implements PreferencesFactory {
    @Override
    public Preferences create(String name) {
        return new PrefsStore(name);
    }
}
