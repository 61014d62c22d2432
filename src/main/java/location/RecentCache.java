/*
 * Holds a last time starting at -1, an enabled flag, a key set, and an insertion-ordered map.
 */
package location;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecentCache
{
    public long lastTime = -1;
    public boolean enabled = false;
    public HashSet keys = new HashSet<>();
    public LinkedHashMap entries = new LinkedHashMap(10) {
        @Override
        public boolean removeEldestEntry(Map.Entry eldest)
        {
            // After each put, the oldest inserted entry is evicted once the size exceeds 10.
            return size() > 10;
        }
    };
}
