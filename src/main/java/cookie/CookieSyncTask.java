package cookie;

import android.text.TextUtils;

import anet.channel.util.ALog;

public final class CookieSyncTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        try {
            // An empty or null config keeps the current monitor info; failures are only logged.
            if (!TextUtils.isEmpty(CookieHelper.getMonitorConfig())) {
                CookieHelper.setMonitorInfo(new CookieHelper.MonitorInfo(CookieHelper.getMonitorConfig()));
            }
        } catch (Exception e) {
            ALog.e("anet.CookieManager", "", null, e, new Object[0]);
        }
    }
}
