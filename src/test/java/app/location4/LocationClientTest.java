package app.location4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Looper;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import app.cloud.CloudUpdater;
import app.device.AppContext;
import core.LocationEngine;
import core.Registry;
import gnss.GnssConfig;
import location.ExtendedLocation;
import location3.LocationRequestConfig;
import scan.CellScanResult;
import stats.GpsStatistics;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationClientTest {
    private final List<AmapLocation> fixes = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private LocationClient client;

    private final LocationRequestConfig listener = new LocationRequestConfig("caller") {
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

    @Before
    public void setUp() throws Exception {
        Application app = SdkRuntime.start();
        GpsStatistics.reset(); // the GPS state earlier tests' fixes left
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        startClient(app);
    }

    private void startClient(Context context) throws InterruptedException {
        LocationClient.instance = null;
        client = LocationClient.getInstance();
        ClientOption option = new ClientOption();
        option.localOnly = true;
        option.protocol = new OkHttpTransport(server.url("/"));
        option.logger = new log.Logger() {
            public void w(String tag, String message) {
            }

            public void e(String tag, String message) {
            }

            public void i(String tag, String message) {
            }

            public void s(String tag, String message, String extra) {
            }

            public void d(String tag, String message) {
            }
        };
        final CountDownLatch connected = new CountDownLatch(1);
        client.start2(context, option, new ConnectListener() {
            @Override
            public void onConnected() {
                connected.countDown();
            }
        });
        assertTrue(connected.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        client.handlerThread.quitSafely();
        server.shutdown();
        GnssConfig.softMode = false; // a fetched soft mode is process-wide
    }

    @Test
    public void theClientStartsWhenSharedStorageIsUnavailable() throws Exception {
        client.handlerThread.quitSafely();
        // getExternalFilesDir gives null while shared storage is unmounted.
        startClient(new ContextWrapper(AppContext.getContext()) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        });
    }

    private void idleClient() {
        shadowOf(client.handlerThread.getLooper()).idle();
    }

    private void fix(double lat, double lng) {
        // Each fix comes 3 s and some 14 m after the last: beyond the request's minimum interval,
        // and no jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SdkRuntime.simulateGps(lat, lng, false);
        idleClient();
    }

    @Test
    public void gpsFixReachesTheCallerUntilLocatingStops() {
        // Mode 2 is the GPS request (engine type 1).
        client.requestLocation(2, 1000, 0f, false, listener);
        idleClient();
        assertTrue(LocationEngine.GPS.active);

        fix(39.9042, 116.4074);
        assertEquals(1, fixes.size());
        assertEquals("gps", fixes.get(0).getProvider());
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(116.4074, fixes.get(0).getLongitude(), 1e-9);

        client.stopLocating();
        idleClient();
        fix(39.9043, 116.4075);
        assertEquals(1, fixes.size());

        // stop() ends a running request the same way.
        client.requestLocation(2, 2000, 0f, false, listener);
        idleClient();
        fix(39.9044, 116.4076);
        assertEquals(2, fixes.size());
        client.stop();
        idleClient();
        fix(39.9045, 116.4077);
        assertEquals(2, fixes.size());
        assertTrue(!LocationEngine.GPS.active);
    }

    @Test
    public void networkRequestGoesToTheApsServerAndItsFixReachesTheCaller() throws Exception {
        // Mode 1 is the network request (engine type 2), served by the scheduler start2 set up.
        client.requestLocation(1, 2000, 0f, false, listener);
        idleClient();
        RecordedRequest aps;
        do {
            aps = server.takeRequest(10, TimeUnit.SECONDS);
        } while (aps != null && !aps.getPath().contains("&csid="));
        assertTrue(aps != null && aps.getBodySize() > 0);

        // The stand-in answers 404, so no fix yet; a fix the scheduler hands out reaches the caller.
        ExtendedLocation fix = new ExtendedLocation();
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setAccuracy(30f);
        fix.setLocationUtcTime(System.currentTimeMillis());
        Registry.requestManager.onLocation(null, fix, new CellScanResult());
        idleClient();
        assertEquals(1, fixes.size());
        assertEquals("network", fixes.get(0).getProvider());
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-9);

        client.stopLocating();
        idleClient();
        assertEquals(0, Registry.requestManager.count());
    }

    /** One epoch of raw measurements of eight GPS satellites, as the receiver reports them. */
    private void measurements() {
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
        idleClient();
    }

    @Test
    public void aFetchedSoftModeBridgesTheWaitForTheFirstGpsFixWithSoftwareFixes() throws Exception {
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write("{\"code\":1,\"data\":{\"opensdk\":{\"status\":1,\"value\":\"{\\\"soft\\\":true}\"}}}".getBytes("UTF-8"));
        }
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/aloc/updatable?") // the cloud config
                        ? new MockResponse().setBody(new Buffer().write(gzip.toByteArray())) : new MockResponse().setResponseCode(404);
            }
        });
        assertEquals(200, new CloudUpdater(false, AppContext.get().getContext()).fetchUpdate());
        idleClient(); // the fetched config reaches the client's thread

        // Mode 3 is GPS with network location, whose fix is the software solver's reference.
        client.requestLocation(3, 1000, 0f, false, listener);
        idleClient();
        ExtendedLocation network = new ExtendedLocation();
        network.setLatitude(39.9000);
        network.setLongitude(116.4000);
        network.setAccuracy(30f);
        network.setLocationUtcTime(System.currentTimeMillis());
        Registry.requestManager.onLocation(null, network, new CellScanResult());
        idleClient();
        assertEquals("network", fixes.remove(0).getProvider());
        measurements();

        // No system fix within the soft timeout: a fix solved from the measurements around the network fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        idleClient();
        assertEquals(1, fixes.size());
        assertEquals(1, fixes.get(0).getOptAttrInt("softGnssType", 0));
        assertEquals(39.9000, fixes.get(0).getLatitude(), 1e-9);

        // The first system fix ends the software source.
        fix(39.9001, 116.4000);
        assertEquals(2, fixes.size());
        assertEquals(0, fixes.get(1).getOptAttrInt("softGnssType", 0));
    }
}
