package app.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cloud.BasicCloudConfig;
import app.locator.BaseLocator;
import component.ComponentRegistry;
import core.LocationEngine;
import core.Registry;
import location.util.AlocCodec;
import location3.LocationRequestConfig;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpecificFenceManagerTest {
    /** The locator a host's plug-in hands in under code 7: it only keeps whether it runs. */
    public static class PluginLocator extends BaseLocator {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void init() {
        }

        @Override
        public boolean isRunning() {
            return isStarted();
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final List<AmapLocation> reported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkRuntime.start();
        Registry.setDirectories(tmp.getRoot().getAbsolutePath(), tmp.getRoot().getAbsolutePath());
        FenceCache.getInstance().clear();
        ComponentRegistry.register("locator", "7", PluginLocator.class);
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Registry.setCachedNetworkProxy(new OkHttpTransport(server.url("/")));
        BasicCloudConfig.get().setJson(new JSONObject("{\"specific\":{\"enable\":true,\"url\":\"http://fence.example/specific/\",\"locator\":\"_7_\"}}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String fence(double minLat, double minLon, double maxLat, double maxLon, String poi) throws Exception {
        JSONObject locator = new JSONObject().put("code", "7").put("iod", 1).put("scene", "indoor").put("pri", 5);
        return AlocCodec.encode(new JSONObject().put("minLat", minLat).put("minLon", minLon).put("maxLat", maxLat)
                .put("maxLon", maxLon).put("poi", poi).put("locator", new org.json.JSONArray().put(locator)).toString());
    }

    @Test
    public void fenceFileStartsTheFenceLocatorsOnEnteringAndStopsThemOnLeavingOrStop() throws Exception {
        server.enqueue(new MockResponse().setHeader("ETag", "f1")
                .setBody(fence(39.90, 116.30, 39.91, 116.31, "B001") + "\nbroken line\n" + fence(31.20, 121.40, 31.21, 121.41, "B002") + "\n"));
        LocationEngine engine = new LocationEngine(false, new LocationRequestConfig() {
            @Override
            public void onLocationChanged(AmapLocation location) {
                if ("indoor".equals(location.getProvider())) {
                    reported.add(location);
                }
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
        }, new JSONObject(), Registry.getLooper());
        engine.start(LocationEngine.TYPE_GPS | LocationEngine.TYPE_INDOOR, 0);
        SdkRuntime.idle();
        SpecificFenceManager fences = (SpecificFenceManager) engine.fences;
        SdkRuntime.simulateGps(39.905, 116.20, false);
        for (int i = 0; i < 300 && fences.fenceMap.isEmpty(); i++) {
            SdkRuntime.idle();
            Thread.sleep(10);
        }
        assertEquals("/specific/other/fence.blds", server.takeRequest().getPath());
        SpecificFenceManager.FenceHolder holder = (SpecificFenceManager.FenceHolder) fences.fenceMap.get(1);
        assertEquals(2, holder.fenceSource.fences.size());

        // Entering takes two fixes inside; the fence's locator then runs and its fixes inside are reported.
        SdkRuntime.simulateGps(39.905, 116.305, false);
        assertEquals(null, FenceCache.getInstance().get("7"));
        SdkRuntime.simulateGps(39.905, 116.306, false);
        BaseLocator locator = (BaseLocator) FenceCache.getInstance().get("7");
        assertTrue(locator.isStarted());
        locator.dispatchLocation(at(39.906, 116.306));
        locator.dispatchLocation(at(39.905, 116.20));
        SdkRuntime.idle();
        assertEquals(1, reported.size());
        assertEquals("B001", reported.get(0).getPoiid());

        // Stopping the engine stops the locators; a new request enters at once on the fresh last fix.
        engine.stop();
        assertFalse(locator.isStarted());
        engine.start(LocationEngine.TYPE_GPS | LocationEngine.TYPE_INDOOR, 0);
        assertTrue(locator.isStarted());

        // Leaving takes three fixes outside.
        SdkRuntime.simulateGps(39.905, 116.20, false);
        SdkRuntime.simulateGps(39.905, 116.20, false);
        assertTrue(locator.isStarted());
        SdkRuntime.simulateGps(39.905, 116.20, false);
        assertFalse(locator.isStarted());
    }

    private static AmapLocation at(double lat, double lon) {
        AmapLocation loc = new AmapLocation("indoor", 1, 0);
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        return loc;
    }
}
