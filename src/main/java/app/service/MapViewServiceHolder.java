/*
 * Exposes the scan manager from the services registry through a static instance that implements
 * ScanManager and forwards every call to it. The manager is fetched once, on the first forwarded
 * call, and reused after that. getInstance can be called early because it does no lookup.
 */
package app.service;

import app.device.AppContext;
import threading.LooperHandleApi;
import app.scan.ScanCallback2;
import app.scan.ScanManager;
import app.wifi.CachedWifi;

public class MapViewServiceHolder extends LazySingleton implements ScanManager {

    public static final MapViewServiceHolder INSTANCE = new MapViewServiceHolder();

    public static MapViewServiceHolder getInstance() {
        return MapViewServiceHolder.INSTANCE;
    }

    @Override
    public Object createInstance() {
        return createService();
    }

    /**
     * When reached from getValue this runs under LazySingleton's lock, so only one thread at a
     * time performs the lookup. A null result leaves the cache empty, and the forwarded call then
     * fails with NullPointerException.
     */
    public ScanManager createService() {
        return AppContext.getServices().getScanManager();
    }

    @Override
    public CachedWifi getCachedWifi() {
        return ((ScanManager) getValue()).getCachedWifi();
    }

    @Override
    public java.util.List getResults() {
        return ((ScanManager) getValue()).getResults();
    }

    @Override
    public int getScanCount() {
        return ((ScanManager) getValue()).getScanCount();
    }

    @Override
    public boolean isAvailable() {
        return ((ScanManager) getValue()).isAvailable();
    }

    @Override
    public boolean isScanning() {
        return ((ScanManager) getValue()).isScanning();
    }

    @Override
    public boolean isWifiEnabled() {
        return ((ScanManager) getValue()).isWifiEnabled();
    }

    @Override
    public boolean registerCallback(ScanCallback2 callback, LooperHandleApi handler) {
        return ((ScanManager) getValue()).registerCallback(callback, handler);
    }

    @Override
    public boolean unregisterCallback(ScanCallback2 callback) {
        return ((ScanManager) getValue()).unregisterCallback(callback);
    }
}
