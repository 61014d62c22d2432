package gnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;

import app.gnss.GnssMeasurement2;
import app.gnss2.GnssMeasurementsEvent2;
import app.request.SdkState;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgnssSoftRequestTest {
    static GnssMeasurementsEvent2 epoch(int sats) {
        AmapGnssClock clock = new AmapGnssClock();
        clock.timeNanos = 1_000_000_000_000L;
        clock.fullBiasNanos = -1_300_000_000_000_000_000L;
        clock.biasNanos = 0.5;
        clock.setFlag(AmapGnssClock.HAS_FULL_BIAS | AmapGnssClock.HAS_BIAS);
        List<GnssMeasurement2> list = new ArrayList<>();
        for (int svid = 1; svid <= sats; svid++) {
            GnssMeasurement2 m = new GnssMeasurement2();
            m.svid = svid;
            m.constellationType = 1;
            m.state = 8 | 1;
            m.cn0DbHz = 35;
            m.timeOffsetNanos = 0;
            m.receivedSvTimeNanos = 300_000_000_000L + svid * 1000L;
            m.receivedSvTimeUncertaintyNanos = 10;
            m.pseudorangeRateMetersPerSecond = 100;
            list.add(m);
        }
        return new GnssMeasurementsEvent2(list, clock);
    }

    @Test
    public void epochsReachTheResultListener() {
        SdkState.networkType = 30;
        AmapLocation ref = new AmapLocation("gps", 1, 0);
        ref.setLatitude(39.9);
        ref.setLongitude(116.4);
        ref.setLocationUtcTime(SystemClock.elapsedRealtime());
        GnssRequest request = new GnssRequest();
        request.epochs = new ArrayList<>();
        request.epochs.add(epoch(8));
        request.location = ref;
        final AmapLocation[] got = new AmapLocation[1];
        request.callback = (type, location) -> got[0] = location;

        new AgnssSoftRequest().requestAgnss(request);

        assertNotNull(got[0]);
        assertEquals(39.9, got[0].getLatitude(), 1e-9);
        assertEquals(116.4, got[0].getLongitude(), 1e-9);
        assertEquals(1, got[0].getOptAttrInt("softGnssType", 0));
    }

    @Test
    public void threeDmaEpochsReachTheResultListener() {
        SdkState.networkType = 30;
        GnssRequest request = new GnssRequest();
        request.epochs = new ArrayList<>();
        request.epochs.add(epoch(8));
        request.location = reference(10f);
        final AmapLocation[] got = new AmapLocation[1];
        request.callback = (type, location) -> got[0] = location;

        new Gnss3DmaRequest().request(request);

        assertNotNull(got[0]);
        assertEquals(39.9, got[0].getLatitude(), 1e-9);
        assertEquals(3, got[0].getOptAttrInt("softGnssType", 0));
    }

    @Test
    public void driftFixIsDeliveredOnlyBelowTheSpeedLimit() {
        SdkState.networkType = 30;
        final List<AmapLocation> got = new ArrayList<>();
        GnssDriftProcessor processor = new GnssDriftProcessor();
        for (float speed : new float[]{10f, 40f}) {
            GnssRequest request = new GnssRequest();
            request.epochs = new ArrayList<>();
            GnssMeasurementsEvent2 e = epoch(12);
            e.receivedAt += speed * 1000L;
            request.epochs.add(e);
            request.location = reference(speed);
            request.callback = (type, location) -> got.add(location);
            processor.process(request);
        }

        assertEquals(1, got.size());
        assertEquals(10f, got.get(0).getSpeed(), 1e-6f);
        assertEquals(2, got.get(0).getOptAttrInt("softGnssType", 0));
    }

    static AmapLocation reference(float speed) {
        AmapLocation ref = new AmapLocation("gps", 1, 0);
        ref.setLatitude(39.9);
        ref.setLongitude(116.4);
        ref.setSpeed(speed);
        ref.setBearing(90f);
        ref.setLocationUtcTime(SystemClock.elapsedRealtime());
        return ref;
    }
}
