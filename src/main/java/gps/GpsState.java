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
    }

    public static AmapLocation getLastLocation() {
        return lastLocation;
    }

    public static void markLocationReceived() {
        lastReceivedTime = android.os.SystemClock.elapsedRealtime();
    }

    public static synchronized void sendCommand(String name, int value, int arg, Object extra) {
        commands.put(name, value);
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
}
