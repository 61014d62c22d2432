package app.location.cache;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands out the cells of a GPS fix once per serving cell: a new snapshot only when the cell changed. */
public class LocationCache2 {
    public String lastKey;

    public static class CacheSnapshot {
        public AmapLocation location;
        public byte type;
        public String cacheKey;
        public CopyOnWriteArrayList entries = new CopyOnWriteArrayList();
    }

    /** Null while out of service, without cells, or still on the cell of the last snapshot. */
    public CacheSnapshot takeSnapshot(AmapLocation location, boolean valid, byte type, String cacheKey, List cells) {
        if (!valid || cells == null || cells.isEmpty() || cacheKey == null || cacheKey.equals(lastKey)) {
            return null;
        }
        lastKey = cacheKey;
        CacheSnapshot snapshot = new CacheSnapshot();
        snapshot.location = location;
        snapshot.type = type;
        snapshot.cacheKey = cacheKey;
        snapshot.entries.addAll(cells);
        return snapshot;
    }
}
