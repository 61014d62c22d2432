/*
 * Turns GNSS fixes from LocationEngine into accepted results for resultListener, and runs the
 * satellite, soft-algorithm and RTK helpers around them. start registers the listeners, posts two
 * delayed timeout tasks and starts rtkLocator when the current scene is enabled; stop removes the
 * same pieces. Each fix goes through handleLocation, which drops it at the first filter that
 * rejects it (forgery, fence, position check, indoor). Otherwise it forwards the fix, caches it,
 * may send an upload request and re-posts both timeouts. Fixes from rtkLocator, HmsLocator and
 * LocationSourceManager skip that chain and go straight to resultListener, while network replies
 * in requestCallback switch the upload interval between normal and high-frequency.
 */
package app.gps.locator;

import app.cloud.BasicCloudConfig;
import app.cloud.CloudRequest;
import app.locator.BaseLocator;
import app.locator.LocationListener2;
import app.locator.LocatorFactory;
import app.request.SdkState;
import app.dralanor.GnssRestrictor;
import app.dralanor.GnssSignalCollector;
import app.dralanor.LocationProcessor;
import app.dralanor.PositionChecker;
import app.location7.GnssLossMonitor;
import app.location7.IodManager;
import app.location7.NmeaGgaChecker;

import com.amap.ams.gnss.GnssSoftLocator;
import core.LocationEngine;
import gnss.GnssConfig;
import com.amap.location.support.bean.location.AmapLocation;

import scan.CellScanResult;
import event.LocationEventListener;
import app.device.AppContext;
import log.Log2;
import location2.LocationCache;
import location3.GnssStatusListener;
import location3.LocationRequestConfig;
import location4.LocationSourceManager;
import app.location7.GeoDistance;
import location.util.LocationFormatter;
import location.util.ManufacturerUtil;
import stats.Metrics;
import provider.LocationProvider;
import location.ExtendedLocation;
import satellite.SatelliteListener;
import threading.LooperHandleApi;
import threading.TaskHandler;
import gps.GpsState;
import gps.ProviderStateListener;
import stats.GpsStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * description：gps定位请求，软件算法
 */
public class GpsLocationProvider extends LocationProvider {
    /**
     * Built with the same locationProcessor; handleLocation drops a fix when checkLocation returns
     * 1, and a result of 3 makes the accepted fix record state 3.
     */
    private final PositionChecker positionChecker;
    private GnssSignalCollector gpsAssist;
    /**
     * Only gpsTimeoutTask starts this monitor. Every accepted fix and stop() stop it, so it runs
     * only after resetDelay ms have passed without an accepted fix.
     */
    private GnssLossMonitor locationCache;
    private LocationSourceManager locationSource;
    private LocationProcessor locationProcessor;
    private BaseLocator rtkLocator;
    private HmsLocator hmsLocator;
    private LooperHandleApi clientSession;
    private TaskHandler handler;
    private SatelliteListener satelliteCallback;
    private boolean softEnabled;
    /**
     * Delay before gpsTimeoutTask fires; setFastMode sets 5000 ms when fast and 10000 ms
     * otherwise.
     */
    private int resetDelay = 10000;
    /**
     * Stays 2000 ms until setFastMode sets 1200 (fast) or 10000; start uses 100 ms instead when
     * keepSoftAlgo is set.
     */
    private int softGnssTimeout = 2000; //软件gnss超时
    private boolean cloudUpload = false; //云控上传开关
    private int uploadIntervalNormal = 1000 * 60 * 5; //普通上传间隔
    private int uploadInterval = 1000 * 10; //高频上传间隔
    private int uploadDistance = 2000; //高频上传距离阈值
    /**
     * Copied from the default normal interval at construction. After that only requestCallback
     * changes it, so a new heartbeat value for uploadIntervalNormal reaches it only at the next
     * network reply below the distance threshold.
     */
    private int uploadIntervalCurr = uploadIntervalNormal; //当前上传间隔
    /**
     * Written by requestCallback and uploadGpsCache and sent as the last '#' field of the upload
     * string; reset to 0 when a reply is closer than uploadDistance.
     */
    private int tranceDistance = 0; //移动距离
    private final ForgeryFilter forgeryFilter;
    private final IndoorFilter indoorFilter;
    private boolean softRtkExpansion;
    /**
     * '#'-delimited scene list, replaceable from cloud config. isSceneEnabled searches for "#n#",
     * so scene 1 matches this default but scene 12 would not, even though "1" and "2" both appear.
     */
    private String rtkSceneEnable ="#5#1#2#";
    /**
     * Static, so the value read by one instance carries over to later ones. When true, the first
     * soft timeout fires after 100 ms and accepted fixes do not stop soft GNSS.
     */
    private static boolean keepSoftAlgo = false;

    /**
     * elapsedRealtime of the last upload. At 0 the first upload waits until elapsedRealtime itself
     * reaches the interval, e.g. 300000 ms of uptime at the normal default.
     */
    private long startTime = 0;
    /**
     * Latest network reply; uploadGpsCache measures distance against it only while its tick time
     * is under 3000 ms old.
     */
    private AmapLocation lastNetworkResult;

