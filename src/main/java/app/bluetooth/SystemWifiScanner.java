/*
 * Adapts the platform WifiManager to the WifiScanner interface. startListening stores the callback
 * and registers scanReceiver for scan-results broadcasts, so startListening must run before any
 * results reach the callback. Each broadcast makes a background task fetch and convert results
 * through getScanResults2, then hand them to the callback and ScanEvents. The remaining queries
 * wrap single WifiManager calls, log failures under one tag and fall back to false, 0 or null.
 */
package app.bluetooth;

import app.signal.CellWifiScanner;
import app.signal.PermissionHelper;
import app.signal.SystemServiceHolder;
import app.signal.ThreadHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;

import config.ScanConfig;
import app.device.AppContext;
import events.ScanEvents;
import log.Log2;
import stats.Metrics;
import app.wifi.CachedWifi;
import app.scan.ScanCallback2;
import app.scan.WifiScanner;

import java.util.ArrayList;
import java.util.List;

public class SystemWifiScanner
        implements WifiScanner {
    /**
     * Ignores null intents and other actions. resultsUpdated counts as true when the extras or the
     * key are missing; only an explicit false marks the batch as not freshly updated.
     */
    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            if ((paramAnonymousIntent != null) && ("android.net.wifi.SCAN_RESULTS".equals(paramAnonymousIntent.getAction()))) {
                final boolean bool;
                if ((paramAnonymousIntent.getExtras() == null) || (paramAnonymousIntent.getExtras().getBoolean("resultsUpdated", true)))
                    bool = true;
                else
                    bool = false;
                // Fetching and converting results is moved off the receiver's thread, since
                // onReceive runs on the main thread by default.
                ThreadHelper.getSharedExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        final List localList = getScanResults2();
                        // Delivery is skipped for null (fetch failure), empty (no location
                        // permission or nothing found) or a callback not yet set.
                        if ((localList != null) && (localList.size() > 0) && (callback != null)) {
                            callback.onScanResults(localList, bool);
                            ScanEvents.record(4L,
                                    localList,
                                    bool);
                        }
                    }
                });
            }

        }
    };
    /**
     * Set by startListening and read by the receiver's background task; while null, received
     * results are dropped.
     */
    public ScanCallback2 callback;

    public SystemWifiScanner() {
    }


    @Override
    public boolean isWifiEnabled2() {
        try {
            return SystemServiceHolder.getWifiManager().isWifiEnabled();
        } catch (Exception e) {
            Log2.warnWithCause("syswifiprd", "", e);
        }
        return false;
    }

    @Override
    public CachedWifi getConnectionInfo2() {
        try {
            return CellWifiScanner.getConnectedWifi(SystemServiceHolder.getWifiManager().getConnectionInfo());
        } catch (Exception e) {
            Log2.warnWithCause("syswifiprd", "", e);
        }
        return null;
    }

    @Override
    public boolean startListening(ScanCallback2 scanCallback, ScanConfig config) {
        boolean bool = false;
        callback = scanCallback;

        try {
            // API 34 and above use the overload that takes an export flag; RECEIVER_EXPORTED lets
            // the system's broadcast reach this receiver.
            if (Build.VERSION.SDK_INT >= 34) {
                ((Context) AppContext.getContext()).registerReceiver(scanReceiver,
                        new IntentFilter("android.net.wifi.SCAN_RESULTS"),
                        Context.RECEIVER_EXPORTED);
            } else {
                ((Context) AppContext.getContext()).registerReceiver(scanReceiver,

                        new IntentFilter("android.net.wifi.SCAN_RESULTS"));
            }

            // Reached only when registration did not throw; any Throwable leaves the result false.
            bool = true;
        } catch (Throwable localThrowable) {
            Log2.warnWithCause("syswifiprd", "", localThrowable);
        }
        return bool;
    }


    @Override
    public int getWifiStandard() {
        WifiInfo localWifiInfo = null;
        try {
            // WifiInfo.getWifiStandard exists only from API 30, so older devices, missing
            // connection info and failures all yield 0.
            if (Build.VERSION.SDK_INT >= 30) {
                localWifiInfo = SystemServiceHolder.getWifiManager().getConnectionInfo();
                if (localWifiInfo != null) {
                    int i = localWifiInfo.getWifiStandard();
                    return i;
                }
            }
        } catch (Exception e) {
            Log2.warnWithCause("syswifiprd", "", e);
        }
        return 0;
    }

    @Override
    public List getScanResults2() {
        // Returns an empty list rather than null, so callers can tell a permission refusal from a
        // failed fetch, which yields null.
        if (!PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Log2.infoWithFlag("syswifiprd", "getScanResults: no loc permission", true);
            return new ArrayList();
        }
        try {
            // Timestamps bracket the fetch and the conversion separately; a 350 ms fetch followed
            // by a 40 ms conversion counts 110161 and 110164.
            long l1 = System.currentTimeMillis();
            List<ScanResult> localObject1 = SystemServiceHolder.getWifiManager().getScanResults();
            long l2 = System.currentTimeMillis();
            List localObject2 = CellWifiScanner.convertScanResults(localObject1);
            long l3 = System.currentTimeMillis();
            // Record whether fetching and converting the scan results were slow
            Metrics.count( (l2 - l1 > 300L) ? 110161 : 110162);
            Metrics.count( (l3 - l2 > 100L) ? 110163 : 110164);
            return localObject2;
        } catch (Exception e) {
            Log2.warnWithCause("syswifiprd", "", e);
        }
        return null;
    }


    @Override
    public boolean stopListening(ScanCallback2 appContext) {
        // Always returns true, even when unregisterReceiver throws, for example for a receiver
        // that was never registered.
        boolean bool = true;
        try {
            ((Context) AppContext.getContext()).unregisterReceiver(scanReceiver);
        } catch (Throwable localThrowable) {
            Log2.warnWithCause("syswifiprd", "", localThrowable);
        }
        return bool;
    }


    @Override
    public boolean isScanAlwaysAvailable2() {
        try {
            return SystemServiceHolder.getWifiManager().isScanAlwaysAvailable();
        } catch (Exception e) {
            Log2.warnWithCause("syswifiprd", "", e);
        }
        return false;
    }

    @Override
    public boolean startScan2() {
        if (!PermissionHelper.hasPermission("android.permission.CHANGE_WIFI_STATE")) {
            Log2.infoWithFlag("syswifiprd", "startScan: no loc permission", true);
            return false;
        }
        try {
            // True only means the scan request was accepted; the results arrive later through the
            // broadcast handled by scanReceiver.
            boolean bool = SystemServiceHolder.getWifiManager().startScan();
            return bool;
        } catch (Exception e) {
            Log2.warnWithCause("syswifiprd", "", e);
        }
        return false;
    }
}
