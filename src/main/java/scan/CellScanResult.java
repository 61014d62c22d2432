package scan;

import java.util.ArrayList;
import java.util.List;

import app.wifi.CachedWifi;

/** One snapshot of the radio scan that a network fix was computed from: cells and Wi-Fi. */
public class CellScanResult {
    public List cells = new ArrayList();
    public List wifis = new ArrayList();
    public CachedWifi connectedWifi;
    public long cellScanTime;
    public long wifiScanTime;
}