    /**
     * Registered in start and removed in stop. Acts only when the value passed is 2: it starts
     * rtkLocator when the current scene is in rtkSceneEnable, starts HmsLocator only in scene 5,
     * and stops each helper otherwise.
     */
    private ProviderStateListener sceneListener =  new ProviderStateListener() {
        @Override
        public long getType() {
            return 0x00000002L;
        }

        @Override
        public void onStateChanged(int scene) {
            if (scene == 2) {
                try {
                    boolean isIn = isSceneEnabled(GpsState.getScene());
                    if (isIn) {
                        if (rtkLocator != null) rtkLocator.start();
                    } else {
                        if (rtkLocator != null) rtkLocator.stop();
                    }

                    if (GpsState.getScene() == 5) {
                        if (hmsLocator != null) hmsLocator.start();
                    } else {
                        if (hmsLocator != null) hmsLocator.stop();
                    }
                    Log2.info("gpsloc", "rtk scene:" + GpsState.getScene() + "," + isIn);
                } catch (Exception e) {
                    Log2.errorWithThrowable("gpsloc", e);
                }
            }
        }
    };

    /**
     * locationProcessor is created before LocationSourceManager and PositionChecker because both
     * receive it. The soft helpers (rtkLocator, HmsLocator, heartbeat config, keepSoftAlgo) are
     * set up only when soft is true and the protocol code is not 12. Otherwise rtkLocator and
     * hmsLocator stay null, and each use of them checks for null. NmeaGgaChecker is started once
     * here and stopped in stop().
     */
    public GpsLocationProvider(boolean soft, LooperHandleApi client) {
        super();

        //软件算法
        this.softEnabled = soft;
        this.clientSession = client;
        this.handler = AppContext.getHandlerFactory().createMessageSender(clientSession, null);

        NmeaGgaChecker.getInstance().start(clientSession);

        gpsAssist = new GnssSignalCollector(client);

        locationCache = new GnssLossMonitor(client);

        locationProcessor = new LocationProcessor();
        locationProcessor.setSoftEnabled(soft);

        GnssRestrictor.getInstance().start(client, soft);

        locationSource = new LocationSourceManager(locationProcessor, relayListener, client);

        positionChecker = new PositionChecker(client, locationProcessor);

        //伪造过滤，小米等
        forgeryFilter = new ForgeryFilter();

        //室内过滤
        indoorFilter = new IndoorFilter();

        //定位移动距离和间隔
        gpsListener.setMinTime(1000);
        // start overwrites the minimum time with getMinTime() before registering.
        gpsListener.setMinDistance(0.0);

        if (soft && SdkState.getProtocolCode() != 12) {
            //软rtk
            String type = BasicCloudConfig.get().getString("rtk_type_soft", "amap");
            rtkSceneEnable = BasicCloudConfig.get().getString("rtk_type_soft_scene", rtkSceneEnable);
            // Any non-empty type gives the same GnssSoftLocator; with the non-empty default, the
            // branch is skipped only when config sets an empty string.
            if (!LocationFormatter.isEmpty(type)) {
                rtkLocator = new GnssSoftLocator();
                rtkLocator.init();
                rtkLocator.setListener(rtkListener);
            }

            softRtkExpansion = BasicCloudConfig.get().getBoolean("softrtk_expansion", true);

            String sysType = BasicCloudConfig.get().getString("rtk_type_sys", "");
            // HmsLocator is built only when config selects "hms" and one of the two vendor checks
            // passes.
            if ("hms".equals(sysType)) {
                if (ManufacturerUtil.isHuawei() || ManufacturerUtil.isHonor()) {
                    hmsLocator = new HmsLocator();
                }
            }

            //云控心跳
            BasicCloudConfig.get().register(new CloudRequest("heartbeat") {
                // optBoolean and optInt return the current field value when a key is missing or
                // not convertible, so a partial heartbeat object changes only the keys it
                // contains.
                @Override
                public void handlePresent() {
                    JSONObject object = BasicCloudConfig.get().getJsonOr("heartbeat", new JSONObject());
                    try {
                        cloudUpload = object.optBoolean("enable", cloudUpload);
                        uploadIntervalNormal = object.optInt("default_time", uploadIntervalNormal);
                        uploadInterval = object.optInt("high_frequency", uploadInterval);
                        uploadDistance = object.optInt("dis_threshold", uploadDistance);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void handleMissing() {

                }
            }, client);

            // Read only under protocol code 8; other codes keep the static value as it stands.
            if (SdkState.getProtocolCode() == 8) {
            	keepSoftAlgo = BasicCloudConfig.get().getBoolean("keepAlgoSoft", keepSoftAlgo);
			}
        }
    }

    public void setSatelliteCallback(SatelliteListener callback) {
        this.satelliteCallback = callback;
    }

    @Override
    public void reset() {

    }

    @Override
    public void init() {

    }

    /**
     * Reports the base class started state; the empty overrides around it do nothing.
     */
    @Override
    public boolean isRunning() {
        return isStarted();
    }

    @Override
    public void setBackground(boolean background) {

    }

    @Override
    public void onConfigChanged() {

    }

    /**
     * The new delays apply the next time the tasks are posted, in start or after the next accepted
     * fix, not to tasks already waiting on the handler.
     */
    @Override
    public void setFastMode(boolean fast) {
        resetDelay = fast ? 5000 : 10000;
        softGnssTimeout = fast ? 1200 : 10000;
        locationProcessor.setFastMode(fast);
    }

    /**
     * Only ExtendedLocation instances reach the processor; any other AmapLocation is ignored.
     */
    @Override
    public void onExternalLocation(AmapLocation change) {
        if (change instanceof ExtendedLocation) {
            ExtendedLocation location = (ExtendedLocation) change;
            locationProcessor.onExtendedLocation(location);
        }
    }

    /**
     * Example: with "#5#1#2#", scene 5 looks for "#5#" and matches, while scene 3 looks for "#3#"
     * and does not.
     */
    private boolean isSceneEnabled(int scene) {
        return rtkSceneEnable.contains("#" + scene + "#");
    }

    /**
     * All steps share one try. An exception logs and skips the rest, e.g. a failure registering
     * satellites leaves the timeouts unposted and rtkLocator unstarted. Removing each task before
     * posting it keeps a single pending copy if start runs twice.
     */
    @Override
    public void start() {
        try {
            gpsListener.setMinTime(getMinTime());
            gpsListener.setFilterMock(filterMock);
            LocationEngine.GPS.register(gpsListener, clientSession);
            LocationEngine.SATELLITES.register(satelliteListener, handler.getLooperHandle());
            locationSource.start();
            Log2.info("gpsloc", "req gps update");

            //超时检测
            handler.removeCallbacks(gpsTimeoutTask);
            handler.postDelayed(gpsTimeoutTask, resetDelay);
            handler.removeCallbacks(softTimeoutTask);
            handler.postDelayed(softTimeoutTask, keepSoftAlgo ? 100L : softGnssTimeout);

            // The processor is started only under GnssConfig.softMode or driftEnabled, but stop
            // releases it in every case.
            if (GnssConfig.softMode || GnssConfig.driftEnabled) {
                if (locationProcessor != null) {
                    locationProcessor.start();
                }
            }

            // The listener is added before the scene check so later scene changes can start or
            // stop rtkLocator. HmsLocator is not started here; only a later scene change can start
            // it. resetNoMoveFilter clears the stationary count left over from an earlier session.
            GpsState.addListener(sceneListener);
            forgeryFilter.resetNoMoveFilter();
            boolean isIn = isSceneEnabled(GpsState.getScene());
            if (isIn) {
                if (rtkLocator != null) {
                    rtkLocator.start();
                }
            }
            Log2.info("gpsloc", "rtk is in scene:" + GpsState.getScene() + "," + isIn);
        } catch (Exception e) {
            Log2.warnWithCause("gpsloc", "gps request error:", e);
        }
    }

    /**
     * The scene listener goes first so no scene change restarts a helper during teardown. The
     * timeouts are cancelled so gpsTimeoutTask cannot start locationCache after stop. Any
     * exception skips the remaining steps.
     */
    @Override
    public void stop() {
        try {
        	GpsState.removeListener(sceneListener);

            //移除超时检测
            handler.removeCallbacks(gpsTimeoutTask);
            handler.removeCallbacks(softTimeoutTask);

            locationCache.stop();

            locationSource.stopSoftGnss();

            LocationEngine.SATELLITES.unregister(satelliteListener);
            if (locationProcessor != null) {
               locationProcessor.release();
            }

            //移除监听
            LocationEngine.GPS.unregister(gpsListener);
            locationSource.stop();
            Log2.info("gpsloc", "remove gps update");
            if (rtkLocator != null) {
                rtkLocator.stop();
                Log2.info("gpsloc", "remove rkt update");
            }
            if (hmsLocator != null) {
                hmsLocator.stop();
                Log2.info("gpsloc", "remove hms update");
            }

            NmeaGgaChecker.getInstance().stop();

            // Cancels a pending indoor request; the started flag makes this a no-op if none was
            // made.
            indoorFilter.unregisterIndoor();

        } catch (Exception e) {
            Log2.warnWithCause("gpsloc", "gps remove error:", e);
        }
    }

    /**
     * Copies satelliteCallback into a local so the null check and the call use the same value, and
     * passes a new ArrayList copy of the status list.
     */
    final GnssStatusListener satelliteListener = new GnssStatusListener() {

        @Override
        public void onStarted() {
        }

        @Override
        public void onSatelliteChanged(int satelliteCount, float cn0s, List statusInfoList) {
            SatelliteListener callback = satelliteCallback;
            if (callback != null) {
                callback.onSatelliteChanged(satelliteCount, cn0s, new ArrayList<>(statusInfoList));
            }
        }

        @Override
        public void onFirstFix(int second) {

        }

        @Override
        public void onStopped() {
        }
    };

    /**
     * Forwards only "gps" fixes with subtype 14 or 15. While HmsLocator holds a fix newer than its
     * timeout (10000 ms by default), RTK fixes are dropped so HmsLocator results take precedence.
     */
    final LocationListener2 rtkListener = new LocationListener2() {
        @Override
        public void onLocationChanged(AmapLocation location) {
            if (!AmapLocation.isLocationCorrect(location)) {
                Log2.warn("gpsloc", "rtk loc is null");
                return;
            }
            if ("gps".equals(location.getProvider())
                    && (location.getSubType() == 14 || location.getSubType() == 15)) {

                if (hmsLocator != null && hmsLocator.hasRecentLocation()) {
                    return;
                }

                LocationListener2 listen = GpsLocationProvider.this.resultListener;
                if (listen != null) listen.onLocation(location);
            }
        }

        @Override
        public void onLocation(AmapLocation location) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status) {

        }
    };

    /**
     * Given to LocationSourceManager; its results go to resultListener without passing
     * handleLocation's filters.
     */
    final LocationRequestConfig relayListener = new LocationRequestConfig() {
        @Override
        public void onLocationChanged(AmapLocation location) {
            LocationListener2 listener = GpsLocationProvider.this.resultListener;
            if (listener != null) listener.onLocation(location);
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status) {

        }
    };

    /**
     * Fires resetDelay ms after start or the last accepted fix. Rejected fixes return before the
     * re-post, so a stream of only rejected fixes still triggers it. It starts the loss monitor
     * and withdraws the heartbeat request; uploadGpsCache submits it again on the next upload.
     */
    final Runnable gpsTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Metrics.record(110103, null);
            locationCache.start();
            removeRequestHeartbeat();
        }
    };

    /**
     * Skips the soft timeout when GpsStatistics reports 2 or 3, the values handleLocation passes
     * to recordState for accepted fixes.
     */
    final Runnable softTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (2 != GpsStatistics.getState() && 3 != GpsStatistics.getState()) {
                Log2.info("gpsloc", "soft gnss timeout");
                locationSource.onSoftTimeout();
            }
        }
    };

    /**
     * Exceptions from handleLocation are caught so the listener keeps receiving. A throw partway
     * through leaves the timeouts as they were, not re-posted.
     */
    final LocationRequestConfig gpsListener = new LocationRequestConfig("location") {
        @Override
        public void onLocationChanged(AmapLocation location) {
            try {
                handleLocation(location);
            } catch (Exception e) {
                Log2.errorWithThrowable("gpsloc", e);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            LocationListener2 listener = GpsLocationProvider.this.resultListener;
            if (listener != null) listener.onStatusChanged(provider, status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Metrics.record(110145, ("provider enable:" + provider).getBytes());
        }

        // Every provider disable is recorded, but only the "gps" provider bumps counter 111.
        @Override
        public void onProviderDisabled(String provider) {
            if ("gps".equals(provider)) {
                Log2.info("gpsloc", "gps closed");
                Metrics.count(111);
            }
            Metrics.record(110146, ("provider disable:" + provider).getBytes());
        }

    };

    /**
     * The filters run in a fixed order, and the first rejection returns. Each rejection passes its
     * own code to recordFiltered (1 forgery, 2 fence, 3 position check, 5 indoor) and returns
     * before the timeouts are re-posted. processLocation runs after the fence check but before the
     * position check, so the processor also sees fixes the position check later drops.
     */
    private void handleLocation(AmapLocation location) {
        if (!AmapLocation.isLocationCorrect(location)) {
            Log2.warn("gpsloc", "gps loc is null");
            return;
        }

        // These counters split incoming fixes by screen state before filtering; the matching pair
        // further down counts only accepted fixes.
        if (GpsState.isScreenOn()) {
            Metrics.count(102212);
        } else {
            Metrics.count(102207);
        }

        if (GpsState.isExtraCountEnabled()) {
            if (GpsState.isScreenOn()) {
                Metrics.count(102312);
            } else {
                Metrics.count(102307);
            }
        }

        NmeaGgaChecker.getInstance().checkLocation(location);

        String desc = LocationFormatter.toLogString(location, null);
        int forgery = forgeryFilter.classifyLocation(location);
        if (forgery != -1) {
            GpsStatistics.recordFiltered(1, 1, softEnabled);
            Metrics.count(100261);
            Metrics.record(110102, (desc + "#" + forgery).getBytes());
            return;
        }

        // The result is kept: 1 drops the fix now, and 3 later makes an accepted fix record state
        // 3.
        int gnssLimit = GnssRestrictor.getInstance().matchFence(location);
        if (gnssLimit == 1) {
            GpsStatistics.recordFiltered(1, 2, softEnabled);
            Metrics.record(110100, desc.getBytes());
            return;
        }

        locationProcessor.processLocation(location);

        int powerFitterResult = positionChecker.checkLocation(location);
        if (powerFitterResult == 1) {
            GpsStatistics.recordFiltered(1, 3, softEnabled);
            Metrics.record(110101, desc.getBytes());
            return;
        }

        // IodManager is fed before the indoor check, so it also sees fixes the indoor filter
        // drops.
        IodManager.getInstance().onGpsLocation(location);

        if (indoorFilter.matchIndoorFix(location) == 1) {
            GpsStatistics.recordFiltered(1, 5, softEnabled);
            return;
        }

        // Example: gnssLimit 0 with powerFitterResult 3 records state 3; both at 0 records state
        // 2.
        if (gnssLimit == 3 || powerFitterResult == 3) {
            GpsStatistics.recordState(3, softEnabled);
        } else {
            GpsStatistics.recordState(2, softEnabled);
        }

        locationCache.stop();

        locationSource.onLocation(location);
        dispatchLocation(location);

        //定位结果
        if (GpsState.isScreenOn()) {
            Metrics.count(102213);
        } else {
            Metrics.count(102208);
        }

        if (GpsState.isExtraCountEnabled()) {
            if (GpsState.isScreenOn()) {
                Metrics.count(102313);
            } else {
                Metrics.count(102308);
            }
        }

        LocationCache.getInstance().addLocation(location);

        Metrics.count(106);

        uploadGpsCache(location);

        //移除gnss监听
        if (!keepSoftAlgo) {
        	locationSource.stopSoftGnss();
		}

        //重置超时检测
        handler.removeCallbacks(gpsTimeoutTask);
        handler.postDelayed(gpsTimeoutTask, resetDelay);

        handler.removeCallbacks(softTimeoutTask);
        handler.postDelayed(softTimeoutTask, softGnssTimeout);
    }

    /**
     * Checks run in this order: switch off, invalid fix, getPcdType above 0, normal-mode limits,
     * then the interval. Distance is measured before the interval check, so tranceDistance updates
     * even when no upload follows.
     */
    private void uploadGpsCache(AmapLocation location) {
        if (!cloudUpload) return;
        if (!AmapLocation.isLocationCorrect(location)) return;

        if (location.getPcdType() > 0) return;
        // The getSpeed() and getAccuracy() limits apply only in normal mode; high-frequency mode uploads without
        // them. E.g. getSpeed() of 30 gives 108 and skips the upload.
        if (uploadIntervalCurr == uploadIntervalNormal) {
            if (location.getSpeed() * 3.6F > 100) return;
            if (location.getAccuracy() > 20) return;
        }

        long currTime = AppContext.getClock().elapsedRealtime();
        AmapLocation lastResult = lastNetworkResult;
        if (lastResult != null) {
            // When the last reply is 3000 ms or older, tranceDistance keeps its previous value.
            if (currTime - lastResult.getLocationTickTime() < 3000) {
                tranceDistance = (int) GeoDistance.distanceMeters(lastResult.getLongitude(),
                        lastResult.getLatitude(),
                        location.getLongitude(),
                        location.getLatitude());
            }
        }

        // Example: interval 10000 and last upload at 50000 ms; a fix at 58000 returns, one at
        // 61000 uploads and sets startTime to 61000. startTime moves before the request, so a
        // failed request still waits a full interval.
        if (currTime - startTime < uploadIntervalCurr) {
            return;
        }
        startTime = currTime;

        // Each upload re-submits the forced request through the shared request manager on
        // clientSession.
        requestCallback.setForced(true);
        HashMap<String, String> params = new HashMap<>();
        // Fields are joined by '#'. With getLatitude 39.9, getLongitude 116.4, getSpeed 1.2, getAccuracy 8, getLocationUtcTime() 3500 ms behind the
        // clock and distance 0, the result is "39.900000#116.400000#1.2#8.0#3#2#0". The age is
        // truncated to whole seconds.
        String gpsInfo = String.format("%.6f",
                location.getLatitude())
                + "#" +
                String.format("%.6f",
                        location.getLongitude())
                + "#" +
                String.format("%.1f", location.getSpeed())
                + "#"
                + String.format("%.1f",
                location.getAccuracy())
                + "#" +
                (AppContext.getClock().currentTimeMillis() - location.getLocationUtcTime()) / 1000
                + "#2#" +
                tranceDistance;
        params.put("gpscache", gpsInfo);

        AppContext.getRequestManager().request(requestCallback, false, clientSession);
    }

    /**
     * Withdraws the heartbeat request so no uploads are sent while gpsTimeoutTask has seen no
     * accepted fix.
     */
    private void removeRequestHeartbeat() {
        AppContext.getRequestManager().remove(requestCallback);
        Log2.info("gpsloc", "request-heartbeat remove");
    }

    /**
     * A reply sets lastNetworkResult even when it is null. With both locations present, a gap of
     * 2500 m against the default 2000 switches to the 10000 ms interval; 1500 m restores the
     * normal interval and zeroes tranceDistance. If either location is null, the interval stays as
     * it is.
     */
    private final LocationEventListener requestCallback = new LocationEventListener(2) {
        @Override
        public void onEvent(final ExtendedLocation location, CellScanResult scanResult) {
            lastNetworkResult = location;
            IodManager.getInstance().onLocation(location);

            //判断是否需要高频
            if (GpsState.getLastLocation() != null && location != null) {
                tranceDistance = (int) GeoDistance.distanceMeters(GpsState.getLastLocation().getLongitude(),
                        GpsState.getLastLocation().getLatitude(), location.getLongitude(), location.getLatitude());
                if (tranceDistance >= uploadDistance) {
                    uploadIntervalCurr = uploadInterval;
                } else {
                    uploadIntervalCurr = uploadIntervalNormal;
                    tranceDistance = 0;
                }
            }
        }
    };

    /**
     * Reads its three config flags once at construction, so later config changes do not reach this
     * instance. classifyLocation returns -1 to accept, or the code 1 to 8 of the rule that
     * matched, and handleLocation records that code.
     */
    private class ForgeryFilter {
        private boolean xiaomiEnabled = false;
        private boolean vivoEnabled = true;
        private boolean commonEnabled = false;
        private final NoMoveFilter noMoveFilter;

        private AmapLocation lastLocation;

        ForgeryFilter() {
            noMoveFilter = new NoMoveFilter();
            try {
                JSONObject object = BasicCloudConfig.get().getJsonOr("forgery", new JSONObject());
                xiaomiEnabled = object.optBoolean("xiaomi", xiaomiEnabled);
                vivoEnabled = object.optBoolean("vivo", vivoEnabled);
                commonEnabled = object.optBoolean("common", commonEnabled);
                Log2.info("gpsloc", "eanble:" + "," + (xiaomiEnabled ? 1 : 0)
                        + "," + (vivoEnabled ? 1 : 0)
                        + "," + (commonEnabled ? 1 : 0));
            } catch (Exception e) {
                Log2.logError(e);
            }
        }

        void resetNoMoveFilter() {
            noMoveFilter.reset();
        }

        /**
         * Truncating after scaling by 1e7 makes coordinates that differ below 1e-7 compare equal,
         * e.g. 39.90000001 and 39.90000009 both give 399000000. Accuracies above about 214.75
         * clamp to Integer.MAX_VALUE and also compare equal.
         */
        private boolean isSameLocation(AmapLocation first, AmapLocation second) {
            boolean same = false;
            if (first != null && second != null) {
                int firstAccuracy = (int) (first.getAccuracy() * 10000000.0F);
                int firstLat = (int) (first.getLatitude() * 10000000.0D);
                int firstLon = (int) (first.getLongitude() * 10000000.0D);
                int secondAccuracy = (int) (second.getAccuracy() * 10000000.0F);
                int secondLat = (int) (second.getLatitude() * 10000000.0D);
                int secondLon = (int) (second.getLongitude() * 10000000.0D);
                if (firstAccuracy == secondAccuracy && firstLat == secondLat && firstLon == secondLon) {
                    same = true;
                }
            }

            return same;
        }

        public int classifyLocation(AmapLocation location) {
            if (location == null) {
                return -1;
            }
            // Null and dimmed-state fixes return -1 before any rule, so the no-move filter never
            // sees them.
            if (AppContext.getDeviceState().isLocationDim()) {
                return -1;
            }
            int result = -1;
            if (!ManufacturerUtil.isHuawei() && !ManufacturerUtil.isHonor()) {
                // The vendor branches exclude each other. Huawei and Honor get only the getType() == 768
                // rule, and the Xiaomi and Vivo rules apply only when their config flag is on.
                if (ManufacturerUtil.isXiaomi() && this.xiaomiEnabled) {
                    if (location.getAccuracy() >= 1000.0F) {
                        result = 2;
                    }
                } else if (ManufacturerUtil.isVivo() && this.vivoEnabled) {
                    int satelliteCount = location.getOptAttrInt("satelliteCount", 0);
                    // Example: satelliteCount 31, altitude 0 and accuracy 30 gives 3; the same fix
                    // with accuracy 35 passes, since 35 is neither exact nor at least 40.
                    if ((satelliteCount == 1 || satelliteCount == 31) && location.getAltitude() == 0.0D && (location.getAccuracy() >= 40.0F || location.getAccuracy() == 25.0F || location.getAccuracy() == 29.0F || location.getAccuracy() == 30.0F)) {
                        result = 3;
                    }
                }
            } else if (location.getType() == 768) {
                result = 1;
            }

            // The common rules are tried only when the vendor rules left -1, and the first that
            // matches wins.
            if (this.commonEnabled && result == -1) {
                int type = location.getType();

                if (type == 769) {
                    result = 4;
                } else if (type == 771 && location.getAccuracy() > 1000.0F) {
                    result = 5;
                } else if (location.getOptAttrInt("satelliteCount", 0) == 0 && location.getSpeed() == 0.0F && location.getBearing() == 0.0F) {
                    result = 6;
                } else if (this.isSameLocation(this.lastLocation, location)) {
                    result = 7;
                }
            }

            //不动检测
            if (result == -1) {
                if (noMoveFilter.isStationary(location)) {
                    Metrics.count(102410);
                    result = 8;
                }
            }

            // lastLocation changes only for rejected fixes, so rule 7 compares against the last
            // rejected fix, not the last accepted one.
            if (result != -1) this.lastLocation = location;
            return result;
        }
    }

    /**
     * Threshold is fixed when the filter is built and cannot change later.
     */
    private static class NoMoveFilter {
        private AmapLocation lastFilterLocation;
        private int sameCount = 0;
        private final int threshold;

        private NoMoveFilter() {
            int val = BasicCloudConfig.get().getInt("gnssfilter_nmsize", 0);
            // Example: a config value of 0 or below disables the filter, 3 is raised to 5, and 8
            // stays 8.
            threshold = val > 0 && val < 5 ? 5 : val;
        }

        /**
         * Counts fixes whose six fields equal the stored baseline. A null fix, a missing baseline,
         * or getSpeed() not above 5.5 clears the count and makes this fix the new baseline. A fix that
         * differs only moves the baseline and keeps the count. Returns true once the count reaches
         * threshold; with threshold 5 that is the fifth match and every match after it.
         */
        public boolean isStationary(AmapLocation location) {
            if (threshold <= 0) return false;
            AmapLocation last = lastFilterLocation;
            if (location == null
                    || last == null
                    || !(location.getSpeed() > 5.5D)) {
                // The recover message is logged only when the count had passed the threshold, e.g.
                // 6 or more with threshold 5.
                if (sameCount > threshold) {
                    Log2.logInfoNoTag("gpsloc", "gnss-nomove recover");
                }
                sameCount = 0;
                lastFilterLocation = location;
                return false;
            } else {
                if (location.getLatitude() == last.getLatitude() &&
                        location.getLongitude() == last.getLongitude() &&
                        location.getAccuracy() == last.getAccuracy() &&
                        location.getAltitude() == last.getAltitude() &&
                        location.getSpeed() == last.getSpeed() &&
                        location.getBearing() == last.getBearing()) {
                    ++sameCount;
                    if (sameCount >= threshold) {
                        // Logs once, on the match that reaches the threshold; later matches return
                        // true silently.
                        if (sameCount == threshold) {
                            Log2.logInfoNoTag("gpsloc",
                                    "gnss-nomove filter:" + sameCount + "#" + (int) (location.getLatitude() * 1E6) + "#" + (int) (location.getLongitude() * 1E6));
                        }
                        return true;
                    }
                }
                lastFilterLocation = location;
            }
            return false;
        }

        /**
         * Does nothing when the filter is disabled, because isStationary then never changes the
         * state.
         */
        public void reset() {
            if (threshold <= 0) return;
            lastFilterLocation = null;
            sameCount = 0;
        }
    }

    /**
     * Asks for periodic indoor results every 5000 ms only while the fix is "gps", GpsState reports
     * indoor, environment type is 1 and the score is at least 80; any other case cancels the
     * request. indoorLocation keeps the last non-null reply.
     */
    public class IndoorFilter {
        private boolean skipIndoor;
        private ExtendedLocation indoorLocation;
        private boolean started;

        private IndoorFilter() {
            try {
                skipIndoor = BasicCloudConfig.get().getBoolean("skipIndoorGps", false);
                Log2.info("gpsloc", "indoor gnss float:" + skipIndoor);
            } catch (Exception e) {
                Log2.logError(e);
            }
        }

        /**
         * The started flag keeps register and unregister idempotent, so repeated fixes submit one
         * request and remove it once.
         */
        private void registerIndoor() {
            if (!started) {
                indoorCallback.setInterval(5000);
                indoorCallback.setForced(true);
                AppContext.getRequestManager().request(indoorCallback, false, clientSession);
                started = true;
            }
        }

        private void unregisterIndoor() {
            if (started) {
                AppContext.getRequestManager().remove(indoorCallback);
                started = false;
            }
        }

        /**
         * @param location
         * @return -1/正常 1/过滤
         */
        int matchIndoorFix(AmapLocation location) {
            // With skipIndoor off, no request is ever made and every fix passes.
            if (!skipIndoor) {
                return -1;
            }
            if (location == null || !"gps".equals(location.getProvider())) {
                unregisterIndoor();
                return -1;
            }
            if (!GpsState.isIndoor()) {
                unregisterIndoor();
                return -1;
            }
            if (GpsState.getEnvironmentType() == 1 && GpsState.getEnvironmentScore() >= 80) {
                Metrics.count(102136); //启动室内请求
                registerIndoor();
            } else {
                unregisterIndoor();
                return -1;
            }

            int ret = -1;
            // The do/while(false) lets each check break out with ret still -1.
            do {
                // The 5000 ms age limit matches the request interval, so only a reply from about
                // the last period counts.
                if (indoorLocation == null
                        || AppContext.getClock().currentTimeMillis() - indoorLocation.getLocationUtcTime() > 5000)  break;

                String adcode = indoorLocation.getAdCode();
                String source = indoorLocation.getInfoSource();
                if (!"-1".equals(adcode) || !"7".equals(source)) break;

                // Off Wi-Fi, or at network index 1, the request is also cancelled, not just
                // skipped for this fix.
                if (AppContext.getDeviceState().getRawNetworkType() != android.net.ConnectivityManager.TYPE_WIFI
                        || AppContext.getDeviceState().getNetworkIndex() == 1) {
                    unregisterIndoor();
                    break;
                }

                double dis = GeoDistance.distanceMeters(indoorLocation.getLongitude(), indoorLocation.getLatitude(),
                        location.getLongitude(), location.getLatitude());
                // Example: an indoor reply 3 s old and 80 m from the fix makes the fix dropped
                // (1); at 30 m the fix passes.
                if (dis < 50) break;

                Metrics.count(102137); //过滤
                ret = 1;
            } while (false);
            return ret;
        }

        /**
         * A null reply is ignored and the previous indoorLocation stays.
         */
        private final LocationEventListener indoorCallback = new LocationEventListener(256) {
            @Override
            public void onEvent(ExtendedLocation location, CellScanResult scanResult) {
                if (location != null) {
                    indoorLocation = location;
                    Metrics.record(102138, indoorLocation.toJson().toString().getBytes());
                }
            }
        };
    }

    /**
     * Config is read only when the factory returns a locator for "9"; otherwise cities stays null
     * and isInCity is false. running means start was called and stop has not run yet, and started
     * means the locator actually started. While running, its own scene listener calls start on
     * every state change, so a failed isInCity check can later succeed.
     */
    private class HmsLocator {
        private long timeout = 10 * 1000;
        private String[] cities;
        private boolean running;
        private boolean started;
        private AmapLocation lastLocation;
        private BaseLocator locator;

        private HmsLocator() {
            locator = LocatorFactory.getInstance().createLocator("9");
            if (locator != null) {
                locator.init();
                locator.setListener(locationListener);

                JSONObject object = BasicCloudConfig.get().getJsonOr("hms", new JSONObject());
                timeout = object.optLong("timeout", timeout);
                // Example: "a,,b" splits into "a", "" and "b", and isInCity skips the empty entry.
                cities = object.optString("city", "").split(",");
            }
        }

        /**
         * running is set and the listener added even when isInCity fails, which lets later state
         * changes retry.
         */
        public void start() {
            if (started) return;

            running = true;
            GpsState.addListener(sceneListener);

            if (!isInCity()) return;
            if (locator != null) {
                locator.start();
                started = true;
                return;
            }
        }

        private boolean isInCity() {
            boolean isCity = false;
            do {
                if (cities == null) break;

                for (String city : cities) {
                    if (LocationFormatter.isEmpty(city)) continue;
                    if (city.equals(SdkState.getSdkPlatform())) {
                        isCity = true;
                        break;
                    }
                }
            } while (false);
            return isCity;
        }

        /**
         * Example: with timeout 10000, a fix 4 s old counts as recent and suppresses RTK; one 12 s
         * old does not.
         */
        public boolean hasRecentLocation() {
            return lastLocation != null && AppContext.getClock().currentTimeMillis() - lastLocation.getLocationUtcTime() < timeout;
        }

        public void stop() {
            // Returns early unless start ran; its scene listener is taken off even if locating never began.
            if (!running) return;

            running = false;
            if (locator != null) locator.stop();

            GpsState.removeListener(sceneListener);
            started = false;
        }

        private LocationListener2 locationListener = new LocationListener2() {
            @Override
            public void onLocation(AmapLocation location) {

            }

            // lastLocation is set only when a resultListener received the fix, so undelivered
            // fixes never suppress RTK.
            @Override
            public void onLocationChanged(AmapLocation location) {
                if (!AmapLocation.isLocationCorrect(location)) {
                    Log2.warn("gpsloc", "hms loc is null");
                    return;
                }
                if ("gps".equals(location.getProvider())
                        && (location.getSubType() == 14
                        || location.getSubType() == 15)) {
                    LocationListener2 listener = GpsLocationProvider.this.resultListener;
                    if (listener != null) {
                        listener.onLocation(location);
                        lastLocation = location;
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status) {

            }
        };

        /**
         * Runs only while this locator is running; start returns at once once the locator has
         * started.
         */
        private ProviderStateListener sceneListener = new ProviderStateListener() {
            @Override
            public long getType() {
                return 0x00000020L;
            }

            @Override
            public void onStateChanged(int scene) {
                if (running) start();
            }
        };
    }
}
