package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.device.AppContext;
import app.request.SdkState;
import bridge.CachedNetworkProxy;
import bridge.MonitorBootstrap;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudUpdaterTest {
    private final MockWebServer server = new MockWebServer();
    private int present;
    private int missing;

    @Before
    public void setUp() throws Exception {
        SdkRuntime.start();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        AppContext.setCachedNetworkProxy(new CachedNetworkProxy(new OkHttpTransport(server.url("/"))));
        SdkState.setProtocolCode((byte) 6);
        BasicCloudConfig.get().setJson(null);
        BasicCloudConfig.get().register(new CloudRequest("gnssReset") {
            @Override
            public void handleMissing() {
                missing++;
            }

            @Override
            public void handlePresent() {
                present++;
            }
        }, AppContext.getLooper());
        SdkRuntime.idle();
        present = 0;
        missing = 0;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse gzipAnswer(String json) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(json.getBytes("UTF-8"));
        }
        return new MockResponse().setBody(new Buffer().write(bos.toByteArray()));
    }

    @Test
    public void answerChangesTheWatchedKey() throws Exception {
        server.enqueue(gzipAnswer("{\"code\":1,\"data\":{\"opensdk\":{\"status\":1,"
                + "\"value\":\"{\\\"gnssReset\\\":true,\\\"p\\\":600000}\"}}}"));
        // As LocationClient.start2 starts it: the first fetch runs 2.5 s later on the SDK's pool.
        MonitorBootstrap.monitor = null;
        MonitorBootstrap.initialize(true, AppContext.getLooper());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath().startsWith("/aloc/updatable?"));
        for (int i = 0; i < 250 && (present == 0 || MonitorBootstrap.monitor.intervalMillis != 600000); i++) {
            Thread.sleep(20);
            SdkRuntime.idle();
        }
        MonitorBootstrap.pause();
        assertTrue(BasicCloudConfig.get().getBoolean("gnssReset", false));
        assertEquals(1, present);
        assertEquals(600000, MonitorBootstrap.monitor.intervalMillis);
    }

    @Test
    public void refusedAnswerLeavesTheConfigAlone() throws Exception {
        server.enqueue(gzipAnswer("{\"code\":0,\"message\":\"denied\"}"));
        server.enqueue(new MockResponse().setResponseCode(503));
        CloudUpdater updater = new CloudUpdater(true, AppContext.getLooper());

        assertEquals(-4, updater.fetchUpdate());
        assertEquals(503, updater.fetchUpdate());
        SdkRuntime.idle();

        assertFalse(BasicCloudConfig.get().getBoolean("gnssReset", false));
        assertEquals(0, present);
    }
}
