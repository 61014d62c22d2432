package app.motion2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import sensor.ServiceCallback;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorProxyTest {
    private final List<Float> pressures = new ArrayList<>();
    private final List<Float> pitches = new ArrayList<>();

    private final ServiceCallback host = new ServiceCallback() {
        @Override
        public void onSetPressure(long time, int interval, float pressure) {
            pressures.add(pressure);
        }

        @Override
        public void onSetHeading(long time, int interval, float heading) {
        }

        @Override
        public void onSetOrientation(long time, int interval, float azimuth, float pitch, float roll) {
            pitches.add(azimuth); // SensorProxy passes pitch, roll, heading in that order
        }

        @Override
        public void onSetTemperature(long time, int interval, float temperature) {
        }

        @Override
        public void onSetAccelerometer(long time, int interval, float x, float y, float z, float rawX, float rawY, float rawZ) {
        }

        @Override
        public void onSetGyroscope(long time, int interval, float x, float y, float z, float rawX, float rawY, float rawZ) {
        }

        @Override
        public void onSetMagnetic(long time, int interval, float x, float y, float z, float rawX, float rawY, float rawZ) {
        }
    };

    private static void idleWorker(SensorProxy proxy) {
        shadowOf((Looper) SensorProxy.getWorker(proxy).getHandle().getLooperObject()).idle();
    }

    @Test
    public void pressureReachesTheHostWhileSamplingAndNotAfter() {
        Application app = SdkRuntime.start();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sm).addSensor(barometer);

        SensorProxy proxy = SensorProxy.getInstance();
        proxy.setListener(host);
        proxy.initSensors();
        proxy.postMode(1);
        idleWorker(proxy);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[]{1013.2f}).setTimestamp(1L).build());
        assertEquals(1, pressures.size());
        assertEquals(1013.2f, pressures.get(0), 0f);

        proxy.postMode(0);
        idleWorker(proxy);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[]{1000f}).setTimestamp(2L).build());
        assertEquals(1, pressures.size());
    }

    @Test
    public void aFaceUpDeviceWithoutOrientationSensorReportsALevelPitch() {
        SdkRuntime.start();
        SensorProxy proxy = SensorProxy.getInstance();
        proxy.setListener(host);
        proxy.mode = 2;
        try {
            for (int i = 1; i <= 4; i++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(200));
                SensorProxy.setLastHeadingTime(proxy, 0);
                proxy.sensorEventListener.onSensorChanged(Sensor.TYPE_ACCELEROMETER, 3, i, new float[]{0f, 0f, 9.81f});
            }
        } finally {
            proxy.mode = 0;
        }
        assertEquals(4, pitches.size());
        for (float pitch : pitches) {
            assertEquals(0f, pitch, 1f);
        }
    }
}
