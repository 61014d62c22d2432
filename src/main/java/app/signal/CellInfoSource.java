package app.signal;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import log.Log2;
import telephony.CellInfoListener;
import threading.LooperHandleApi;

/**
 * The SDK's cell service: reads the cells TelephonyManager sees as cell.* records and tells its
 * listeners, on their loopers, when the radio hands in a fresh list.
 */
public class CellInfoSource extends CallbackRegistry<CellInfoListener> {

    @Override
    public CallbackEntry createEntry(Object owner, LooperHandleApi ctx) {
        return new CallbackEntry<CellInfoListener>(owner, ctx) {
            @Override
            public void onEvent(int what, int arg1, int arg2, Object obj) {
                getTarget().onDevicesFound((List) obj);
            }
        };
    }

    @Override
    public void onChanged() {
    }

    public boolean addListener(CellInfoListener listener, LooperHandleApi looper) {
        return register(listener, looper);
    }

    public boolean removeListener(CellInfoListener listener) {
        return unregister(listener);
    }

    /** The cells seen now; null when there are none or the phone may not be read. */
    public List getCellList() {
        try {
            TelephonyManager tm = SystemServiceHolder.getTelephonyManager();
            return tm == null ? null : CellWifiScanner.getCellInfos(tm.getAllCellInfo(), tm.getNetworkOperator());
        } catch (SecurityException e) {
            Log2.logError(e);
            return null;
        }
    }

    /** Asks the radio for a fresh list (API 29+); the listeners get it when it comes. */
    public void requestUpdate() {
        TelephonyManager tm = SystemServiceHolder.getTelephonyManager();
        if (tm == null || Build.VERSION.SDK_INT < 29) {
            return;
        }
        try {
            tm.requestCellInfoUpdate(ThreadHelper.getSharedExecutor(), new TelephonyManager.CellInfoCallback() {
                @Override
                public void onCellInfo(List<CellInfo> cellInfo) {
                    dispatchStatus(1, CellWifiScanner.getCellInfos(cellInfo, tm.getNetworkOperator()));
                }
            });
        } catch (SecurityException e) {
            Log2.logError(e);
        }
    }
}
