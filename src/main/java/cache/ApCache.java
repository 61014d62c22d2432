package cache;

import java.util.HashMap;

/**
 * The access points of one scan being looked up in the offline tables, by table id; the hits are
 * summed up as "originId;" keys and "lng,lat,acc,signal;" locations.
 */
public class ApCache {
    public final HashMap<Long, ApCacheItem> items = new HashMap<>();
    public int hitCount;
    public final StringBuilder keys = new StringBuilder();
    public final StringBuilder locations = new StringBuilder();
}
