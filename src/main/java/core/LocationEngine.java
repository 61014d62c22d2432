package core;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

import org.json.JSONObject;

import app.fence.SpecificFenceManager;
import app.location6.LocationManagerWrapper;
import app.locator.LocationListener2;
import app.provider.LocationProvider;
import com.amap.location.support.bean.location.AmapLocation;
import location3.GnssStatusListener;
import location3.LocationRequestConfig;
import log.Log2;
import nmea.NmeaSource;
import satellite.SatelliteListener;
import satellite2.SatelliteRequest;
import threading.LooperHandleApi;

/**
 * The location engine behind locator.OutdoorLocator: start(type, minTime) runs the gps session
 * (type bit 1, app.gps.locator.GpsLocationProvider), which requests the host's GPS through the shared
 * LocationManagerWrapper (app.bluetooth.SystemGnssProvider via app.service.NavigationServiceHolder)
 * and filters its fixes; accepted fixes come back to the listener on the engine's looper.
 * Bit 2 (network) requests network fixes from AppContext.getRequestManager() (app.location2.NlpScheduler):
 * they go to the listener and, while it runs, to the gps session. Bit 4 (indoor) runs the fences.
 */
public class LocationEngine {
    public static final int TYPE_GPS = 1;
    public static final int TYPE_NETWORK = 2;
    public static final int TYPE_INDOOR = 4;
    public static final LocationManagerWrapper GPS = new LocationManagerWrapper(LocationManager.GPS_PROVIDER);
    public static final SatelliteRequest SATELLITES = new SatelliteRequest();
    public static final NmeaSource NMEA = new NmeaSource();
    public static final app.gnss.callback.GnssDataCollector CLOCKS = new app.gnss.callback.GnssDataCollector();

    public final boolean delayedStart;
    public final LocationRequestConfig listener;
    public final JSONObject config;
    public final LooperHandleApi looper;
    public volatile boolean background;
    public volatile boolean indoorEnabled;
    /** Made on the first request with the indoor bit; null unless the cloud's "specific" config enables it. */
    public LocationProvider fences;
    /** Hands the host's GPS fixes to the fences while they run. */
    public final LocationListener2 fenceFeed = new LocationListener2() {
        @Override
        public void onLocation(AmapLocation loc) {
        }

        @Override
        public void onLocationChanged(AmapLocation loc) {
            fences.onLocationUpdate(loc);
        }

        @Override
        public void onStatusChanged(String event, int status) {
        }
    };
    public volatile int type;
    public GnssStatusListener satelliteAdapter;
    public app.gps.locator.GpsLocationProvider gps;
    /** The engine's network request (bit 2). */
    public final event.LocationEventListener network = new event.LocationEventListener(1) {
        @Override
        public void onEvent(location.ExtendedLocation location, scan.CellScanResult scan) {
            if (location != null && location.isValid()) {
                listener.onLocationChanged(location);
                app.gps.locator.GpsLocationProvider session = gps;
                if (session != null && session.isStarted()) {
                    session.onExternalLocation(location);
                }
            }
        }
    };

    public LocationEngine(boolean delayedStart, LocationRequestConfig listener, JSONObject config, LooperHandleApi looper) {
        this.delayedStart = delayedStart;
        this.listener = listener;
        this.config = config;
        this.looper = looper;
    }

    /** Requests updates no more often than minTime ms; a new request replaces the last one. */
    public synchronized void start(int type, long minTime) {
        this.type = type;
        startFences(type);
        if ((type & TYPE_GPS) != 0) {
            if (gps == null) {
                gps = new app.gps.locator.GpsLocationProvider(gnss.GnssConfig.softMode, looper);
                gps.setResultListener(new app.locator.LocationListener2() {
                    @Override
                    public void onLocation(com.amap.location.support.bean.location.AmapLocation location) {
                        listener.onLocationChanged(location);
                    }

                    @Override
                    public void onLocationChanged(com.amap.location.support.bean.location.AmapLocation location) {
                        onLocation(location);
                    }

                    @Override
                    public void onStatusChanged(String event, int status) {
                        listener.onStatusChanged(event, status);
                    }
                });
            }
            gps.remove();
            gps.filterMock = listener.isFilterMock();
            gps.request(minTime);
        } else if (gps != null) {
            gps.remove();
        }
        if ((type & TYPE_NETWORK) != 0) {
            network.setInterval((int) Math.min(minTime, Integer.MAX_VALUE));
            Registry.getRequestManager().request(network, true, looper);
        } else {
            Registry.getRequestManager().remove(network);
        }
        Log2.info("locengine", "start type:" + type + ",minTime:" + minTime);
    }

    public synchronized void stop() {
        startFences(0);
        type = 0;
        if (gps != null) {
            gps.remove();
        }
        Registry.getRequestManager().remove(network);
        Log2.info("locengine", "stop");
    }

    public boolean isRunning() {
        return type != 0;
    }

    /**
     * Bit 4 (indoor) runs the fence-driven locators of app.fence.SpecificFenceManager on the GPS
     * fixes; their fixes go to the engine's listener.
     */
    public void startFences(int type) {
        if ((type & TYPE_INDOOR) != 0 && fences == null && (fences = SpecificFenceManager.createManager(looper)) != null) {
            fences.setListener(listener);
        }
        if (fences != null) {
            GPS.unregister(fenceFeed);
            if ((type & TYPE_INDOOR) != 0) {
                GPS.register(fenceFeed, looper);
                fences.startLocation();
            } else {
                fences.stopLocation();
            }
        }
    }

    public void setBackgroundMode(boolean background) {
        this.background = background;
    }

    public void setIndoorEnabled(boolean enabled) {
        this.indoorEnabled = enabled;
    }

    /** Asks the GPS to refresh its time and assistance data (the app came to the foreground). */
    public void enableAssist() {
        LocationManager lm = (LocationManager) Registry.getDeviceState().service(Context.LOCATION_SERVICE);
        try {
            if (lm != null) {
                lm.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", null);
            }
        } catch (Exception e) {
            Log2.logError(e);
        }
    }

    /** Hands satellite status to filter (used-in-fix count, mean C/N0, satellites); null removes it. */
    public synchronized void setSatelliteListener(final SatelliteListener filter) {
        if (satelliteAdapter != null) {
            SATELLITES.unregister(satelliteAdapter);
            satelliteAdapter = null;
        }
        if (filter == null) {
            return;
        }
        satelliteAdapter = new GnssStatusListener() {
            @Override
            public void onFirstFix(int duration) {
            }

            @Override
            public void onSatelliteChanged(int satelliteCount, float averageSNR, List satelliteList) {
                filter.onSatelliteChanged(satelliteCount, averageSNR, satelliteList);
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }
        };
        SATELLITES.register(satelliteAdapter, looper);
    }
}
