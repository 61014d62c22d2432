/*
 * Backs the Preferences interface with one named SharedPreferences file. Reads go straight to the
 * file, but while disabled is set or prefs is null they return the caller's default, or null from
 * getAll. Writes go to a single Editor that ensureEditor creates on the first put or remove and
 * keeps for the object's life. They reach storage only when commit calls apply.
 */
package storage.prefs;

import app.device.AppContext;

import android.content.SharedPreferences;

import log.Log2;

import java.util.Map;

import keyvalue.Preferences;

/**
 * Wraps Android {@code SharedPreferences} with an {@code Editor} that is created
 * lazily on first write.
 */
public class PrefsStore implements Preferences {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public volatile boolean disabled;

    public PrefsStore(String name) {
        // Mode 0 is passed here. AppContext must already be initialised, because the context comes
        // from it.
        prefs = AppContext.getContext().getSharedPreferences(name, 0);
    }

    public final synchronized void ensureEditor() {
        // Later calls reuse the same editor, so edits from several puts build up until commit.
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
    }

    @Override
    public synchronized Map getAll() {
        if (!disabled && prefs != null) {
            try {
                return prefs.getAll();
            } catch (Exception e) {
                Log2.errorWithThrowable("LocationKeyValue", e);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        if (!disabled && prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public synchronized int getInt(String key, int defaultValue) {
        if (!disabled && prefs != null) {
            return prefs.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public synchronized long getLong(String key, long defaultValue) {
        if (!disabled && prefs != null) {
            return prefs.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        if (!disabled && prefs != null) {
            return prefs.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public synchronized void commit() {
        if (editor != null) {
            // apply writes in the background and reports no failure; the editor is kept for later
            // puts.
            editor.apply();
        }
        // Committing re-enables reads even if the store had been disabled.
        disabled = false;
    }

    @Override
    public synchronized void putBoolean(String key, boolean value) {
        // If prefs is null, no editor is created and the value is silently dropped.
        ensureEditor();
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    @Override
    public synchronized void putInt(String key, int value) {
        ensureEditor();
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    @Override
    public synchronized void putLong(String key, long value) {
        ensureEditor();
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    @Override
    public synchronized void putString(String key, String value) {
        ensureEditor();
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    @Override
    public void remove(String key) {
        ensureEditor();
        if (editor != null) {
            editor.remove(key);
        }
    }
}
