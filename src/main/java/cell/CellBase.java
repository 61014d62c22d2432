package cell;

/** One cell seen by a radio scan (set by app.signal.CellWifiScanner); the subclasses add each radio's ids. */
public abstract class CellBase {
    public final boolean registered;
    public final boolean newApi;
    public String mcc;
    public String mnc;
    public int dbm = Integer.MAX_VALUE;
    public int asuLevel;
    /** Signal level of the serving cell as the phone reports it (set by scan.CellCollector). */
    public int signalLevel;
    public boolean excluded;
    public long timeStamp;
    public long realTime;

    public CellBase(boolean registered, boolean newApi) {
        this.registered = registered;
        this.newApi = newApi;
    }

    public int getMcc() {
        return toInt(mcc);
    }

    public int getMnc() {
        return toInt(mnc);
    }

    /** The area code (LAC or TAC; the network id for CDMA). */
    public abstract long getLac();

    /** The cell id (the base station id for CDMA). */
    public abstract long getCid();

    public abstract void setLac(long lac);

    public abstract void setCid(long cid);

    /** Both ids known: set, and not the platform's unavailable marker. */
    public boolean isValid() {
        return getCid() > 0 && getCid() != Integer.MAX_VALUE && getLac() >= 0 && getLac() != Integer.MAX_VALUE;
    }

    /** "mcc_mnc_lac_cid": the same cell gives the same key in every scan. */
    public String getKey() {
        return getMcc() + "_" + getMnc() + "_" + getLac() + "_" + getCid();
    }

    /** The cell's identity as decimal text for the offline tables: operator, area and cell id packed into one number. */
    public String getCellKey() {
        return String.valueOf(((long) (getMcc() * 1000 + getMnc()) << 44) ^ (getLac() << 28) ^ getCid());
    }

    public static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
