package cookie;

import static org.junit.Assert.assertEquals;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CookieTaskTest {

    @Test
    public void syncLoadsConfigThenSaveAndReportUseIt() throws Exception {
        CookieHelper.monitorConfig = "{\"cookieName\":\"sid\"}";
        new CookieSyncTask().run();
        assertEquals("sid", CookieHelper.getMonitorInfo().cookieName);

        new CookieMonitorSaveTask("sid=abc; Domain=.example.com").run();
        assertEquals(".example.com", CookieHelper.getMonitorInfo().domain);
        assertEquals(".example.com", new CookieHelper.MonitorInfo(CookieHelper.getMonitorConfig()).domain);

        AppMonitor.getInstance().committed.clear();
        new CookieMonitorReportTask("https://www.example.com/a", "sid=abc; x=1").run();
        assertEquals(0, AppMonitor.getInstance().committed.size());
        new CookieMonitorReportTask("https://www.example.com/a", "x=1").run();
        CookieMonitorStat stat = (CookieMonitorStat) AppMonitor.getInstance().committed.get(0);
        assertEquals("sid", stat.cookieName);
        assertEquals(1, stat.missType);
        new CookieMonitorReportTask("https://other.org/a", "x=1").run();
        assertEquals(1, AppMonitor.getInstance().committed.size());
    }

    @Test
    public void reportsMissWhenOnlyALongerNamedCookieIsSent() {
        CookieHelper.monitorConfig = "{\"cookieName\":\"sid\"}";
        new CookieSyncTask().run();
        new CookieMonitorSaveTask("sid=abc; Domain=.example.com").run();
        AppMonitor.getInstance().committed.clear();
        new CookieMonitorReportTask("https://www.example.com/a", "xsid=abc; x=1").run();
        assertEquals(1, AppMonitor.getInstance().committed.size());
    }
}
