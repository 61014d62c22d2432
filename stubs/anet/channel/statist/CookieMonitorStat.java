// Stand-in for Alibaba's network SDK cookie statistic (anet.channel.statist.CookieMonitorStat, not served).
package anet.channel.statist;

public class CookieMonitorStat {
    public final String url;
    public String cookieName;
    public String cookieText;
    public String setCookie;
    public int missType;

    public CookieMonitorStat(String url) {
        this.url = url;
    }
}
