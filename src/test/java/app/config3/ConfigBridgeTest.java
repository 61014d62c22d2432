package app.config3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigBridgeTest {

    @Test
    public void requestIsSentOnlyOnceEnabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final int[] code = {0};
        final String[] body = {null};
        final CountDownLatch done = new CountDownLatch(2);
        assertFalse(ConfigBridge.isReady(context));
        ConfigBridge.dispatchRequestNoPayload(context, "http://127.0.0.1:1", "/x", (c, b) -> {
            code[0] = c;
            done.countDown();
        });
        assertEquals(-1, code[0]);

        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
            server.start(java.net.InetAddress.getLoopbackAddress(), 0);
            ConfigBridge.setEnabled(context, true);
            ConfigBridge.dispatchRequest(context, server.url("").toString(), "config", new JSONObject().put("k", 1), (c, b) -> {
                code[0] = c;
                body[0] = b;
                done.countDown();
            });
            assertEquals(true, done.await(5, TimeUnit.SECONDS));
            RecordedRequest request = server.takeRequest();
            assertEquals("/config", request.getPath());
            assertEquals("{\"k\":1}", request.getBody().readUtf8());
            assertEquals(200, code[0]);
            assertEquals("{\"ok\":true}", body[0]);
        }
    }
}
