package app.location5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.db.schema.OfflineLocationCache;
import app.location.db.DbHelperFactory;
import cell.CellBase;
import cell.GsmCell;
import core.Registry;
import location.ExtendedLocation;
import scan.CellScanResult;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineDownloadTest {
    /** The offline-data server's stand-in: answers the cell ids it holds with their positions. */
    private final Map<Long, int[]> serverCells = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = SdkRuntime.start();
        DbHelperFactory.helpers.clear();
        Registry.setDbHelperFactory(new DbHelperFactory());
        OfflineLocationCache.instance = null;
        LocationManager2.sInstance = null;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    JSONArray asked = new JSONObject(request.getBody().readUtf8()).getJSONArray("cl");
                    JSONArray cl = new JSONArray();
                    for (int i = 0; i < asked.length(); i++) {
                        int[] p = serverCells.get(Long.parseLong(asked.getString(i)));
                        if (p != null) {
                            cl.put(new JSONArray().put(Long.parseLong(asked.getString(i))).put(p[0]).put(p[1]).put(150).put(90));
                        }
                    }
                    return new MockResponse().setBody(new JSONObject().put("ap", new JSONArray()).put("cl", cl).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Registry.setCachedNetworkProxy(new OkHttpTransport(server.url("/")));
    }

    @After
    public void tearDown() throws Exception {
        LocationManager2.getInstance().reset();
        server.shutdown();
    }

    private static CellScanResult scan(int cid) {
        GsmCell cell = new GsmCell(true, true);
        cell.mcc = "460";
        cell.lac = 4113;
        cell.cid = cid;
        cell.timeStamp = System.currentTimeMillis();
        CellScanResult result = new CellScanResult();
        result.cells.add(cell);
        return result;
    }

    @Test
    public void missedCellIsDownloadedThenFixedOffline() throws Exception {
        serverCells.put(Long.parseLong(((CellBase) scan(30001).cells.get(0)).getCellKey()), new int[]{31230416, 121473701});
        LocationManager2 manager = LocationManager2.getInstance();
        manager.initialize(new LocationSettings(), null);
        assertNull(manager.requestLocation(scan(30001), 0, true));
        assertNull(manager.requestLocation(scan(30002), 0, true));

        for (int i = 0; i < 100 && server.getRequestCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(1, server.getRequestCount());
        ExtendedLocation fix = null;
        for (int i = 0; i < 100 && fix == null; i++) {
            Thread.sleep(50);
            fix = manager.requestLocation(scan(30001), 0, true);
        }
        assertEquals(31.230416, fix.getLatitude(), 1e-6);
        assertEquals(121.473701, fix.getLongitude(), 1e-6);
        assertNull(manager.requestLocation(scan(30002), 0, true));
    }
}
