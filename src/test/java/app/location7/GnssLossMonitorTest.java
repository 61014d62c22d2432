package app.location7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.GnssStatus;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.device.AppContext;
import core.LocationEngine;
import stats.Metrics;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GnssLossMonitorTest {
    @Before
    public void setUp() {
        SdkRuntime.start();
        Metrics.flush();
    }

    /** The satellite field of the last loss report ("v3#status#start_iod#device,...,satellites,...#counts#..."). */
    private static String[] lastReport() {
        String last = null;
        for (String r : Metrics.records) {
            if (r.startsWith("110133:")) last = r.substring(7);
        }
        assertTrue("no loss report", last != null);
        return last.split("#");
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void lossIsReportedOnceTheSatellitesGo() {
        GnssLossMonitor monitor = new GnssLossMonitor(AppContext.getLooper());
        monitor.start();
        SdkRuntime.idle();
        GnssStatus sky = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 35f, 40f, 100f, true, true, false, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 28f, 30f, 200f, true, true, false, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 9, 12f, 10f, 300f, true, true, false, false, 0f, false, 0f)
                .build();
        shadowOf(SdkRuntime.locationManager()).simulateGnssStatus(sky);
        advance(2000);

        String[] first = lastReport();
        assertEquals("0", first[1]);
        assertTrue(first[2].endsWith("_0"));
        // Signal on three satellites, two above 20 dB-Hz, none used in a fix: state 4.
        assertEquals("4", first[3].split(",")[6]);
        assertEquals("-1,3,3,2,0", first[4]);

        // No status arrives any more: a minute later the satellites are stale and the report says so.
        advance(GnssLossMonitor.reportIntervalMs);
        String[] later = lastReport();
        assertTrue(later[2].endsWith("_1"));
        assertEquals("0", later[3].split(",")[6]);
        assertEquals("0,0,0,0,0", later[4]);

        monitor.stop();
        int reports = Metrics.getCount(110133);
        advance(GnssLossMonitor.reportIntervalMs * 2L);
        assertEquals(reports, Metrics.getCount(110133));
        assertTrue(!LocationEngine.SATELLITES.active);
    }

    @Test
    public void aDisabledGpsIsReportedAtOnceWithoutSatellites() {
        shadowOf(SdkRuntime.locationManager()).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        GnssLossMonitor monitor = new GnssLossMonitor(AppContext.getLooper());
        monitor.start();
        SdkRuntime.idle();
        String[] report = lastReport();
        assertEquals("-3", report[1]);
        assertEquals(3, report.length);
        monitor.stop();
    }
}
