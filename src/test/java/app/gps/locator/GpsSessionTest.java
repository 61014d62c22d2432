package app.gps.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import gps.GpsState;
import gps.ProviderStateListener;
import location3.LocationRequestConfig;
import stats.GpsStatistics;
import stats.Metrics;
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
        if (engine != null) engine.stop();
        SdkRuntime.idle();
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

    @Test
    public void stopTakesOffTheHmsSceneListenerWhenTheCityCheckFailed() throws Exception {
        SdkState.imei = "HUAWEI";
        BasicCloudConfig.get().setJson(new JSONObject("{\"rtk_type_sys\":\"hms\",\"rtk_type_soft\":\"\"}"));
        GpsState.sendCommand("loc_scene", 5, 0, null);
        try {
            GpsLocationProvider provider = new GpsLocationProvider(true, AppContext.getLooper());
            List<ProviderStateListener> before = new ArrayList<>(GpsState.listeners);
            provider.start();
            // Scene event 2 in scene 5 starts HMS, which waits for scene events: no "city" is configured.
            for (ProviderStateListener l : GpsState.listeners) if (!before.contains(l)) l.onStateChanged(2);
            provider.stop();
            assertEquals(before, new ArrayList<>(GpsState.listeners));
        } finally {
            SdkState.imei = null;
            GpsState.sendCommand("loc_scene", 0, 0, null);
        }
    }
}
