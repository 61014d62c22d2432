package cookie;

import anet.channel.util.ALog;

import java.net.HttpCookie;

public final class CookieMonitorSaveTask implements Runnable {
    public final String rawCookie;

    public CookieMonitorSaveTask(String str) {
        this.rawCookie = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Nothing is recorded until monitor info has been set up.
        if (CookieHelper.getMonitorInfo() == null) {
            return;
        }
        try {
            // One header can carry several cookies; only the first whose name matches is saved.
            for (HttpCookie httpCookie : HttpCookie.parse(this.rawCookie)) {
                if (httpCookie.getName().equals(CookieHelper.getMonitorInfo().cookieName)) {
                    CookieHelper.getMonitorInfo().cookieText = httpCookie.toString();
                    CookieHelper.getMonitorInfo().domain = httpCookie.getDomain();
                    CookieHelper.getMonitorInfo().setCookie = this.rawCookie;
                    CookieHelper.getMonitorInfo().save();
                    return;
                }
            }
        } catch (Exception e) {
            // A malformed header makes parse throw; nothing is saved and the error is only logged.
            ALog.e("anet.CookieManager", "cookieMonitorSave error.", null, e, new Object[0]);
        }
    }
}
