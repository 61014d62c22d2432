/*
 * Declares handleCache, which takes a URL and a header map and returns a boolean.
 */
package app.cache;

import java.util.Map;

public interface CacheHandler {
    boolean handleCache(String url, Map headers);
}
