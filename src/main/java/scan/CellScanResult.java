package scan;

import java.util.ArrayList;
import java.util.List;

import app.wifi.CachedWifi;

/** One snapshot of the radio scan that a network fix was computed from: cells and Wi-Fi. */
public class CellScanResult {
    public List cells = new ArrayList();
    public List wifis = new ArrayList();
    public CachedWifi connectedWifi;
    /** The serving cell among cells, or null. */
    public cell.CellBase mainCell;
    public long cellScanTime;
    public long wifiScanTime;
    /** Readings of sensor types 5 (light) and 6 (pressure) and satellites above 0 and 20 dB-Hz, for fingerprint requests. */
    public float sensor5Reading, sensor6Reading;
    public int[] signalCounts = new int[2];
    public long time;
    public String carrier;
    public List bluetoothList = new ArrayList();
    public long bluetoothScanTime;
    public List historyCells = new ArrayList();
    public NetStatus netStatus = new NetStatus();
}
