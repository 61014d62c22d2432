package cache;

/** One access point of an ApCache: its ids, signal, and what the location table holds for it. */
public class ApCacheItem {
    public final long id;
    public final long originId;
    public final int signal;
    public boolean found;
    public boolean stale;
    public int conf;
    public int lat;
    public int lng;
    public int acc;
    public long timestamp;

    public ApCacheItem(long id, long originId, int signal) {
        this.id = id;
        this.originId = originId;
        this.signal = signal;
    }
}
