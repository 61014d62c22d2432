package records;

import java.util.ArrayList;
import java.util.List;

import app.device.AppContext;
import app.wifi.CachedWifi;

/**
 * The latest radio scans the SDK has seen (cells from scan.CellCollector, Wi-Fi from
 * scan.WifiScanner), with the clock time each was recorded.
 */
public class RecordStore {
    public static final RecordStore INSTANCE = new RecordStore();

    public List cells = new ArrayList();
    public List wifis = new ArrayList();
    public CachedWifi connectedWifi;
    public long cellTime, wifiTime;
    /** Wi-Fi entries are matched by their age rather than their signal (a network-location target asked for it). */
    public volatile boolean ageMode;

    public void setAgeMode(boolean ageMode) {
        this.ageMode = ageMode;
    }

    public static RecordStore getInstance() {
        return INSTANCE;
    }

    public synchronized void recordCellList(List cellList) {
        cells = cellList == null ? new ArrayList() : new ArrayList(cellList);
        cellTime = AppContext.getClock().elapsedRealtime();
    }

    public synchronized void recordWifiList(List wifiList) {
        wifis = wifiList == null ? new ArrayList() : new ArrayList(wifiList);
        wifiTime = AppContext.getClock().elapsedRealtime();
    }

    public synchronized void recordCachedWifi(CachedWifi wifi) {
        connectedWifi = wifi;
    }

    /** Forgets what was recorded before the SDK (re)started. */
    public synchronized void flush() {
        cells = new ArrayList();
        wifis = new ArrayList();
        connectedWifi = null;
        cellTime = wifiTime = 0;
    }
}
