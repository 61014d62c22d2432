package app.scan;

import threading.LooperHandleApi;
import app.wifi.CachedWifi;

/** The Wi-Fi scan service (delegated to by app.service.MapViewServiceHolder). */
public interface ScanManager {
    CachedWifi getCachedWifi();

    java.util.List getResults();

    int getScanCount();

    boolean isAvailable();

    boolean isScanning();

    boolean isWifiEnabled();

    boolean registerCallback(ScanCallback2 callback, LooperHandleApi handler);

    boolean unregisterCallback(ScanCallback2 callback);
}
