/*
 * Runs a singleton location service on its own HandlerThread. start2 creates that thread, whose
 * looper callback initializes the SDK, builds the OutdoorLocator engine around mainListener and
 * only then marks the client initialized. The control methods check isReady and mostly post their
 * work to that thread's handler, so engine and subsystem calls run in order on one thread. Engine
 * results flow into mainListener, which updates GPS state, logs and forwards them to the listener
 * set by requestLocation, while cell and Wi-Fi results take separate paths through their event
 * listeners. Calls made before initialization finishes are dropped with an error log.
 */
package app.location4;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

import app.init.AppInitializer;
import app.cloud.BasicCloudConfig;
import app.request.SdkState;
import app.welrenex.LocationDiscernManager;
import bridge.GatherWrapper;
import bridge.MonitorBootstrap;
import bridge.StatsController;
import callback.LocationCallbacks;
import scan.CellScanResult;
import app.device.AppContext;
import event.LocationEventListener;
import gps.GpsState;
import handler.LooperHandler;
import locator.OutdoorLocator;
import location.util.LocationFormatter;
import location3.LocationRequestConfig;
import log.Log2;
import stats.Metrics;
import location.ExtendedLocation;
import satellite.SatelliteListener;
import sensor.SensorHub;
import sensor.ServiceCallback;

public class LocationClient {

