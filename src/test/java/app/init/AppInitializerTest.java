package app.init;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.location4.ClientOption;
import app.location4.ConnectListener;
import app.location4.LocationClient;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInitializerTest {
    private final MockWebServer server = new MockWebServer();
    private LocationClient client;

    @After
    public void tearDown() throws Exception {
        client.handlerThread.quitSafely();
        server.shutdown();
    }

    @Test
    public void startsWhenSharedStorageIsUnavailable() throws Exception {
        Application app = SdkRuntime.start();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // getExternalFilesDir gives null while shared storage is unmounted.
        ContextWrapper noSharedStorage = new ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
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
        LocationClient.instance = null;
        client = LocationClient.getInstance();
        CountDownLatch connected = new CountDownLatch(1);
        client.start2(noSharedStorage, option, new ConnectListener() {
            @Override
            public void onConnected() {
                connected.countDown();
            }
        });
        assertTrue(connected.await(10, TimeUnit.SECONDS));
    }
}
