package cache;

/** A piece of collected data of one type, with the upload job it was loaded from, if any. */
public class CacheResult {
    public final int type;
    public final byte[] data;
    public Object payload;

    public CacheResult(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytes() {
        return data;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
