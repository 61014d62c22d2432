/*
 * Adapts the platform location service to this program's location-provider interface, turning
 * system GPS fixes, passive fixes, satellite status, NMEA sentences, raw measurements and
 * navigation messages into the program's own types and passing them to callbacks stored in fields.
 * Each registration method checks a location permission, stores the caller's callback in a field,
 * then registers one of the listener objects built in the constructor. The matching unregister
 * method removes that listener. Platform events reach the stored callback through those listeners
 * and the convert methods. Cloud config read at construction controls timestamp alignment, record
 * logging and whether extras keys are attached to fixes.
 */
package app.bluetooth;

import app.signal.PermissionHelper;
import app.signal.SystemServiceHolder;
import app.signal.ThreadHelper;
import app.signal.MockLocationHelper;
import app.location.XiaomiDimLocator;
import app.location.VivoDimLocator;
import app.location.HuaweiDimLocator;
import app.location.HuaweiFakeDimLocator;
import app.gnss.GnssNavigation;
import app.gnss.GnssMeasureOptions;
import app.gnss.GnssMeasurement2;
import app.cloud.BasicCloudConfig;
import location.util.ManufacturerUtil;
import location.util.LocationFormatter;
import location3.LocationEventHandler;
import location3.GnssClockListener;
import location3.NmeaListener;
import location3.GnssStatusListener;
import location3.LocationRequestHandler;
import location3.LocationRequestConfig;
import log.Log2;
import stats.Metrics;
import events.ScanEvents;
import gps.GpsState;
import app.device.AppContext;
import threading.LooperHandleApi;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementRequest;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SystemGnssProvider implements LocationEventHandler {
    /**
     * Receives fixes from the "gps" provider once onRequestAdded registers it, and forwards
     * converted fixes to gpsRequest.
     */
    public LocationListener gpsListener;
    public LocationListener passiveListener;
    /**
     * Destination for GPS-provider fixes. It is set by onRequestAdded before registration and is
     * also what stopAll re-registers with.
     */
    public LocationRequestConfig gpsRequest;
    public LocationRequestConfig passiveRequest;
    public Handler handler;
    /**
     * Threshold in seconds for replacing a fix's tick time in convertLocation. It stays 0, which
     * disables alignment, unless cloud config sets "timeAlign". The value -1 forces replacement on
     * every fix.
     */
    public long timeAlignThreshold;
    /**
     * True only after a GPS-provider registration succeeds, and cleared by canProcess. isRunning
     * reports it.
     */
    public boolean gpsRequested;
    /**
     * Scene filter for per-fix records. Empty means only a throttled log line is written. "#"
     * matches every scene. Otherwise the value is a "#"-delimited list of scenes, checked as
     * "#scene#".
     */
    public String sysRecScene;
    /**
     * When true, convertLocation attaches the list of extras keys to each fix. It is overwritten
     * from the "locExtras" config at the end of the constructor.
     */
    public boolean extrasEnabled;
    public GnssStatusListener satelliteCallback;
    public NmeaListener nmeaListener;
    public GnssStatus.Callback statusCallback;
    public OnNmeaMessageListener nmeaMessageListener;
    public LocationRequestHandler navigationCallback;
    public GnssClockListener measurementCallback;
    public GnssMeasurementsEvent.Callback measurementsListener;
    public GnssNavigationMessage.Callback navigationListener;
    /**
     * Remembers whether measurement updates were asked for, so that stopAll knows whether to
     * register them again after restarting.
     */
    public boolean measurementsRequested;

    /**
     * Builds every platform listener up front so that the register and unregister methods always
     * pass the same instances; unregistering works only with the instance that was registered.
     * Config values are read last, so until the constructor returns the fields keep their initial
     * values.
     */
    public SystemGnssProvider() {
        gpsRequested = false;
        extrasEnabled = true;
        gpsListener = new LocationListener() {
            // Elapsed-realtime milliseconds of the last throttled log line, used to space the
            // lines at least 10 s apart.
            public long lastRecordTime = 0L;
            public StringBuilder logBuilder = new StringBuilder();

            // Keeps only fixes whose provider is "gps", counts them, forwards the converted fix if
            // a request is stored, then logs or records the fix according to sysRecScene.
            @Override
            public void onLocationChanged(Location location) {
                if (location == null) return;
                if (!"gps".equals(location.getProvider())) return;
                Metrics.count(GpsState.isAlternateMode() ? 102211 : 102206);
                if (GpsState.isExtraCountEnabled()) {
                    Metrics.count(GpsState.isAlternateMode() ? 102311 : 102306);
                }
                // Stays null when no gpsRequest is stored. In that case the record built below
                // omits the three trailing fields taken from the converted fix.
                AmapLocation amapLoc = null;
                if (gpsRequest != null) {
                    amapLoc = convertLocation(location);
                    gpsRequest.onLocationChanged(amapLoc);
                    ScanEvents.record(1L, amapLoc);
                }
                // With no scene filter configured, a fix produces a log line only if 10 000 ms
                // have passed since the last one. For example, fixes at 0 s, 4 s and 11 s produce
                // lines at 0 s and 11 s only.
                if (LocationFormatter.isEmpty(sysRecScene)) {
                    if (SystemClock.elapsedRealtime() - lastRecordTime >= 10000L) {
                        Log2.info("sysgnssprd", "rec gps:" + location.getLatitude() + "," + location.getLongitude() + "," + location.getTime());
                        lastRecordTime = SystemClock.elapsedRealtime();
                    }
                } else if (sysRecScene.equals("#") || sysRecScene.contains("#" + GpsState.getScene() + "#")) {
                    // The builder is reused across fixes and cleared here before each record. The
                    // record is a "#"-separated row: elapsed time, wall time, fix time, then
                    // longitude and latitude scaled to integers, then accuracy, speed and bearing.
                    logBuilder.setLength(0);
                    logBuilder.append(SystemClock.elapsedRealtime()).append("#");
                    logBuilder.append(System.currentTimeMillis()).append("#");
                    logBuilder.append(location.getTime()).append("#");
                    // Coordinates are multiplied by 1 000 000 and truncated to int, keeping six
                    // decimal places. For example, 116.397428 becomes 116397428.
                    logBuilder.append((int)(location.getLongitude() * 1000000.0)).append("#");
                    logBuilder.append((int)(location.getLatitude() * 1000000.0)).append("#");
                    logBuilder.append(location.getAccuracy()).append("#");
                    logBuilder.append(location.getSpeed()).append("#");
                    logBuilder.append(location.getBearing()).append("#");
                    if (amapLoc != null) {
                        logBuilder.append(amapLoc.getSubType()).append("#");
                        logBuilder.append(amapLoc.getType()).append("#");
                        logBuilder.append(amapLoc.getOptAttr("satelliteCount")).append("#");
                    }
                    Metrics.record(110169, logBuilder.toString().getBytes());
                }
                Metrics.recordLimited(110122, null, 20000);
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (gpsRequest != null) {
                    gpsRequest.onProviderDisabled(provider);
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                if (gpsRequest != null) {
                    gpsRequest.onProviderEnabled(provider);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                if (gpsRequest != null) {
                    gpsRequest.onStatusChanged(provider, status);
                }
            }
        };
        // Receives fixes from the "passive" provider. It keeps only those reported by "gps" and
        // forwards them to passiveRequest without counting or logging them.
        passiveListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location == null) return;
                if (!"gps".equals(location.getProvider())) return;
                if (passiveRequest == null) return;
                AmapLocation amapLoc = convertLocation(location);
                if (amapLoc != null) {
                    passiveRequest.onLocationChanged(amapLoc);
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (passiveRequest != null) {
                    passiveRequest.onProviderDisabled(provider);
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                if (passiveRequest != null) {
                    passiveRequest.onProviderEnabled(provider);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                if (passiveRequest != null) {
                    passiveRequest.onStatusChanged(provider, status);
                }
            }
        };
        // Events are posted on the application looper, or on the main looper when that is
        // unavailable. The NMEA, navigation-message and default measurement registrations also use
        // this handler.
        handler = new Handler(ThreadHelper.orMainLooper(ThreadHelper.getLooper(AppContext.getLooper())));
        // At most one vendor branch runs: the first whose manufacturer and support checks both
        // pass. The refresh is posted, so it runs later on the handler's looper, not inside the
        // constructor.
        if (ManufacturerUtil.isXiaomi() && XiaomiDimLocator.isDimSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XiaomiDimLocator.queryLocationState();
                }
            });
        } else if (ManufacturerUtil.isVivo() && VivoDimLocator.isDimSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VivoDimLocator.refreshFuzzyLocation();
                }
            });
        } else if (ManufacturerUtil.isHuawei() && HuaweiDimLocator.isDimSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiDimLocator.refreshApproximateLocation();
                }
            });
        } else if (HuaweiFakeDimLocator.isFakeHuawei() && HuaweiFakeDimLocator.isDimSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiFakeDimLocator.refreshApproximateLocation();
                }
            });
        }
        // Passes GNSS engine lifecycle and satellite-status events to the fire methods, which
        // forward them to satelliteCallback when one is set.
        statusCallback = new GnssStatus.Callback() {
            @Override
            public void onFirstFix(int ttffMillis) {
                SystemGnssProvider.this.fireFirstFix(ttffMillis);
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                SystemGnssProvider.this.handleSatelliteStatus(status);
            }

            @Override
            public void onStarted() {
                SystemGnssProvider.this.fireStarted();
            }

            @Override
            public void onStopped() {
                SystemGnssProvider.this.fireStopped();
            }
        };
        // The platform supplies the message first and the timestamp second. fireNmea expects the
        // opposite order, so the arguments are swapped here.
        nmeaMessageListener = new OnNmeaMessageListener() {
            @Override
            public void onNmeaMessage(String message, long timestamp) {
                SystemGnssProvider.this.fireNmea(timestamp, message);
            }
        };
        // Each measurement batch is converted to the program's types, together with its clock,
        // delivered to measurementCallback, then recorded as a scan event. Batches that arrive
        // while no callback is stored are dropped.
        measurementsListener = new GnssMeasurementsEvent.Callback() {
            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                if (event == null) return;
                if (measurementCallback == null) return;
                List<GnssMeasurement2> measurements = convertMeasurements(event.getMeasurements());
                AmapGnssClock clock = convertClock(event.getClock());
                measurementCallback.onGnssClockChanged(measurements, clock);
                ScanEvents.record(8L, clock, measurements);
            }

            @Override
            public void onStatusChanged(int status) {
                if (measurementCallback != null) {
                    measurementCallback.onGnssStatus(status);
                }
            }
        };
        // Navigation messages are converted and handed to navigationCallback, and status codes are
        // forwarded as-is. Both are ignored while no callback is stored.
        navigationListener = new GnssNavigationMessage.Callback() {
            @Override
            public void onGnssNavigationMessageReceived(GnssNavigationMessage event) {
                if (event == null) return;
                if (navigationCallback == null) return;
                GnssNavigation nav = convertNavigationMessage(event);
                navigationCallback.setRequestListener(nav);
            }

            @Override
            public void onStatusChanged(int status) {
                if (navigationCallback != null) {
                    navigationCallback.setMode(status);
                }
            }
        };
        // The current field value, which is 0, is the default, so alignment stays off unless
        // config supplies a value.
        timeAlignThreshold = BasicCloudConfig.get().getLong("timeAlign", timeAlignThreshold);
        sysRecScene = BasicCloudConfig.get().getString("sysrecscene", "");
        // Extras keys are attached only when config "locExtras" equals 1, and 1 is also the
        // default.
        extrasEnabled = BasicCloudConfig.get().getInt("locExtras", 1) == 1;
    }

    /**
     * Registers GPS-provider updates for the request, using its minimum time and distance. Either
     * fine or coarse permission is enough. Callbacks arrive on the context's looper, or on the
     * main looper if it has none.
     */
    @Override
    public boolean onRequestAdded(LocationRequestConfig request, LooperHandleApi context) {
        if (!PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !PermissionHelper.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Log2.warn("sysgnssprd", "requestGnssUpdates: no loc permission");
            return false;
        }
        // The request is stored before registering, so it stays stored even if registration
        // throws. stopAll relies on this field to re-register.
        gpsRequest = request;
        try {
            SystemServiceHolder.getLocationManager().requestLocationUpdates("gps", request.getMinTime(), (float)request.getMinDistance(), gpsListener, ThreadHelper.orMainLooper(ThreadHelper.getLooper(context)));
            Metrics.record(110143, ("system gps request:" + request.getMinTime() + "," + request.getMinDistance()).getBytes());
            gpsRequested = true;
            return true;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "system gps request error", e);
            return false;
        }
    }

    /**
     * Sends no removal to the location service. It only posts the same vendor approximate-location
     * refresh that the constructor posts, using the same first-match order.
     */
    @Override
    public void clearRequests() {
        if (ManufacturerUtil.isXiaomi() && XiaomiDimLocator.isDimSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XiaomiDimLocator.queryLocationState();
                }
            });
        } else if (ManufacturerUtil.isVivo() && VivoDimLocator.isDimSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VivoDimLocator.refreshFuzzyLocation();
                }
            });
        } else if (ManufacturerUtil.isHuawei() && HuaweiDimLocator.isDimSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiDimLocator.refreshApproximateLocation();
                }
            });
        } else if (HuaweiFakeDimLocator.isFakeHuawei() && HuaweiFakeDimLocator.isDimSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiFakeDimLocator.refreshApproximateLocation();
                }
            });
        }
    }

    /**
     * Registers statusCallback for satellite status and engine events. This requires fine
     * permission. Events use a new handler on the application looper, not the context passed in.
     * The result is the platform's own return value, and any exception yields false.
     */
    @Override
    public boolean onSessionAdded(GnssStatusListener callback, LooperHandleApi context) {
        if (!PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Log2.warn("sysgnssprd", "registerSatelliteStatusCallback: no loc permission");
            return false;
        }
        satelliteCallback = callback;
        try {
            if (statusCallback != null) {
                return SystemServiceHolder.getLocationManager().registerGnssStatusCallback(statusCallback, new Handler(ThreadHelper.orMainLooper(ThreadHelper.getLooper(AppContext.getLooper()))));
            }
            return false;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "", e);
        }
        return false;
    }

    /**
     * Unregisters statusCallback and returns true even when unregistering throws.
     * satelliteCallback is left as it is.
     */
    @Override
    public boolean removeSession(GnssStatusListener callback) {
        try {
            if (statusCallback != null) {
                SystemServiceHolder.getLocationManager().unregisterGnssStatusCallback(statusCallback);
            }
            return true;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "", e);
        }
        return true;
    }

    /**
     * Stores the NMEA consumer, then registers nmeaMessageListener on the shared handler. This
     * requires fine permission, and failure or an exception returns false.
     */
    @Override
    public boolean onRequestUpdated(NmeaListener request, LooperHandleApi context) {
        if (PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            nmeaListener = request;
            try {
                if (nmeaMessageListener != null) {
                    return SystemServiceHolder.getLocationManager().addNmeaListener(nmeaMessageListener, handler);
                }
                return false;
            } catch (Exception e) {
                Log2.errorWithCause("sysgnssprd", "", e);
                return false;
            }
        }
        Log2.warn("sysgnssprd", "addNmeaListener: no loc permission");
        return false;
    }

    /**
     * Removes the NMEA listener from the location service and always returns true. The stored
     * nmeaListener is not cleared.
     */
    @Override
    public boolean isNmeaActive(NmeaListener listener) {
        if (nmeaMessageListener != null) {
            try {
                SystemServiceHolder.getLocationManager().removeNmeaListener(nmeaMessageListener);
            } catch (Exception e) {
                Log2.errorWithCause("sysgnssprd", "", e);
            }
        }
        return true;
    }

    /**
     * Stores the navigation-message consumer and registers navigationListener on the shared
     * handler. It requires fine permission and returns the platform's result.
     */
    @Override
    public boolean onRequestRemoved(LocationRequestHandler request, LooperHandleApi context) {
        if (!PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Log2.warn("sysgnssprd", "registerGnssNavigationMessageCallback: no loc permission");
            return false;
        }
        navigationCallback = request;
        try {
            if (navigationListener != null) {
                return SystemServiceHolder.getLocationManager().registerGnssNavigationMessageCallback(navigationListener, handler);
            }
            return false;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "", e);
            return false;
        }
    }

    /**
     * Unregisters the navigation-message listener and always returns true, including after an
     * exception.
     */
    @Override
    public boolean isRequestActive(LocationRequestHandler request) {
        if (navigationListener != null) {
            try {
                SystemServiceHolder.getLocationManager().unregisterGnssNavigationMessageCallback(navigationListener);
            } catch (Exception e) {
                Log2.errorWithCause("sysgnssprd", "", e);
            }
        }
        return true;
    }

    /**
     * Returns null; this provider keeps no list of active requests.
     */
    @Override
    public Object[] getActiveRequests() {
        return null;
    }

    @Override
    public int computeDelay(int priority, int interval) {
        return 0;
    }

    /**
     * Reports whether the "gps" provider is enabled on the device. Any exception from the location
     * service is logged and read as not ready.
     */
    @Override
    public boolean isReady() {
        try {
            return SystemServiceHolder.getLocationManager().isProviderEnabled("gps");
        } catch (Exception e) {
            Log2.logError(e);
            return false;
        }
    }

    /**
     * Registers raw measurement updates. This requires fine permission. On API 31 and later, when
     * config "gnss_full_tracking" is true, a full-tracking request is used and callbacks run on a
     * shared executor. Otherwise the plain registration delivers them on the shared handler.
     */
    @Override
    public boolean onRequestStarted(GnssClockListener callback, LooperHandleApi context) {
        if (!PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Log2.warn("sysgnssprd", "registerGnssMeasurementsCallback: no loc permission");
            return false;
        }
        measurementCallback = callback;
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            if (measurementsListener != null) {
                if (sdkVersion >= 31 && BasicCloudConfig.get().getBoolean("gnss_full_tracking", false)) {
                    SystemUtils.initialize();
                    GnssMeasurementRequest.Builder builder = MeasurementRequestBuilders.newBuilder().setFullTracking(true);
                    boolean result = SystemServiceHolder.getLocationManager().registerGnssMeasurementsCallback(builder.build(), ThreadHelper.getSharedExecutor(), measurementsListener);
                    // The flag is set no matter what the registration returns, so stopAll retries
                    // a registration that returned false.
                    measurementsRequested = true;
                    Log2.info("sysgnssprd", "request rgm full");
                    return result;
                } else {
                    measurementsRequested = true;
                    boolean result = SystemServiceHolder.getLocationManager().registerGnssMeasurementsCallback(measurementsListener, handler);
                    Log2.info("sysgnssprd", "request rgm");
                    return result;
                }
            }
            return false;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "", e);
            return false;
        }
    }

    /**
     * Unregisters raw measurement updates and always returns true.
     */
    @Override
    public boolean isSessionActive(GnssClockListener callback) {
        // The flag is cleared before unregistering, so it ends up false even if unregistering
        // throws.
        measurementsRequested = false;
        try {
            if (measurementsListener != null) {
                SystemServiceHolder.getLocationManager().unregisterGnssMeasurementsCallback(measurementsListener);
                Log2.info("sysgnssprd", "remove rgm");
            }
            return true;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "", e);
        }
        return true;
    }

    @Override
    public List getPendingRequests() {
        return null;
    }

    /**
     * Removes GPS-provider updates, records the removal with the request's interval and distance,
     * and clears gpsRequested. This is the counterpart of onRequestAdded; the removal itself does
     * not depend on the request argument.
     */
    @Override
    public boolean canProcess(LocationRequestConfig request) {
        try {
            SystemServiceHolder.getLocationManager().removeUpdates(gpsListener);
            Metrics.record(110143, ("system gps remove:" + request.getMinTime() + "," + request.getMinDistance()).getBytes());
            gpsRequested = false;
            return true;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "system gps remove error", e);
            return false;
        }
    }

    /**
     * Registers passive-provider updates with the request's minimum time and distance on the
     * context's looper. Either fine or coarse permission is enough. The request is stored before
     * registering.
     */
    @Override
    public boolean onRequestFinished(LocationRequestConfig request, LooperHandleApi context) {
        if (!PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !PermissionHelper.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Log2.warn("sysgnssprd", "requestPassiveUpdates: no loc permission");
            return false;
        }
        passiveRequest = request;
        try {
            SystemServiceHolder.getLocationManager().requestLocationUpdates("passive", request.getMinTime(), (float)request.getMinDistance(), passiveListener, ThreadHelper.orMainLooper(ThreadHelper.getLooper(context)));
            Metrics.record(110144, "1".getBytes());
            return true;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "", e);
            return false;
        }
    }

    /**
     * Removes passive-provider updates. This is the counterpart of onRequestFinished, and an
     * exception returns false.
     */
    @Override
    public boolean hasRequest(LocationRequestConfig request) {
        try {
            SystemServiceHolder.getLocationManager().removeUpdates(passiveListener);
            Metrics.record(110144, "2".getBytes());
            return true;
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "", e);
            return false;
        }
    }

    /**
     * Copies a platform fix into a new location object. Because all errors are caught and logged,
     * the object is always returned, possibly with only some fields filled. The outer catch takes
     * Throwable, so runtime errors from newer platform getters also leave a partly filled result.
     */
    public final AmapLocation convertLocation(Location location) {
        AmapLocation amapLoc = new AmapLocation("gps", 0, 0 - 999);
        try {
            amapLoc.setLatitude(location.getLatitude());
            amapLoc.setLongitude(location.getLongitude());
            amapLoc.setLocationUtcTime(location.getTime());
            // This is the fix's own elapsed-realtime tick in nanoseconds; the alignment step below
            // may overwrite it.
            amapLoc.setLocationTickTime(location.getElapsedRealtimeNanos());
            long currentTime = AppContext.getClock().elapsedRealtime();
            // Replace the fix timestamp when it drifts too far from the local clock
            boolean shouldAlign = (timeAlignThreshold > 0L) || (timeAlignThreshold == -1L);
            if (shouldAlign) {
                long elapsedRealtimeMs = location.getElapsedRealtimeNanos() / 1000000L;
                // The gap is computed in milliseconds and then divided down to whole seconds. For
                // example, a threshold of 5, a current time of 100 000 ms and a fix tick of 90 000
                // ms give a gap of 10 s. Since 10 ≥ 5, the tick becomes 100 000 000 000 ns. With a
                // threshold of -1, every gap passes.
                if (Math.abs(currentTime - elapsedRealtimeMs) / 1000L >= timeAlignThreshold) {
                    amapLoc.setLocationTickTime(currentTime * 1000000L);
                }
            }
            // The local clock reading at conversion is kept as an attribute even when alignment is
            // off.
            amapLoc.putOptAttr("gnss_first_rec_time", currentTime);
            amapLoc.setAltitude(location.getAltitude());
            amapLoc.setAccuracy(location.getAccuracy());
            // On supported vendor devices the platform accuracy is replaced by the vendor's
            // approximate-location accuracy, read from the locator or parsed from the fix's
            // extras. If both checks pass, the Vivo value is written last and is the one kept.
            if (ManufacturerUtil.isXiaomi() && XiaomiDimLocator.isLocationEnabled()) {
                amapLoc.setAccuracy(XiaomiDimLocator.getAccuracy());
            }
            if (ManufacturerUtil.isVivo() && VivoDimLocator.isFuzzyLocationAllowed()) {
                amapLoc.setAccuracy(VivoDimLocator.parseAccuracy(location.getExtras()));
            }
            amapLoc.setBearing(location.getBearing());
            amapLoc.setSpeed(location.getSpeed());
            amapLoc.setBearingAccuracyDegrees(location.getBearingAccuracyDegrees());
            amapLoc.setSpeedAccuracyMetersPerSecond(location.getSpeedAccuracyMetersPerSecond());
            amapLoc.setVerticalAccuracyMeters(location.getVerticalAccuracyMeters());
            Bundle extras = location.getExtras();
            if (extras != null) {
                try {
                    // Reads the "satellites" extra, or 0 if it is absent, and stores it as a byte.
                    amapLoc.putOptAttr("satelliteCount", (byte)extras.getInt("satellites", 0));
                    // On Huawei or Honor, SourceType 128 sets type 768. A value with bit 2 set and
                    // bit 1 clear sets type 770; for example 6 (binary 110) gives 770. A value of
                    // 3 leaves the type unchanged, and so does the default -1, which has both bits
                    // set.
                    if (ManufacturerUtil.isHuawei() || ManufacturerUtil.isHonor()) {
                        int sourceType = extras.getInt("SourceType", -1);
                        if (sourceType == 128) {
                            amapLoc.setType(768);
                        } else if ((sourceType & 2) == 2 && (sourceType & 1) != 1) {
                            amapLoc.setType(770);
                        }
                    }
                    // Builds "oe_<key>#" for each extras key. For example, keys satellites and
                    // SourceType give "oe_satellites#oe_SourceType#". The string is cut to 1000
                    // characters and omitted when empty.
                    if (extrasEnabled) {
                        StringBuilder extrasBuilder = new StringBuilder();
                        for (String key : extras.keySet()) {
                            extrasBuilder.append("oe_").append(key).append("#");
                        }
                        String extrasKeys = extrasBuilder.toString();
                        if (!LocationFormatter.isEmpty(extrasKeys)) {
                            if (extrasKeys.length() > 1000) {
                                extrasKeys = extrasKeys.substring(0, 1000);
                            }
                            amapLoc.putOptAttr("extrasKeys", extrasKeys);
                        }
                    }
                } catch (Exception e) {
                    Log2.errorWithCause("sysgnssprd", "", e);
                }
            }
            // The diagnosis type is 1 for a fix the helper identifies as mock and 0 otherwise.
            amapLoc.setDiagnosisType(MockLocationHelper.isMockLocation(location) ? 1 : 0);
        } catch (Throwable t) {
            Log2.errorWithCause("sysgnssprd", "", t);
        }
        return amapLoc;
    }

    /**
     * Forwards an NMEA sentence to the stored consumer, timestamp first. It does nothing while no
     * consumer is stored.
     */
    public final void fireNmea(long timestamp, String nmea) {
        if (nmeaListener != null) {
            nmeaListener.onNmeaMessage(timestamp, nmea);
        }
    }

    /**
     * Converts every satellite in a status snapshot, counts those used in the fix, averages the
     * signal strength, and forwards all three. A null snapshot or one with zero satellites
     * produces no callback.
     */
    public final void handleSatelliteStatus(GnssStatus status) {
        if (status == null) return;
        try {
            int satCount = status.getSatelliteCount();
            if (satCount == 0) return;
            List<GnssMeasureOptions> gnssOptions = new ArrayList<>();
            int validCn0Count = 0;
            int usedInFixCount = 0;
            float avgCn0 = 0.0F;
            // Each satellite's carrier frequency is read even when hasCarrier is false, and both
            // values are passed on. Consumers decide whether the frequency is meaningful.
            for (int i = 0; i < satCount; i++) {
                boolean hasCarrier = status.hasCarrierFrequencyHz(i);
                float carrierFreq = status.getCarrierFrequencyHz(i);
                GnssMeasureOptions opts = new GnssMeasureOptions(
                    status.getConstellationType(i),
                    status.getSvid(i),
                    status.getCn0DbHz(i),
                    status.usedInFix(i),
                    status.getElevationDegrees(i),
                    status.getAzimuthDegrees(i),
                    status.hasEphemerisData(i),
                    status.hasAlmanacData(i),
                    hasCarrier,
                    carrierFreq
                );
                gnssOptions.add(opts);
                if (status.usedInFix(i)) {
                    usedInFixCount++;
                }
                // Only satellites with positive C/N0 enter the average. For example, readings of
                // 30, 0 and 40 dB-Hz give a count of 2 and an average of 35. The used-in-fix count
                // is kept separately and includes satellites with 0.
                if (status.getCn0DbHz(i) > 0.0F) {
                    validCn0Count++;
                    avgCn0 += status.getCn0DbHz(i);
                }
            }
            // When no satellite has positive C/N0, the average stays 0.0 and no division by zero
            // occurs.
            if (validCn0Count != 0) {
                avgCn0 /= validCn0Count;
            }
            fireSatelliteChanged(usedInFixCount, avgCn0, gnssOptions);
        } catch (Exception e) {
            Log2.errorWithCause("sysgnssprd", "", e);
        }
    }

    private void fireStarted() {
        if (satelliteCallback != null) {
            satelliteCallback.onStarted();
        }
    }

    private void fireStopped() {
        if (satelliteCallback != null) {
            satelliteCallback.onStopped();
        }
    }

    /**
     * Forwards time to first fix in milliseconds, as supplied by the platform.
     */
    public final void fireFirstFix(int ttff) {
        if (satelliteCallback != null) {
            satelliteCallback.onFirstFix(ttff);
        }
    }

    /**
     * Forwards the satellite summary and records a scan event only when a satellite consumer is
     * stored. Without one, the snapshot is neither delivered nor recorded.
     */
    public final void fireSatelliteChanged(int usedInFixCount, float avgCn0, List gnssOptions) {
        if (satelliteCallback != null) {
            satelliteCallback.onSatelliteChanged(usedInFixCount, avgCn0, gnssOptions);
            ScanEvents.record(16L, usedInFixCount, avgCn0, gnssOptions);
        }
    }

    /**
     * Restarts updates rather than only stopping them. It removes GPS updates and raw
     * measurements, then registers GPS again if a request is stored, and measurements again if
     * they had been requested.
     */
    @Override
    public void stopAll() {
        canProcess(gpsRequest);
        // The flag must be captured before isSessionActive clears it; otherwise measurements would
        // never be re-registered.
        boolean wasRequested = measurementsRequested;
        isSessionActive(measurementCallback);
        if (gpsRequest != null) {
            // Re-registration uses the application looper, not the looper the original request was
            // made with.
            onRequestAdded(gpsRequest, AppContext.getLooper());
        }
        if (wasRequested && measurementCallback != null) {
            onRequestStarted(measurementCallback, AppContext.getLooper());
        }
    }

    /**
     * Reports only whether GPS-provider updates are registered. Passive, status, NMEA and
     * measurement registrations do not affect it.
     */
    @Override
    public boolean isRunning() {
        return gpsRequested;
    }

    /**
     * Converts a batch of raw measurements. A null collection gives an empty list. An error
     * partway through stops the loop but keeps the entries already converted, because the catch
     * sits outside the loop.
     */
    public final List convertMeasurements(Collection collection) {
        ArrayList list = new ArrayList();
        if (collection != null) {
            try {
                for (GnssMeasurement measurement : (Collection<GnssMeasurement>) collection) {
                    GnssMeasurement2 target = new GnssMeasurement2();
                    target.describeContents = measurement.describeContents();
                    // Double-valued fields equal to Double.MIN_VALUE are skipped, leaving the
                    // target's default value.
                    if (measurement.getAccumulatedDeltaRangeMeters() != 4.9E-324D) {
                        target.accumulatedDeltaRangeMeters = measurement.getAccumulatedDeltaRangeMeters();
                    }
                    target.accumulatedDeltaRangeState = measurement.getAccumulatedDeltaRangeState();
                    if (measurement.getAccumulatedDeltaRangeUncertaintyMeters() != 4.9E-324D) {
                        target.accumulatedDeltaRangeUncertaintyMeters = measurement.getAccumulatedDeltaRangeUncertaintyMeters();
                    }
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // Each optional platform field is copied only when its has-check passes and
                    // the value is not NaN or Long.MIN_VALUE. A distinct flag bit is added
                    // alongside it, so consumers can tell a copied value from a default.
                    if (measurement.hasAutomaticGainControlLevelDb() && !Double.isNaN(measurement.getAutomaticGainControlLevelDb())) {
                        target.addFlag(8192);
                        target.automaticGainControlLevelDb = measurement.getAutomaticGainControlLevelDb();
                    }
                    if (measurement.hasCarrierFrequencyHz() && !Float.isNaN(measurement.getCarrierFrequencyHz())) {
                        target.addFlag(512);
                        target.carrierFrequencyHz = measurement.getCarrierFrequencyHz();
                    }
                    if (measurement.hasCarrierCycles() && measurement.getCarrierCycles() != Long.MIN_VALUE) {
                        target.addFlag(1024);
                        target.carrierCycles = measurement.getCarrierCycles();
                    }
                    if (measurement.hasCarrierPhase() && !Double.isNaN(measurement.getCarrierPhase())) {
                        target.addFlag(2048);
                        target.carrierPhase = measurement.getCarrierPhase();
                    }
                    if (measurement.hasCarrierPhaseUncertainty() && !Double.isNaN(measurement.getCarrierPhaseUncertainty())) {
                        target.addFlag(4096);
                        target.carrierPhaseUncertainty = measurement.getCarrierPhaseUncertainty();
                    }
                    if (measurement.getCn0DbHz() != 4.9E-324D) {
                        target.cn0DbHz = measurement.getCn0DbHz();
                    }
                    // The code type exists only from API 29. The string "UNKNOWN" is mapped to
                    // "0", and any other code is copied unchanged.
                    if (sdkVersion >= 29 && measurement.hasCodeType()) {
                        target.addFlag(16384);
                        target.codeType = "UNKNOWN".equals(measurement.getCodeType()) ? "0" : measurement.getCodeType();
                    }
                    target.constellationType = measurement.getConstellationType();
                    target.multipathIndicator = measurement.getMultipathIndicator();
                    if (measurement.getPseudorangeRateMetersPerSecond() != 4.9E-324D) {
                        target.pseudorangeRateMetersPerSecond = measurement.getPseudorangeRateMetersPerSecond();
                    }
                    if (measurement.getPseudorangeRateUncertaintyMetersPerSecond() != 4.9E-324D) {
                        target.pseudorangeRateUncertaintyMetersPerSecond = measurement.getPseudorangeRateUncertaintyMetersPerSecond();
                    }
                    target.receivedSvTimeNanos = measurement.getReceivedSvTimeNanos();
                    target.receivedSvTimeUncertaintyNanos = measurement.getReceivedSvTimeUncertaintyNanos();
                    if (measurement.hasSnrInDb() && !Double.isNaN(measurement.getSnrInDb())) {
                        target.addFlag(1);
                        target.snrInDb = measurement.getSnrInDb();
                    }
                    target.state = measurement.getState();
                    target.svid = measurement.getSvid();
                    target.timeOffsetNanos = measurement.getTimeOffsetNanos();
                    list.add(target);
                }
            } catch (Throwable t) {
                Log2.errorWithCause("sysgnssprd", "", t);
            }
        }
        return list;
    }

    /**
     * Copies the navigation message fields into a new object. A null message, or an error while
     * reading, returns an object with default fields instead of null.
     */
    public final GnssNavigation convertNavigationMessage(GnssNavigationMessage message) {
        GnssNavigation navigation = new GnssNavigation();
        if (message != null) {
            try {
                navigation.data = message.getData();
                navigation.messageId = message.getMessageId();
                navigation.status = message.getStatus();
                navigation.submessageId = message.getSubmessageId();
                navigation.svid = message.getSvid();
                navigation.type = message.getType();
            } catch (Throwable t) {
                Log2.errorWithCause("sysgnssprd", "", t);
            }
        }
        return navigation;
    }

    /**
     * Converts the measurement clock in the same way as the measurements. A null clock or an error
     * returns a clock object with default fields.
     */
    public final AmapGnssClock convertClock(GnssClock clock) {
        AmapGnssClock amapClock = new AmapGnssClock();
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (clock != null) {
                amapClock.describeContents = clock.describeContents();
                // As with measurements, each optional field gets its own flag and is copied only
                // when present and not NaN or MIN_VALUE. For example, a clock that reports only
                // bias and leap second gets flags 8 and 1.
                if (clock.hasBiasNanos() && !Double.isNaN(clock.getBiasNanos())) {
                    amapClock.setFlag(8);
                    amapClock.biasNanos = clock.getBiasNanos();
                }
                if (clock.hasBiasUncertaintyNanos() && !Double.isNaN(clock.getBiasUncertaintyNanos())) {
                    amapClock.setFlag(16);
                    amapClock.biasUncertaintyNanos = clock.getBiasUncertaintyNanos();
                }
                if (clock.hasDriftNanosPerSecond() && !Double.isNaN(clock.getDriftNanosPerSecond())) {
                    amapClock.setFlag(32);
                    amapClock.driftNanosPerSecond = clock.getDriftNanosPerSecond();
                }
                if (clock.hasDriftUncertaintyNanosPerSecond() && !Double.isNaN(clock.getDriftUncertaintyNanosPerSecond())) {
                    amapClock.setFlag(64);
                    amapClock.driftUncertaintyNanosPerSecond = clock.getDriftUncertaintyNanosPerSecond();
                }
                // Both elapsed-realtime fields need API 29. The uncertainty additionally needs a
                // non-NaN value, while the timestamp itself needs only its has-check.
                if (sdkVersion >= 29 && clock.hasElapsedRealtimeUncertaintyNanos() && !Double.isNaN(clock.getElapsedRealtimeUncertaintyNanos())) {
                    amapClock.setFlag(256);
                    amapClock.elapsedRealtimeUncertaintyNanos = clock.getElapsedRealtimeUncertaintyNanos();
                }
                if (sdkVersion >= 29 && clock.hasElapsedRealtimeNanos()) {
                    amapClock.setFlag(128);
                    amapClock.elapsedRealtimeNanos = clock.getElapsedRealtimeNanos();
                }
                if (clock.hasFullBiasNanos() && clock.getFullBiasNanos() != Long.MIN_VALUE) {
                    amapClock.setFlag(4);
                    amapClock.fullBiasNanos = clock.getFullBiasNanos();
                }
                // The discontinuity count and timeNanos are always copied, because no presence
                // check guards them here.
                amapClock.hardwareClockDiscontinuityCount = clock.getHardwareClockDiscontinuityCount();
                if (clock.hasLeapSecond() && clock.getLeapSecond() != Integer.MIN_VALUE) {
                    amapClock.setFlag(1);
                    amapClock.leapSecond = clock.getLeapSecond();
                }
                amapClock.timeNanos = clock.getTimeNanos();
                if (clock.hasTimeUncertaintyNanos() && !Double.isNaN(clock.getTimeUncertaintyNanos())) {
                    amapClock.setFlag(2);
                    amapClock.timeUncertaintyNanos = clock.getTimeUncertaintyNanos();
                }
            }
        } catch (Throwable t) {
            Log2.errorWithCause("sysgnssprd", "", t);
        }
        return amapClock;
    }
}
