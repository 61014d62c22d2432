package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import core.Registry;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;
import upload2.DataManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadManagerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        SdkRuntime.start();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Registry.setCachedNetworkProxy(new OkHttpTransport(server.url("/")));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest next(int count) throws Exception {
        for (int i = 0; i < 500 && server.getRequestCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RecordedRequest request = server.takeRequest();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    private static byte[] record(int fill) {
        byte[] b = new byte[6000];
        Arrays.fill(b, (byte) fill);
        return b;
    }

    private static byte[] payloadOf(RecordedRequest request) {
        byte[] body = request.getBody().readByteArray();
        return Arrays.copyOfRange(body, 13, body.length);
    }

    @Test
    public void bufferedRecordsGoInBatchesAndAFailedBatchIsSentAgain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        DataManager data = new DataManager(Registry.getLooper());
        UploadManager uploads = new UploadManager(Registry.getLooper(), data);
        uploads.maxBatchBytes = 8000;
        data.start();
        data.addChunk(1, record(1));
        data.addChunk(1, record(2));
        assertEquals(2, data.getCount());
        uploads.init();

        assertArrayEquals(record(1), payloadOf(next(1)));
        assertEquals(2, data.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uploads.retryDelayMs + 1000));
        assertArrayEquals(record(1), payloadOf(next(2)));
        assertEquals(1, data.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uploads.intervalMs + uploads.retryDelayMs));
        assertArrayEquals(record(2), payloadOf(next(3)));
        assertEquals(0, data.getCount());
    }
}
