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
}
