package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.GnssStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.device.AppContext;
import app.gnss.GnssMeasureOptions;
import core.LocationEngine;
import org.json.JSONObject;

import satellite.SatelliteListener;
import location3.NmeaListener;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GnssStreamsTest {
    @Before
    public void setUp() {
        SdkRuntime.start();
        LocationEngine.SATELLITES.entries.clear();
        LocationEngine.SATELLITES.active = false;
        LocationEngine.NMEA.entries.clear();
        LocationEngine.NMEA.active = false;
    }

    private static GnssStatus.Builder sat(GnssStatus.Builder b, int svid, float cn0, boolean used) {
        return b.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, cn0, 45f, 90f, true, false, used, false, 0f, false, 0f);
    }

    @Test
    public void satelliteStatusReachesTheListenerWithUsedCountAndMeanSignal() {
        final List<Object[]> got = new ArrayList<>();
        // As LocationClient.setLocationConfig hands it on through OutdoorLocator to the engine.
        LocationEngine engine = new LocationEngine(false, null, new JSONObject(), AppContext.getLooper());
        engine.setSatelliteListener(new SatelliteListener() {
            @Override
            public void onSatelliteChanged(int count, float snr, List satellites) {
                got.add(new Object[]{count, snr, satellites});
            }
        });
        SdkRuntime.idle();

        shadowOf(SdkRuntime.locationManager()).simulateGnssStatus(
                sat(sat(sat(new GnssStatus.Builder(), 3, 30f, true), 7, 40f, true), 9, 0f, false).build());
        SdkRuntime.idle();

        assertEquals(1, got.size());
        assertEquals(2, got.get(0)[0]);
        assertEquals(35f, (Float) got.get(0)[1], 0.01f);
        List satellites = (List) got.get(0)[2];
        assertEquals(3, satellites.size());
        assertEquals(3, ((GnssMeasureOptions) satellites.get(0)).getPageCount());
        assertEquals(1, LocationEngine.SATELLITES.countStrongSatellites(35, 5000));

        // An empty status is not passed on.
        shadowOf(SdkRuntime.locationManager()).simulateGnssStatus(new GnssStatus.Builder().build());
        SdkRuntime.idle();
        assertEquals(1, got.size());
    }

    @Test
    public void nmeaSentenceReachesTheListenerAndGgaIsKept() {
        final List<String> sentences = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        NmeaListener listener = new NmeaListener() {
            @Override
            public void onNmeaMessage(long timestamp, String nmeaData) {
                times.add(timestamp);
                sentences.add(nmeaData);
            }
        };
        LocationEngine.NMEA.register(listener, AppContext.getLooper());
        SdkRuntime.idle();
        String gga = "$GPGGA,092750.000,5321.6802,N,00630.3372,W,1,8,1.03,61.7,M,55.2,M,,*76";
        long ts = 1_700_000_000_123L;
        shadowOf(SdkRuntime.locationManager()).simulateNmeaMessage(gga, ts);
        SdkRuntime.idle();

        assertEquals(1, sentences.size());
        assertEquals(gga, sentences.get(0));
        assertEquals(ts, (long) times.get(0));
        assertEquals(gga, LocationEngine.NMEA.lastGga);

        LocationEngine.NMEA.unregister(listener);
        SdkRuntime.idle();
        shadowOf(SdkRuntime.locationManager()).simulateNmeaMessage("$GPRMC,1", ts + 1);
        SdkRuntime.idle();
        assertEquals(1, sentences.size());
    }
}
