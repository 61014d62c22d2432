package app.location7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.cloud.BasicCloudConfig;
import com.amap.location.support.bean.location.AmapLocation;
import core.Registry;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stats.Metrics;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NmeaGgaCheckerTest {
    static AmapLocation fix(double lat, double lng, long time) {
        AmapLocation l = new AmapLocation("gps", 1, 0);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(50f);
        l.setLocationUtcTime(time);
        return l;
    }

    @Test
    public void ggaFarFromTheFixIsFlagged() throws Exception {
        SdkRuntime.start();
        Metrics.records.clear();
        NmeaGgaChecker checker = NmeaGgaChecker.getInstance();
        checker.start(Registry.getLooper());
        BasicCloudConfig.get().setJson(new JSONObject("{\"nmea_gga\":{\"enable\":true}}"));
        shadowOf(Looper.getMainLooper()).idle();

        AmapLocation first = fix(31.2417, 121.5, 10_000L);
        checker.checkLocation(first);
        assertEquals(771, first.getType());

        shadowOf(SdkRuntime.locationManager()).simulateNmeaMessage(
                "$GPGGA,120000.00,3114.500,N,12130.000,E,1,08,0.9,10.0,M,0.0,M,,*00", 10_500L);
        shadowOf(Looper.getMainLooper()).idle();

        AmapLocation near = fix(31.2417, 121.5, 10_600L);
        checker.checkLocation(near);
        assertEquals(8, near.getOptAttrInt("satelliteCount", 0));
        assertTrue(Metrics.records.stream().noneMatch(r -> r.startsWith("100816:")));

        AmapLocation far = fix(31.2517, 121.5, 10_700L);
        checker.checkLocation(far);
        assertTrue(Metrics.records.stream().anyMatch(r -> r.startsWith("100816:")));
        checker.stop();
    }
}
