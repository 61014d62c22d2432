/*
 * Holds a JSON config object that is mirrored as a string in KeyValueStore under a fixed store
 * key. The object is loaded lazily on the first read and then cached. The typed getters read
 * fields under the read lock and return the given default for a missing field or on any exception.
 * setJson replaces the cache and persists it under the write lock.
 */
package app.cloud;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.CallbackRegistry;
import storage.KeyValueStore;
import log.Log2;

public abstract class CloudConfigBase extends CallbackRegistry {
    /**
     * Filled lazily by getJson; null means not yet loaded, or cleared by setJson(null).
     */
    public JSONObject cache;
    public String key;
    public ReentrantReadWriteLock lock;

    public CloudConfigBase(String key) {
        this.lock = new ReentrantReadWriteLock();
        this.key = key;
    }

    /**
     * Synchronizes on the lock object's own monitor, not on its read or write lock. If the stored
     * string fails to parse, the error is logged, cache stays null and a fresh empty object is
     * returned, so the next call tries the parse again.
     */
    public JSONObject getJson() {
        synchronized (this.lock) {
            if (this.cache == null) {
                try {
                    this.cache = new JSONObject(KeyValueStore.getString(this.key, "{}"));
                } catch (JSONException e) {
                    Log2.logError(e);
                }
            }
            return this.cache != null ? this.cache : new JSONObject();
        }
    }

    /**
     * Here and in the other getters, the key parameter is a field name inside the JSON, not the
     * store key.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        this.lock.readLock().lock();
        try {
            boolean optBoolean = getJson().optBoolean(key, defaultValue);
            return optBoolean;
        } catch (Exception e) {
            Log2.errorWithThrowable(key + "", e);
            return defaultValue;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public int getInt(String key, int defaultValue) {
        this.lock.readLock().lock();
        try {
            int optInt = getJson().optInt(key, defaultValue);
            return optInt;
        } catch (Exception e) {
            Log2.errorWithThrowable(key + "", e);
            return defaultValue;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public long getLong(String key, long defaultValue) {
        this.lock.readLock().lock();
        try {
            long optLong = getJson().optLong(key, defaultValue);
            return optLong;
        } catch (Exception e) {
            Log2.errorWithThrowable(key + "", e);
            return defaultValue;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public JSONObject getJsonSafe() {
        this.lock.readLock().lock();
        try {
            JSONObject json = getJson();
            return json;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public String getString(String key, String defaultValue) {
        this.lock.readLock().lock();
        try {
            String optString = getJson().optString(key, defaultValue);
            return optString;
        } catch (Exception e) {
            Log2.errorWithThrowable(key + "", e);
            return defaultValue;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    /**
     * If the field exists but is not a JSON object, optJSONObject yields null, so null is returned
     * instead of defaultValue.
     */
    public JSONObject getJsonOr(String key, JSONObject defaultValue) {
        this.lock.readLock().lock();
        try {
            if (getJson().has(key)) {
                defaultValue = getJson().optJSONObject(key);
            }
        } catch (Exception e) {
            Log2.errorWithThrowable(key + "", e);
        } finally {
            this.lock.readLock().unlock();
        }
        return defaultValue;
    }

    /**
     * Passing null deletes the stored string; the next getJson then loads the store default "{}"
     * and caches an empty object.
     */
    public void setJson(JSONObject json) {
        this.lock.writeLock().lock();
        try {
            this.cache = json;
            if (this.cache != null) {
                KeyValueStore.putString(this.key, this.cache.toString());
            } else {
                KeyValueStore.remove(this.key);
            }
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public String toString() {
        return getJson().toString();
    }
}