    public static final Object lock = new Object();
    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully
     * constructed client to other threads.
     */
    public static volatile LocationClient instance;
    public HandlerThread handlerThread;
    /**
     * Assigned on the worker thread before initialized is set; because initialized is volatile, a
     * caller that sees it true also sees this handler.
     */
    public Handler handler;
    /**
     * Receives the engine's results, because start2 builds the OutdoorLocator with it, and fans
     * them out to GPS state, metrics and the user's listener.
     */
    public final LocationRequestConfig mainListener = new LocationRequestConfig("alocmain") {
        @Override
        public void onLocationChanged(AmapLocation location) {
            if (location != null) {
                // The first non-null location marks the client connected, which flips the last
                // argument requestLocation passes to the engine.
                connected = true;
                GpsState.onLocation(location);
                if ("gps".equals(location.getProvider())) {
                    GpsState.onGpsLocation(location);
                }
                // The listener is read once into a local because requestLocation and stopLocating
                // replace it from other threads; this avoids it turning null between the check and
                // the call.
                LocationRequestConfig requestConfig = userListener;
                if (requestConfig != null) {
                    requestConfig.onLocationChanged(location);
                }
                Metrics.count(100767);
                Metrics.recordLimited(110123, ("get main-loc callback:" + LocationFormatter.toLogString(location, "")).getBytes(), 60 * 1000);
                Log2.info("alocmain", "get main-loc callback:" + describeLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String s, int i) {
            LocationRequestConfig requestConfig = userListener;
            if (requestConfig != null) {
                requestConfig.onStatusChanged(s, i);
            }
        }

        @Override
        public void onProviderEnabled(String s) {
            LocationRequestConfig requestConfig = userListener;
            if (requestConfig != null) {
                requestConfig.onProviderEnabled(s);
            }
        }

        @Override
        public void onProviderDisabled(String s) {
            LocationRequestConfig requestConfig = userListener;
            if (requestConfig != null) {
                requestConfig.onProviderDisabled(s);
            }
        }

        @Override
        public void onSubLocationReport(AmapLocation location) {
            if (location != null) {
                LocationRequestConfig requestConfig = userListener;
                if (requestConfig != null) {
                    // With protocol code 0, sub-locations reach the user as ordinary location
                    // updates; otherwise they keep their own callback.
                    if (SdkState.getProtocolCode() == 0) {
                        requestConfig.onLocationChanged(location);
                    } else {
                        requestConfig.onSubLocationReport(location);
                    }
                }
                Log2.info("alocmain", "get sub-loc callback:" + describeLocation(location));
            }
        }
    };
    public LocationRequestConfig cellListener;
    /**
     * Forwards only valid cell results and only when cellListener is set; null or invalid results
     * are dropped without logging.
     */
    public final LocationEventListener cellCallback = new LocationEventListener(16) {
        @Override
        public void onEvent(ExtendedLocation extendedLocation, CellScanResult cellScanResult) {
            if (extendedLocation != null && extendedLocation.isValid()) {
                LocationRequestConfig listener = cellListener;
                if (listener != null) {
                    listener.onLocationChanged(extendedLocation);
                }
            }
        }
    };
    public LocationRequestConfig wifiListener;
    public final LocationEventListener wifiCallback = new LocationEventListener(32) {
        @Override
        public void onEvent(ExtendedLocation extendedLocation, CellScanResult cellScanResult) {
            if (extendedLocation != null && extendedLocation.isValid()) {
                // Wi-Fi results also need a non-empty info detail; those are cached in
                // lastLocation even when no wifi listener is set.
                if (extendedLocation.getInfoDetail() != null && !extendedLocation.getInfoDetail().isEmpty()) {
                    lastLocation = extendedLocation;
                    LocationRequestConfig listener = wifiListener;
                    if (listener != null) {
                        listener.onLocationChanged(extendedLocation);
                    }
                }
            }
        }
    };
    public LooperHandler uploader;
    /**
     * Set to true by mainListener on its first non-null location; requestLocation passes its
     * negation to the engine.
     */
    public volatile boolean connected;
    /**
     * Written last in the worker's initialization; isReady reads it to gate the control methods.
     */
    public volatile boolean initialized;
    public LocationRequestConfig userListener;
    public ConnectListener connectListener;
    public ExtendedLocation lastLocation;
    public OutdoorLocator engine;

    /**
     * The unsynchronized check keeps the common path lock-free, and the second check inside the
     * lock stops two racing threads from each creating a client.
     */
    public static LocationClient getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new LocationClient();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the event straight to GatherWrapper without checking initialization.
     */
    public void reportEvent(int event, int arg1, long lat, long lng, String dataStr) {
        GatherWrapper.onGatherEvent(event, arg1, lat, lng, dataStr);
    }

    // Maps the public request mode to the engine's mode code.
    public final int convertMode(int m) {
        // Unlisted modes fall back to 0; for example 1 becomes 2, 2 becomes 1, and both 3 and 4
        // become 7.
        int mode = 0;
        switch (m) {
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 1;
                break;
            case 3:
            case 4:
                mode = 7;
                break;
        }
        return mode;
    }

    /**
     * Synchronized so concurrent calls cannot both create the worker thread; only the first call
     * builds and starts it, while every call replaces connectListener.
     */
    public synchronized void start2(Context context, ClientOption option, ConnectListener listener) {
        connectListener = listener;
        // The copy means later field assignments on the caller's option do not change what the
        // worker thread reads during initialization.
        ClientOption op = option.clone();
        if (null == handlerThread) {
            handlerThread = new HandlerThread("alocmain") {
                @Override
                public void onLooperPrepared() {
                    long s = SystemClock.elapsedRealtime();
                    handler = new Handler(getLooper());
                    // The engine and stats controller below take their context from AppContext
                    // rather than from the context argument, after this initializer has run.
                    AppInitializer.initialize(context, op, getLooper());
                    Metrics.count(100228);
                    uploader = new LooperHandler(getLooper());
                    uploader.onResume();
                    Metrics.record(110126, ("basic cloud: " + BasicCloudConfig.get().toString()).getBytes());
                    engine = new OutdoorLocator(mainListener, true, AppContext.get().getContext());
                    // The engine is also published as the shared OutdoorLocator instance, and
                    // setCallback(null) leaves mainListener, given to the constructor, as its
                    // result path.
                    OutdoorLocator.setInstance(engine);
                    engine.setCallback(null);
                    StatsController.getInstance().start(AppContext.get().getContext());
                    // Local-only clients skip the monitor; otherwise forceStart is passed through
                    // to it.
                    if (!op.localOnly) {
                        MonitorBootstrap.initialize(op.forceStart, AppContext.get().getContext());
                    }
                    // Set only after handler, uploader and engine exist, so isReady stays false
                    // and public calls are dropped until they are usable.
                    initialized = true;
                    Log2.info("alocmain", "init and consume：" + (SystemClock.elapsedRealtime() - s)
                            + ",uuid:" + op.uuid);
                    // connectListener is read here rather than captured, so a listener set by a
                    // later start2 call before this point is the one notified and registered.
                    ConnectListener listener = connectListener;
                    if (null != listener) {
                        listener.onConnected();
                        LocationCallbacks.register(listener);
                    }
                }
            };
            handlerThread.start();
        }
    }

    /**
     * Returns an empty string for null; GCJ coordinates are appended only when the hasgcj
     * attribute is true, each defaulting to 0.0 if missing.
     */
    public final String describeLocation(AmapLocation location) {
        StringBuilder cd = new StringBuilder();
        if (location != null) {
            cd.append(LocationFormatter.toDebugString(location));
            cd.append(" drive:").append(AppContext.driving);
            if (location.getOptAttrBoolean("hasgcj", false)) {
                cd.append(" gcjlat:").append(location.getOptAttrDouble("gcjlat", 0.0));
                cd.append(" gcjlng:").append(location.getOptAttrDouble("gcjlng", 0.0));
            }
        }
        return cd.toString();
    }

    /**
     * The scene goes to GPS state and the stats controller, then sets the driving flag and, when
     * that flag changes, the engine's indoor setting.
     */
    public void setLocationScene(final int scene) {
        if (isReady()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    GpsState.sendCommand("loc_scene", scene, 0, null);
                    try {
                        JSONObject js = new JSONObject();
                        js.put("loc_scene", scene);
                        StatsController.getInstance().dispatchUpdate(js);
                    } catch (Exception e) {
                        Log2.logError(e);
                    }
                    boolean stop = LocationClient.this.isStopReason(scene);
                    // XOR is true only when the new stop state differs from the stored driving
                    // flag, so the engine and GPS hear once per change: with driving false, scene
                    // 5 gives stop true, calls setIndoorEnabled(true) and sends cmdnavi 1, and a
                    // second scene 5 then sends nothing.
                    boolean indoor = (stop ^ AppContext.driving);
                    if (indoor) {
                        LocationClient.this.engine.setIndoorEnabled(stop);
                        GpsState.sendCommand("cmdnavi", stop ? 1 : 0, 0, null);
                    }
                    AppContext.driving = stop;
                }
            });
        }
    }

    /**
     * Scenes 5, 6, 7 and 11 count as stop reasons; any other value, including 0 or negatives,
     * returns false.
     */
    public final boolean isStopReason(int i) {
        return i == 5 || i == 11 || i == 6 || i == 7;
    }

    /**
     * Removes the main request and pauses subsystems on the worker thread; neither this nor
     * destroy quits the thread or clears initialized, so later calls are still posted.
     */
    public void stop() {
        if (isReady()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    engine.removeFromMain();
                    LocationDiscernManager.getInstance().stopStages();
                    StatsController.getInstance().stop();
                    SensorHub.getInstance().pause();
                    uploader.onPause();
                    MonitorBootstrap.pause();
                    GpsState.sendCommand("cmdappexit", 1, 0, null);
                }
            });
        }
    }

    /**
     * Lighter than stop: it pauses stats, sensors and the monitor but does not touch the engine
     * request or the uploader.
     */
    public void destroy() {
        if (isReady()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StatsController.getInstance().pause();
                    SensorHub.getInstance().pause();
                    MonitorBootstrap.pause();
                }
            });
        }
    }

    public void setUserId(String sdkId) {
        if (isReady()) {
            handler.post(() -> SdkState.setSdkPlatform(sdkId));
        }
    }

    public void flushLogs() {
        if (isReady()) {
            handler.post(() -> Metrics.flush());
        }
    }

    /**
     * Unlike most setters, this runs on the calling thread instead of being posted.
     */
    public void setTag(String language) {
        if (isReady()) {
            SdkState.setLanguage(language);
        }
    }

    public void setGeoAllowed(final boolean allowed) {
        if (isReady()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log2.info("alocmain", "设置允许使用地理信息：" + allowed);
                    SdkState.setDebugMode(allowed);
                }
            });
        }
    }

    /**
     * This and setSensorInfo hand their argument to the engine on the worker thread, after any
     * work posted earlier.
     */
    public void setLocationConfig(SatelliteListener listener) {
        if (isReady()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    engine.setLocationFilter(listener);
                }
            });
        }
    }

    public void setSensorInfo(ServiceCallback callback) {
        if (isReady()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    engine.registerListener(callback);
                }
            });
        }
    }

    /**
     * The mode is converted on the worker thread, and the last argument to requestFromMain stays
     * true until mainListener has received a location.
     */
    public void requestLocation(final int mode, final long interval, final float distance,
                                final boolean needShow, LocationRequestConfig callback) {
        if (isReady()) {
            // The callback is swapped on the calling thread before the request is posted, so
            // locations mainListener forwards from now on reach the new callback.
            this.userListener = callback;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    engine.requestFromMain(LocationClient.this.convertMode(mode),
                            interval, distance, needShow, !connected);
                }
            });
        }
    }

    public void stopLocating() {
        if (isReady()) {
            // Clearing the listener first stops forwarding at once, even before removeFromMain
            // runs on the worker thread.
            this.userListener = null;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    engine.removeFromMain();
                }
            });
        }
    }

    /**
     * Logs an error on every call made before initialization, so each dropped call leaves a trace.
     */
    public final boolean isReady() {
        boolean r = initialized;
        if (!r) {
            Log2.error("alocmain", "invoke error as not init");
        }
        return r;
    }

    /**
     * Reads settings on the calling thread and returns false before initialization.
     */
    public boolean isLocationDim2() {
        if (isReady()) {
            return AppContext.getSettings().getLocationConfig().isLocationDim();
        }
        return false;
    }

    public void setForeground(final boolean foreground) {
        if (isReady()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Settings are refreshed before isLocationDim is read, so the metric reflects
                    // the current config; the foreground flag then goes to GPS state as 1 or 0 and
                    // to the engine.
                    AppContext.getSettings().refresh();
                    if (AppContext.getSettings().getLocationConfig().isLocationDim()) {
                        Metrics.count(100710);
                    }
                    GpsState.sendCommand("cmdappstatus", foreground ? 1 : 0, 0, null);
                    engine.reportState(foreground);
                }
            });
        }
    }
}
