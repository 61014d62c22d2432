package cache;

/** What the offline cell table holds for one cell; found is false (confidence -1) when it holds nothing. */
public class CellRecord {
    public final boolean found;
    public final String originId;
    public final long id;
    public final int lat;
    public final int lng;
    public final int acc;
    public final int conf;
    public long timestamp;
    public boolean stale;

    public CellRecord(boolean found, String originId, long id, int lat, int lng, int acc, int conf) {
        this.found = found;
        this.originId = originId;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.acc = acc;
        this.conf = conf;
    }
}
