package com.dalberix.smartcar.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import app.network.HttpClient;
import app.rx.autodispose.AutoDispose;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.CarImgInfo;
import com.dalberix.smartcar.network.entry.FenceInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rxhttp.wrapper.exception.HttpStatusCodeException;

import app.util.ActivityHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Requests through HttpClient to a loopback server, as the app's callers make them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    private final MockWebServer server = new MockWebServer();
    private final List<Object> results = new ArrayList<>();
    private final List<ErrorInfo> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        // a test before this one may have started the app, whose RxHttpManager.init signs requests with hidden header names
        HttpClient.init(new okhttp3.OkHttpClient(), false);
        HttpClient.setOnParamAssembly(null);
        ActivityHolder.getInstance().setActivity(null);
        Url.baseUrl = server.url("/api/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(int httpCode, String json) {
        server.enqueue(new MockResponse().setResponseCode(httpCode).setBody(json));
    }

    private <T> void run(Observable<T> observable) {
        observable.blockingSubscribe(results::add, (OnError) errors::add);
    }

    @Test
    public void getSendsParametersInQueryAndParsesPageList() throws Exception {
        answer(200, "{\"status\":200,\"message\":\"ok\",\"data\":{\"curPage\":1,\"total\":1,"
                + "\"list\":[{\"fid\":\"f1\",\"name\":\"home\",\"radius\":\"300\"}]}}");
        run(HttpClient.get("fence/list").add("carno", "A 123").add("page", 1).asPageList(FenceInfo.class));

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/fence/list?carno=A%20123&page=1", request.getPath());
        PageList<FenceInfo> page = (PageList<FenceInfo>) results.get(0);
        assertEquals(1, page.getTotal());
        assertEquals("home", page.getList().get(0).getName());
        assertEquals("300", page.getList().get(0).getRadius());
    }

    @Test
    public void formPostSendsFormBodyAndGivesMessageForEmptyStringData() throws Exception {
        answer(200, "{\"status\":200,\"message\":\"deleted\",\"data\":null}");
        run(HttpClient.postForm("fence/del").add("fid", "f 1").add("type", 2).asClass(String.class));

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/fence/del", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("fid=f%201&type=2", request.getBody().readUtf8());
        assertEquals("deleted", results.get(0));
    }

    @Test
    public void fileUploadSendsMultipartForm() throws Exception {
        File photo = File.createTempFile("car", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes("UTF-8"));
        answer(200, "{\"status\":200,\"message\":\"ok\",\"data\":{\"car_id\":9,\"image_name\":\"car9.jpg\"}}");
        run(HttpClient.postForm("car/img").addFile("file", photo).add("carid", "9").asClass(CarImgInfo.class));

        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"carid\"") && body.contains("\r\n\r\n9\r\n"));
        assertTrue(body.contains("name=\"file\"; filename=\"" + photo.getName() + "\"") && body.contains("JPEGDATA"));
        assertEquals("car9.jpg", ((CarImgInfo) results.get(0)).getImage_name());
    }

    @Test
    public void failedStatusReachesOnErrorWithServersMessage() {
        answer(200, "{\"status\":500,\"message\":\"car offline\",\"data\":null}");
        run(HttpClient.postForm("ctrl").add("cmd", "lock").asClass(String.class));

        assertTrue(results.isEmpty());
        assertEquals(500, errors.get(0).getStatus());
        assertEquals("car offline", errors.get(0).getErrMsg());
    }

    @Test
    public void httpErrorStatusReachesOnError() {
        answer(404, "not here");
        run(HttpClient.get("car/status").asClass(String.class));

        assertTrue(results.isEmpty());
        assertEquals(0, errors.get(0).getStatus());
        assertTrue(errors.get(0).getThrowable() instanceof HttpStatusCodeException);
    }

    @Test
    public void status401GoesThroughAppAndFails() {
        App.instance = new App();
        answer(200, "{\"status\":401,\"message\":\"token expired\",\"data\":null}");
        run(HttpClient.get("user/info").asClass(String.class));

        assertTrue(results.isEmpty());
        assertEquals(401, errors.get(0).getStatus());
        assertEquals("token expired", errors.get(0).getErrMsg());
    }

    @Test
    public void boundRequestIsDeliveredOnMainThreadAndDroppedOnDestroy() throws Exception {
        ActivityController<ComponentActivity> screen = Robolectric.buildActivity(ComponentActivity.class).setup();
        answer(200, "{\"status\":200,\"message\":\"ok\",\"data\":\"first\"}");
        HttpClient.get("a").asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(screen.get()))
                .subscribe(s -> results.add(Thread.currentThread() == Looper.getMainLooper().getThread()), (OnError) errors::add);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, results.get(0));

        server.enqueue(new MockResponse().setBody("{\"status\":200,\"message\":\"ok\",\"data\":\"late\"}")
                .setHeadersDelay(300, TimeUnit.MILLISECONDS));
        HttpClient.get("b").asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(screen.get()))
                .subscribe(results::add, (OnError) errors::add);
        screen.destroy();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue(errors.isEmpty());
    }
}
