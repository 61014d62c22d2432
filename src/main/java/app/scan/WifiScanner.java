package app.scan;

import app.wifi.CachedWifi;
import config.ScanConfig;

import java.util.List;

/** The host's Wi-Fi radio as the SDK drives it (implemented by app.bluetooth.SystemWifiScanner). */
public interface WifiScanner {
    boolean isWifiEnabled2();

    CachedWifi getConnectionInfo2();

    boolean startListening(ScanCallback2 scanCallback, ScanConfig config);

    int getWifiStandard();

    List getScanResults2();

    boolean stopListening(ScanCallback2 scanCallback);

    boolean isScanAlwaysAvailable2();

    boolean startScan2();
}
