package cookie;

import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import java.net.HttpCookie;

public final class CookieMonitorReportTask implements Runnable {
    public final String url;
    public final String cookieHeader;

    public CookieMonitorReportTask(String str, String str2) {
        this.url = str;
        this.cookieHeader = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Nothing is reported until monitor info has been set up.
        if (CookieHelper.getMonitorInfo() == null) {
            return;
        }
        // A request with no Cookie header at all is skipped; only a non-empty header lacking
        // a cookie with that exact name counts as a miss.
        try {
            // Report when a request to the monitored domain is sent without the monitored cookie.
            if (!TextUtils.isEmpty(CookieHelper.getMonitorInfo().cookieName) && HttpCookie.domainMatches(CookieHelper.getMonitorInfo().domain, HttpUrl.parse(this.url).host()) && !TextUtils.isEmpty(this.cookieHeader) && !hasCookie(this.cookieHeader, CookieHelper.getMonitorInfo().cookieName)) {
                CookieMonitorStat cookieMonitorStat = new CookieMonitorStat(this.url);
                cookieMonitorStat.cookieName = CookieHelper.getMonitorInfo().cookieName;
                cookieMonitorStat.cookieText = CookieHelper.getMonitorInfo().cookieText;
                cookieMonitorStat.setCookie = CookieHelper.getMonitorInfo().setCookie;
                // Type 1 is the case above: the header is present but the monitored cookie is
                // absent.
                cookieMonitorStat.missType = 1;
                AppMonitor.getInstance().commitStat(cookieMonitorStat);
            }
        } catch (Exception e) {
            ALog.e("anet.CookieManager", "cookieMonitorReport error.", null, e, new Object[0]);
        }
    }

    private static boolean hasCookie(String header, String name) {
        for (String part : header.split(";")) {
            if (part.trim().startsWith(name + "=")) {
                return true;
            }
        }
        return false;
    }
}
