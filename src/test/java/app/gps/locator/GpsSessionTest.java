package app.gps.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cloud.BasicCloudConfig;
import app.device.AppContext;
import app.request.SdkState;
import core.LocationEngine;
import location.ExtendedLocation;
import gnss.GnssConfig;
import location3.LocationRequestConfig;
import stats.GpsStatistics;
import stats.Metrics;
import scan.CellScanResult;
import testsupport.SdkRuntime;

/** The "gps" session the engine runs (GpsLocationProvider) on fixes from the host's GPS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GpsSessionTest {
    private final List<AmapLocation> fixes = new ArrayList<>();
    private LocationEngine engine;

    @Before
    public void setUp() throws Exception {
        SdkRuntime.start();
        Metrics.flush();
        GpsStatistics.reset();
        BasicCloudConfig.get().setJson(new JSONObject("{\"forgery\":{\"common\":true}}"));
    }

    private void startSession() {
        engine = new LocationEngine(false, new LocationRequestConfig("test") {
            @Override
            public void onLocationChanged(AmapLocation location) {
                fixes.add(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String event, int status) {
            }
        }, new JSONObject(), AppContext.getLooper());
        engine.start(LocationEngine.TYPE_GPS, 1000);
        SdkRuntime.idle();
    }

    @After
    public void tearDown() {
        engine.stop();
        SdkRuntime.idle();
        GnssConfig.softMode = false;
    }

    /** One second later, a fix at lat/lng; satellites 0 with speed 0 is what a forged fix looks like. */
    private static void gps(double lat, double lng, float speed, int satellites) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setSpeed(speed);
        l.setBearing(speed > 0 ? 90f : 0f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (satellites > 0) {
            Bundle extras = new Bundle();
            extras.putInt("satellites", satellites);
            l.setExtras(extras);
        }
        shadowOf(SdkRuntime.locationManager()).simulateLocation(l);
        SdkRuntime.idle();
    }

    private static boolean recorded(String prefix) {
        for (String r : Metrics.records) {
            if (r.startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void aJumpAndAForgedFixAreDroppedAndTheTrackGoesOn() {
        startSession();
        gps(39.9000, 116.4000, 10f, 8);
        gps(39.9001, 116.4000, 10f, 8);
        assertEquals(2, fixes.size());
        assertEquals(2, GpsStatistics.getState());

        // 33 km in a second: dropped by the jump filter.
        gps(40.2000, 116.4000, 10f, 8);
        assertEquals(2, fixes.size());
        assertEquals(3, GpsStatistics.getStatusCode());
        assertTrue(recorded("110101:"));

        // No satellites, no speed, no bearing: dropped as forged (rule 6).
        gps(39.9002, 116.4000, 0f, 0);
        assertEquals(2, fixes.size());
        assertEquals(1, GpsStatistics.getStatusCode());
        assertTrue(recorded("110102:") && Metrics.records.get(Metrics.records.size() - 1).endsWith("#6"));

        gps(39.9003, 116.4000, 10f, 8);
        assertEquals(3, fixes.size());
        assertEquals(39.9003, fixes.get(2).getLatitude(), 1e-9);
        assertEquals(-1, GpsStatistics.getStatusCode());
    }

    @Test
    public void aJumpThatStandsForThreeFixesIsTakenAndFlagged() {
        startSession();
        gps(39.9000, 116.4000, 10f, 8);
        gps(40.2000, 116.4000, 10f, 8);
        gps(40.2001, 116.4000, 10f, 8);
        assertEquals(1, fixes.size());
        gps(40.2002, 116.4000, 10f, 8);
        assertEquals(2, fixes.size());
        assertEquals(40.2002, fixes.get(1).getLatitude(), 1e-9);
        assertEquals(3, GpsStatistics.getState());
        gps(40.2003, 116.4000, 10f, 8);
        assertEquals(2, GpsStatistics.getState());
    }

    @Test
    public void aSilentGpsStartsLossReportsUntilTheNextFix() {
        startSession();
        gps(39.9000, 116.4000, 10f, 8);
        // No fix for the session's 10 s reset delay, then the loss monitor's first report 2 s on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(recorded("110103:"));
        assertEquals(1, Metrics.getCount(110133));

        // Fixes every second past the monitor's next report time: it was stopped, so none comes.
        for (int i = 1; i <= 65; i++) {
            gps(39.9000 + i * 0.0001, 116.4000, 10f, 8);
        }
        assertEquals(66, fixes.size());
        assertEquals(1, Metrics.getCount(110133));
    }

    /** One epoch of raw measurements of eight GPS satellites, as the receiver reports them. */
    private static void measurements() {
        GnssClock clock = new GnssClock();
        clock.setTimeNanos(1_000_000_000_000L);
        clock.setFullBiasNanos(-1_300_000_000_000_000_000L);
        clock.setBiasNanos(0.5);
        List<GnssMeasurement> list = new ArrayList<>();
        for (int svid = 1; svid <= 8; svid++) {
            GnssMeasurement m = new GnssMeasurement();
            m.setSvid(svid);
            m.setConstellationType(1);
            m.setState(8 | 1);
            m.setCn0DbHz(35);
            m.setReceivedSvTimeNanos(300_000_000_000L + svid * 1000L);
            m.setReceivedSvTimeUncertaintyNanos(10);
            m.setPseudorangeRateMetersPerSecond(100);
            list.add(m);
        }
        shadowOf(SdkRuntime.locationManager()).simulateGnssMeasurementsEvent(new GnssMeasurementsEvent.Builder().setClock(clock).setMeasurements(list).build());
        SdkRuntime.idle();
    }

    @Test
    public void inSoftModeSoftwareFixesBridgeTheWaitForTheFirstGpsFix() {
        GnssConfig.softMode = true;
        SdkState.networkType = 30;
        startSession();
        ExtendedLocation network = new ExtendedLocation("network", 0, 0);
        network.setLatitude(39.9000);
        network.setLongitude(116.4000);
        network.setAccuracy(30f);
        network.setLocationUtcTime(System.currentTimeMillis());
        // The engine's network request hands the scheduler's fix to the listener and to the session.
        engine.start(LocationEngine.TYPE_GPS | LocationEngine.TYPE_NETWORK, 1000);
        AppContext.getRequestManager().dispatchStatus(1, new Object[]{network, new CellScanResult()});
        SdkRuntime.idle();
        assertEquals("network", fixes.remove(0).getProvider());
        measurements();

        // No system fix within the 2 s soft timeout: a fix solved from the measurements around the
        // network fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, fixes.size());
        assertEquals(1, fixes.get(0).getOptAttrInt("softGnssType", 0));
        assertEquals(39.9000, fixes.get(0).getLatitude(), 1e-9);

        // The first system fix ends the software source.
        gps(39.9001, 116.4000, 10f, 8);
        assertEquals(2, fixes.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, fixes.size());
        assertEquals(0, fixes.get(1).getOptAttrInt("softGnssType", 0));
    }
}
