package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.device.AppContext;
import location3.LocationRequestConfig;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationEngineTest {
    private final List<AmapLocation> fixes = new ArrayList<>();
    private LocationRequestConfig listener;

    @Before
    public void setUp() {
        SdkRuntime.start();
        listener = new LocationRequestConfig("test") {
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
        };
    }

    @Test
    public void gpsFixReachesTheListenerUntilStopped() {
        LocationEngine engine = new LocationEngine(false, listener, new JSONObject(), AppContext.getLooper());
        engine.start(LocationEngine.TYPE_GPS, 1000);
        SdkRuntime.idle();

        SdkRuntime.simulateGps(39.9042, 116.4074, false);
        assertEquals(1, fixes.size());
        assertEquals("gps", fixes.get(0).getProvider());
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(116.4074, fixes.get(0).getLongitude(), 1e-9);
        assertEquals(5f, fixes.get(0).getAccuracy(), 0f);

        engine.stop();
        SdkRuntime.idle();
        SdkRuntime.simulateGps(40.0, 116.5, false);
        assertEquals(1, fixes.size());
        assertTrue(!LocationEngine.GPS.active);
    }

    @Test
    public void mockFixesAreDroppedForAListenerThatFiltersThem() {
        listener.setFilterMock(true);
        LocationEngine engine = new LocationEngine(false, listener, new JSONObject(), AppContext.getLooper());
        engine.start(LocationEngine.TYPE_GPS, 0);
        SdkRuntime.idle();

        SdkRuntime.simulateGps(31.23, 121.47, true);
        assertEquals(0, fixes.size());
        SdkRuntime.simulateGps(31.24, 121.48, false);
        assertEquals(1, fixes.size());
        assertEquals(0, fixes.get(0).getDiagnosisType());
    }
}
