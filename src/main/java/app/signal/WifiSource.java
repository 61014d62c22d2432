package app.signal;

import java.util.List;

import app.bluetooth.SystemWifiScanner;
import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.scan.ScanCallback2;
import app.scan.WifiScanner;
import app.wifi.CachedWifi;
import config.ScanConfig;
import threading.LooperHandleApi;

/**
 * The SDK's Wi-Fi service: drives the host's radio through a WifiScanner (SystemWifiScanner) and
 * hands each scan's results to its listeners on their loopers while anyone listens.
 */
public class WifiSource extends CallbackRegistry<ScanCallback2> {
    public WifiScanner radio = new SystemWifiScanner();
    public boolean listening;

    public ScanCallback2 radioCallback = new ScanCallback2() {
        @Override
        public void onScanResults(List results, boolean success) {
            dispatchEvent(1, success ? 1 : 0, 0, results);
        }
    };

    @Override
    public CallbackEntry createEntry(Object owner, LooperHandleApi ctx) {
        return new CallbackEntry<ScanCallback2>(owner, ctx) {
            @Override
            public void onEvent(int what, int arg1, int arg2, Object obj) {
                getTarget().onScanResults((List) obj, arg1 == 1);
            }
        };
    }

    /** Listens to the radio while anyone is registered. */
    @Override
    public synchronized void onChanged() {
        if (count() > 0 && !listening) {
            listening = radio.startListening(radioCallback, new ScanConfig());
        } else if (count() == 0 && listening) {
            radio.stopListening(radioCallback);
            listening = false;
        }
    }

    public boolean addScanListener(ScanCallback2 listener, LooperHandleApi looper) {
        return register(listener, looper);
    }

    public boolean removeScanListener(ScanCallback2 listener) {
        return unregister(listener);
    }

    public boolean isWifiEnabled() {
        return radio.isWifiEnabled2();
    }

    public boolean isScanAvailable() {
        return radio.isScanAlwaysAvailable2();
    }

    public boolean startScan() {
        return radio.startScan2();
    }

    /** The access point the device is connected to, or null. */
    public CachedWifi getCachedWifi() {
        return radio.getConnectionInfo2();
    }
}
