package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;

import java.util.function.BooleanSupplier;

import com.blankj.utilcode.util.SPUtils;

import app.network.HttpClient;
import app.util.ActivityHolder;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The car cloud for screen tests: a loopback server that Url.baseUrl points at, with the answers a test
 * enqueues (the app's paths are hidden, so answers go in the order the screens ask). Forgets the previous
 * test's session and front activity, which the app keeps in statics. App's RxHttpManager.init signs each
 * request with headers whose names are hidden (empty here), which OkHttp refuses; the test cloud takes the
 * requests on a plain client instead.
 */
public final class AppServer {
    public final MockWebServer server = new MockWebServer();
    /**
     * The car socket (Url.ws, hidden): screens reconnect it on resume. One loopback socket server for the
     * whole run that accepts the upgrade and stays up, so no closed socket sets the app reconnecting.
     */
    private static MockWebServer socket;

    public AppServer() throws Exception {
        server.start();
        HttpClient.init(new OkHttpClient(), false);
        HttpClient.setOnParamAssembly(null);
        Url.baseUrl = server.url("/").toString();
        if (socket == null) {
            socket = new MockWebServer();
            socket.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() { });
                }
            });
            socket.start();
        }
        Url.ws = socket.url("/").toString();
        UsualParams.getInstance().setToken("");
        ActivityHolder.getInstance().setActivity(null);
    }

    /** Queues the app's JSON envelope {status, message, data}. */
    public AppServer answer(int status, String message, String dataJson) {
        server.enqueue(new MockResponse().setBody("{\"status\":" + status + ",\"message\":\"" + message
                + "\",\"data\":" + dataJson + "}"));
        return this;
    }

    /**
     * For screens that poll the car status on a timer: every GET is answered with this status, the other
     * requests with the queued answers in order. Call before answer().
     */
    public AppServer poll(String statusJson) {
        MockResponse status = new MockResponse().setBody("{\"status\":200,\"message\":\"\",\"data\":" + statusJson + "}");
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return "GET".equals(request.getMethod()) ? status : super.dispatch(request);
            }
        });
        return this;
    }

    /**
     * For screens that ask several things at once: each request is sent when the screen subscribes (io work on
     * the caller's thread), so answers go in the order of the code; a request with no answer queued gets 404.
     */
    public AppServer inOrder() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ((okhttp3.mockwebserver.QueueDispatcher) server.getDispatcher()).setFailFast(true);
        return this;
    }

    /** Runs the main looper until the condition holds (answers arrive from the io thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks as a user does: butterknife's click listener ignores clicks until its re-enable, posted on the main
     * looper, has run; so the looper is run before and after.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Also empties the store, which blankj's SPUtils keeps in a static cache across tests, and the session. */
    public void close() throws Exception {
        SPUtils.getInstance().clear(true);
        com.dalberix.smartcar.App.clearCache();
        RxJavaPlugins.setIoSchedulerHandler(null);
        server.shutdown();
    }
}
