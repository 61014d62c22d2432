/*
 * Defines a keyed store of CacheEntry records that hold bytes, headers and an expiry time.
 */
package app.cache;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public interface CacheStore {
    void clear();
    CacheEntry get(String key);
    void put(String key, CacheEntry data);
    void remove(String key);

    public static class CacheEntry implements Serializable {
        public String key;
        public long timestamp;
        public byte[] data;
        public long expireTime;
        public long createdAt;
        public Map headers;

        public CacheEntry() {
            this.headers = Collections.EMPTY_MAP;
        }
        public boolean isValid() {
            // The entry is still valid when the current millisecond time equals expireTime; the
            // default expireTime of 0 counts as expired.
            return System.currentTimeMillis() <= this.expireTime;
        }
    }
}
