package app.dralanor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cloud.BasicCloudConfig;
import app.device.AppContext;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GnssRestrictorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File fenceFile(String rect) throws Exception {
        String b64 = Base64.getEncoder().encodeToString(rect.getBytes(StandardCharsets.UTF_8));
        File f = tmp.newFile();
        Files.write(f.toPath(), ("[{\"gps\":\"" + b64 + "\",\"net\":\"" + b64 + "\",\"md5id\":\"a\"}]").getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void aNewFenceFileReplacesTheOldFences() throws Exception {
        SdkRuntime.start();
        BasicCloudConfig.get().setJson(new JSONObject("{\"restrictor\":{\"enable\":true,\"url\":\"\"}}"));
        GnssRestrictor restrictor = new GnssRestrictor();
        restrictor.start(AppContext.getLooper(), true);
        AmapLocation fix = new AmapLocation("gps", 1, 0);
        fix.setLatitude(40.0);
        fix.setLongitude(116.4);
        restrictor.lastLocation = fix;
        restrictor.lastQueryTime = AppContext.getClock().currentTimeMillis();

        restrictor.fenceRequest.onFenceFileReady(fenceFile("40.1,39.9,116.5,116.3"), null);
        assertEquals(1, restrictor.matchFence(fix));
        // The next file no longer holds that fence.
        restrictor.fenceRequest.onFenceFileReady(fenceFile("31.3,31.1,121.6,121.4"), null);
        assertEquals(2, restrictor.matchFence(fix));
    }
}
