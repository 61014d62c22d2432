package gps;

import android.os.Looper;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide GPS state: whether the SDK's GPS is enabled, the last fixes, and the commands the
 * client sends to the GPS module (scene, navigation, app status).
 */
public abstract class GpsState {
    public static volatile boolean enabled;
    public static volatile AmapLocation lastLocation;
    public static volatile AmapLocation lastGpsLocation;
    public static volatile long lastReceivedTime;
    public static final Map<String, Integer> commands = new HashMap<>();
    public static final CopyOnWriteArrayList<ProviderStateListener> listeners = new CopyOnWriteArrayList<>();

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void onLocation(AmapLocation location) {
        lastLocation = location;
    }

    public static void onGpsLocation(AmapLocation location) {
        lastGpsLocation = location;
        lastGpsFixTime = android.os.SystemClock.elapsedRealtime();
    }

    public static AmapLocation getLastLocation() {
        return lastLocation;
    }

    public static void markLocationReceived() {
        lastReceivedTime = android.os.SystemClock.elapsedRealtime();
    }

    public static synchronized void sendCommand(String name, int value, int arg, Object extra) {
        commands.put(name, value);
        if ("loc_scene".equals(name)) {
            // The scene is the motion mode: listeners of type 2 are told it changed.
            for (ProviderStateListener l : listeners) {
                if ((l.getType() & 2) != 0) {
                    l.onStateChanged(2);
                }
            }
        }
    }

    public static synchronized int getCommand(String name) {
        Integer v = commands.get(name);
        return v == null ? 0 : v;
    }

    public static int getScene() {
        return getCommand("loc_scene");
    }

    /** The host is navigating ("cmdnavi" 1): GPS runs full time. */
    public static boolean isFullTime() {
        return getCommand("cmdnavi") == 1;
    }

    public static boolean isAlternateMode() {
        return isFullTime();
    }

    public static boolean isIndoor() {
        return getCommand("indoor") == 1;
    }

    public static boolean isExtraCountEnabled() {
        return isIndoor();
    }

    /** The SDK runs in the host's main process. */
    public static boolean isMain() {
        return true;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void addListener(ProviderStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(ProviderStateListener listener) {
        listeners.remove(listener);
    }
    public static volatile long lastGpsFixTime;
    public static volatile int lastState;
    public static volatile long stateSince;
    public static volatile SensorInfo sensorInfo;

    /** 0: the SDK's GPS is not requested; 1: requested, no fix in the last 3 s; 2: fixed. */
    public static synchronized int getState() {
        long now = android.os.SystemClock.elapsedRealtime();
        int state = !core.LocationEngine.GPS.isRequesting() ? 0
                : (lastGpsFixTime > 0 && now - lastGpsFixTime <= 3000 ? 2 : 1);
        if (state != lastState) {
            lastState = state;
            stateSince = now;
        }
        return state;
    }

    /** Seconds since the current state began, or since the last reset. */
    public static synchronized long getStateDuration() {
        getState();
        return (android.os.SystemClock.elapsedRealtime() - stateSince) / 1000;
    }

    public static synchronized void reset() {
        stateSince = android.os.SystemClock.elapsedRealtime();
    }

    public static SensorInfo getSensorInfo() {
        return sensorInfo;
    }

    /** The device has an accelerometer and a gyroscope, so it can dead-reckon. */
    public static boolean isInertialSupported() {
        android.content.Context c = core.Registry.appContext;
        android.hardware.SensorManager sm = c == null ? null : (android.hardware.SensorManager) c.getSystemService(android.content.Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER) != null
                && sm.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE) != null;
    }

    /** Sensor-side information (for example "parkInfo") and the elapsed-realtime ms it came at. */
    public static class SensorInfo {
        public final java.util.Set<String> tags;
        public final long time;

        public SensorInfo(java.util.Set<String> tags, long time) {
            this.tags = tags;
            this.time = time;
        }

        public boolean hasTag(String tag) {
            return tags.contains(tag);
        }

        public long getTime() {
            return time;
        }
    }
}
