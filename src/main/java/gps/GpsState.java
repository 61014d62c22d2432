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
    public static final Map<String, Integer> commandArgs = new HashMap<>();
    public static final CopyOnWriteArrayList<ProviderStateListener> listeners = new CopyOnWriteArrayList<>();

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void onLocation(AmapLocation location) {
        lastLocation = location;
    }

    public static void onGpsLocation(AmapLocation location) {
        lastGpsLocation = location;
    }

    public static AmapLocation getLastLocation() {
        return lastLocation;
    }

    public static void markLocationReceived() {
        lastReceivedTime = android.os.SystemClock.elapsedRealtime();
    }

    public static synchronized void sendCommand(String name, int value, int arg, Object extra) {
        commands.put(name, value);
        commandArgs.put(name, arg);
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

    /** The host app is in the foreground ("cmdappstatus" 1). */
    public static boolean isForeground() {
        return getCommand("cmdappstatus") == 1;
    }

    /** The indoor/outdoor scene the IOD model last sent ("cmdappiod"). */
    public static int getLevel() {
        return getCommand("cmdappiod");
    }

    /** 1 while navigating (GPS full time), else 0. */
    public static int getMode() {
        return isFullTime() ? 1 : 0;
    }

    /** Elapsed-realtime ms of the last GPS fix the engine received. */
    public static long getLastFixTime() {
        return lastReceivedTime;
    }

    /** The state is read live from the commands and fixes, so there is nothing to refresh. */
    public static void update() {
    }

    /** The last fix with the extras (e.g. "parkInfo") the network side attached to it. */
    public static AmapLocation getSensorInfo() {
        return lastLocation;
    }

    /** The device has a gyroscope, so inertial tracking can bridge GPS gaps. */
    public static boolean isInertialSupported() {
        android.content.Context c = core.Registry.appContext;
        android.hardware.SensorManager sm = c == null ? null : (android.hardware.SensorManager) c.getSystemService(android.content.Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE) != null;
    }

    public static boolean isScreenOn() {
        return core.Registry.getDeviceState().isActive();
    }

    /** The indoor/outdoor scene of the IOD model ("cmdappiod"; 1 indoor). */
    public static int getEnvironmentType() {
        return getCommand("cmdappiod");
    }

    /** The IOD model's confidence in that scene, 0 to 100. */
    public static synchronized int getEnvironmentScore() {
        Integer v = commandArgs.get("cmdappiod");
        return v == null ? 0 : v;
    }

    /** scenes lists motion scenes as "#5#6#"; true when the current scene is one of them. */
    public static boolean isAllowed(String scenes) {
        return scenes != null && scenes.contains("#" + getScene() + "#");
    }

    /** The last fix when it is a network one, with the parking extras ("parkInfo", "parkStatus", "parkMode"). */
    public static location.ExtendedLocation getParkingInfo() {
        AmapLocation l = lastLocation;
        return l instanceof location.ExtendedLocation ? (location.ExtendedLocation) l : null;
    }
}
