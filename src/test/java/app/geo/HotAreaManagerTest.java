package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.amap.location.support.bean.location.AmapLocation;

import java.nio.ByteBuffer;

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
import app.request.SdkState;
import core.Registry;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotAreaManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        SdkRuntime.start();
        CityGridManager.current = null;
        Registry.setDirectories(tmp.getRoot().getAbsolutePath(), tmp.getRoot().getAbsolutePath());
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Registry.setCachedNetworkProxy(new OkHttpTransport(server.url("/")));
        BasicCloudConfig.get().setJson(new JSONObject("{\"fps\":{\"url\":\"http://hot-area.example/grid\"}}"));
        SdkState.setSdkPlatform("beijing");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static AmapLocation at(double lat, double lon) {
        AmapLocation loc = new AmapLocation("gps", 1, 0);
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        return loc;
    }

    @Test
    public void hotAreaGridIsFetchedForThePlatformAndAnswersMembership() throws Exception {
        int size = 1000;
        int x = GeoUtils.lonToIndex(116.40, size), y = GeoUtils.latToIndex(39.90, size);
        String cells = Base64.encodeToString(ByteBuffer.allocate(4).putInt(5 * 1000 + 5).array(), Base64.NO_WRAP);
        server.enqueue(new MockResponse().setHeader("ETag", "v1").setBody(size + "\nbeijing\n" + (x - 5) + "," + (y - 5) + "\n" + cells + "\n"));
        HotAreaManager hotAreas = new HotAreaManager(Registry.getLooper());

        assertFalse(hotAreas.isInHotArea(at(39.90, 116.40)));
        for (int i = 0; i < 300 && !CityGridManager.isLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("/grid/v1/beijing/fence.blds", server.takeRequest().getPath());
        assertTrue(hotAreas.isInHotArea(at(39.90, 116.40)));
        assertFalse(hotAreas.isInHotArea(at(39.90, 116.60)));
        assertFalse(hotAreas.isInHotArea(null));
    }
}
