package cell;

/**
 * One cell seen by a scan (only the members the offline core and the record ordering read; the
 * scan side of the SDK fills them).
 */
public class CellBase {
    public int mcc;
    public int mnc;
    public int lac;
    public long cid;
    public int rssi = 99;
    public int signal = 99;
    public boolean primary;
    public long timestamp;

    public boolean isValid() {
        return mcc > 0 && lac > 0 && cid > 0;
    }

    /** The cell's identity as decimal text: operator, area and cell id packed into one number. */
    public String getCellKey() {
        return String.valueOf(((long) (mcc * 1000 + mnc) << 44) ^ ((long) lac << 28) ^ cid);
    }
}
