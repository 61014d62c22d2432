package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import core.Registry;
import storage.KeyValueStore;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelLoaderTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> ready = new ArrayList<>();
    private ModelLoader loader;

    @Before
    public void setUp() throws Exception {
        SdkRuntime.start();
        server.start();
        Registry.setCachedNetworkProxy(new OkHttpTransport(server.url("/")));
        loader = new ModelLoader(Registry.getLooper(), "gnss_cn0_model", "https://models.example/model/get") {
            @Override
            public int getAreaLevel() {
                return 3;
            }

            @Override
            public int getModelVersion() {
                return 0;
            }

            @Override
            public void onModelReady(boolean isUpdated, long version, String modelJson) {
                ready.add(isUpdated + "," + version + "," + modelJson);
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A model-info answer: status code, then one algorithm holding one model. */
    private static MockResponse answer(int code, long version, boolean latest, String content) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int text = b.createString(content);
        b.startTable(3);
        b.addLong(0, version, 0L);
        b.addBoolean(1, latest, false);
        b.addOffset(2, text, 0);
        int model = b.endTable();
        int models = b.createVectorOfTables(new int[]{model});
        b.startTable(1);
        b.addOffset(0, models, 0);
        int algorithm = b.endTable();
        int algorithms = b.createVectorOfTables(new int[]{algorithm});
        int message = b.createString("ok");
        b.startTable(3);
        b.addInt(0, code, 0);
        b.addOffset(1, message, 0);
        b.addOffset(2, algorithms, 0);
        b.finish(b.endTable());
        return new MockResponse().setBody(new Buffer().write(b.sizedByteArray()));
    }

    private String sentVersion() throws Exception {
        JSONObject body = new JSONObject(server.takeRequest().getBody().readUtf8());
        return body.getJSONArray("areaList").getJSONObject(0).getJSONArray("modelVersionList").getJSONObject(0).getString("version");
    }

    @Test
    public void aNewModelIsKeptByVersionAndTheLatestOneIsNotStoredAgain() throws Exception {
        server.enqueue(answer(200, 7, false, "{\"w\":1}"));
        loader.loadModel();
        SdkRuntime.idle();
        assertEquals("", sentVersion());
        assertEquals("true,7,{\"w\":1}", ready.get(0));
        assertEquals("7", KeyValueStore.getString("model_eTag_gnss_cn0_model", ""));

        // The stored version goes back to the server; "already latest" reaches the loader unmodified.
        server.enqueue(answer(200, 8, true, "{\"w\":2}"));
        loader.loadModel();
        SdkRuntime.idle();
        assertEquals("7", sentVersion());
        assertEquals("false,8,{\"w\":2}", ready.get(1));
        assertEquals("7", KeyValueStore.getString("model_eTag_gnss_cn0_model", ""));
    }

    @Test
    public void aFailedAnswerLeavesTheModelAloneAndAllowsTheNextDownload() throws Exception {
        server.enqueue(answer(500, 9, false, "{}"));
        server.enqueue(new MockResponse().setResponseCode(404));
        loader.loadModel();
        SdkRuntime.idle();
        loader.downloadModel(true);
        SdkRuntime.idle();
        assertEquals(2, server.getRequestCount());
        assertTrue(ready.isEmpty());
        assertEquals("", KeyValueStore.getString("model_eTag_gnss_cn0_model", ""));
    }
}
