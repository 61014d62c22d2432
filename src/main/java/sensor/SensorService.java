package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import core.Registry;
import threading.TaskHandler;

/**
 * The SDK's access to the device's sensors (android.hardware.SensorManager): sensor types are the
 * platform's, samples reach a SensorDataListener on the given handler's looper.
 */
public class SensorService {
    public final Map<SensorDataListener, SensorEventListener> adapters = new HashMap<>();

    public SensorManager manager() {
        Context c = Registry.appContext;
        return c == null ? null : (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
    }

    public Sensor getDefaultSensor(int type) {
        SensorManager sm = manager();
        return sm == null ? null : sm.getDefaultSensor(type);
    }

    /** rate: a SensorManager.SENSOR_DELAY_* value or a period in microseconds. */
    public synchronized boolean registerListener(final SensorDataListener listener, int type, int rate, int maxLatencyUs, TaskHandler handler) {
        SensorManager sm = manager();
        Sensor sensor = getDefaultSensor(type);
        if (sm == null || sensor == null || listener == null) {
            return false;
        }
        SensorEventListener adapter = adapters.get(listener);
        if (adapter == null) {
            adapter = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    listener.onSensorChanged(event.sensor.getType(), event.accuracy, event.timestamp / 1000000L, event.values);
                }

                @Override
                public void onAccuracyChanged(Sensor s, int accuracy) {
                    listener.onAccuracyChanged(s.getType(), accuracy);
                }
            };
            adapters.put(listener, adapter);
        }
        Handler h = handler == null ? null : (Handler) handler.getHandler();
        return sm.registerListener(adapter, sensor, rate, maxLatencyUs, h);
    }

    public synchronized void unregisterListener(SensorDataListener listener) {
        SensorEventListener adapter = adapters.remove(listener);
        SensorManager sm = manager();
        if (adapter != null && sm != null) {
            sm.unregisterListener(adapter);
        }
    }

    public synchronized void unregisterListener(SensorDataListener listener, int type) {
        SensorEventListener adapter = adapters.get(listener);
        SensorManager sm = manager();
        Sensor sensor = getDefaultSensor(type);
        if (adapter != null && sm != null && sensor != null) {
            sm.unregisterListener(adapter, sensor);
        }
    }

    /** Azimuth in radians from a gravity and a geomagnetic vector; 0 when they give no rotation. */
    public float computeAzimuth(float[] gravity, float[] geomagnetic) {
        float[] r = new float[9];
        if (!SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            return 0f;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(r, orientation);
        return orientation[0];
    }
}
