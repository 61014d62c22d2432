/*
 * Assigns each network location a scene code and a confidence. It draws on a native engine's
 * evaluation of satellite status or raw GNSS measurements, on GPS fix quality and on parking info,
 * then writes the result onto the location, sends it as a command and stores it. init must
 * succeed, with the engine returning 1, before the trackers exist and enabled is set; until then
 * onNetworkLocation, onGpsLocation, stop and destroy return early. onGpsLocation feeds fixes to
 * the trackers and the engine, and onNetworkLocation runs the decision. lastScene and
 * lastConfidence are written only through saveResult and are read by the decision, the trackers
 * and the parking tracker.
 */
package app.location7;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;
import java.util.List;

import app.ephemeris.EphemerisListener;
import app.ephemeris.EphemerisManager;
import guard.LocationGuarder;
import app.device.AppContext;
import core.LocationEngine;
import event.LocationEventListener;
import location.ExtendedLocation;
import location.util.FileUtils;
import location.util.LocationFormatter;
import location.util.ManufacturerUtil;
import location.util.CallStats;
import location3.GnssClockListener;
import location3.GnssStatusListener;
import log.Log2;
import model.ModelLoader;
import threading.LooperHandleApi;
import threading.TaskHandler;
import scan.CellScanResult;
import app.request.SdkState;
import gps.GpsState;
import storage.KeyValueStore;
import stats.Metrics;

public class IodLocationProcessor implements IodManager.IodListener {
    /**
     * The trackers reuse their last evaluation when called within intervalMs minus 200 ms of it.
     */
    public int intervalMs = 2000;
    /**
     * When set, init also creates the raw-measurement tracker that onNetworkLocation tries when
     * the satellite tracker gives nothing.
     */
    public boolean useCache;
    public boolean filterIns;
    /**
     * Passed to GpsState.isAllowed to gate the confidence-105 override in onNetworkLocation.
     */
    public String osdScene;
    public RawGnssTracker fallbackTracker;
    public GnssStatusTracker gnssTracker;
    public ParkingInfoTracker parkingTracker;
    public TaskHandler modelHandle;
    public LooperHandleApi config;
    public ModelLoader modelDownloader;
    public boolean enabled;
    public boolean iodActive;
    public boolean aidEnabled;
    /**
     * A value of -1 means no result yet; stop resets both fields to -1.
     */
    public int lastScene = -1;
    public int lastConfidence = -1;

    public IodLocationProcessor(int interval, boolean cache, boolean enableFilter, String scene) {
        intervalMs = interval;
        useCache = cache;
        filterIns = enableFilter;
        osdScene = scene;
    }

    @Override
    public void init(LooperHandleApi context) {
        config = context;
        modelHandle = AppContext.getHandlerFactory().createMessageSender(context, null);
        // Only under protocol code 8 is the model archive unpacked from the working directory. Its
        // name is read from CallStats and defaults to iod_model.zip.
        if (SdkState.getProtocolCode() == 8) {
            FileUtils.unzip(new File(System.getProperty("user.dir") + File.separator
                    + CallStats.getValueOrDefault("iod_model_name", "iod_model.zip")).getAbsolutePath(), ".", true);
        }
        String modelDir = FileUtils.getCacheDir() + "/gnss/model/RF";
        // The engine is initialized only if the bundled model was copied into the cache directory.
        boolean copied = AppContext.copyAsset("model/RF", modelDir);
        if (SdkState.getProtocolCode() == 8) {
            Log2.debug("IodDiscern2", "init release model success: " + copied);
        }
        // Downloaded data is stored under iod_model_settings, the key that loadModelSettings
        // parses when initModel is called.
        modelDownloader = new ModelLoader(context, "gnss_cn0_model", "https://models.example/model/get") {
            @Override
            public int getAreaLevel() {
                return 3;
            }

            @Override
            public int getModelVersion() {
                return 0;
            }

            @Override
            public void onModelReady(boolean success, long time, String data) {
                if (success) {
                    KeyValueStore.putString("iod_model_settings", data);
                }
            }
        };
        modelDownloader.loadModel();
        if (copied) {
            // Only result 1 creates the trackers, registers for ephemeris updates and sets
            // enabled. Any other value is logged and leaves the processor disabled.
            int result = AppContext.getIodEngine().initModel(modelDir, loadModelSettings());
            if (result == 1) {
                gnssTracker = new GnssStatusTracker();
                parkingTracker = new ParkingInfoTracker();
                if (useCache) {
                    fallbackTracker = new RawGnssTracker();
                }
                EphemerisManager.getInstance().register(ephemerisListener, config);
                enabled = true;
            } else {
                Log2.warn("IodDiscern2", "init : " + result);
            }
            if (SdkState.getProtocolCode() == 8) {
                Log2.debug("IodDiscern2", "init iod success: " + result);
            }
        } else {
            Log2.warn("IodDiscern2", "assets is: " + copied);
        }
    }

    @Override
    public void stop() {
        if (!enabled || !iodActive) {
            return;
        }
        iodActive = false;
        resetState();
        lastScene = -1;
        lastConfidence = -1;
    }

    @Override
    public void setAidEnabled(boolean enable) {
        aidEnabled = enable;
    }

    /**
     * The trackers pass report false, so their evaluations only update the cached result.
     * Decisions made in onNetworkLocation pass true and also go to the engine.
     */
    private void saveResult(long time, int scene, int confidence, boolean report) {
        lastScene = scene;
        lastConfidence = confidence;
        if (report) {
            AppContext.getIodEngine().reportResult(time, scene, confidence);
        }
    }

    /**
     * GNSS type 7 makes this false, even though the aid override in onNetworkLocation requires
     * type 7 or 4.
     */
    private boolean canUseIod() {
        return AppContext.getDeviceState().isGpsEnabled() && AppContext.getDeviceState().getGnssType() != 7;
    }

    @Override
    public void onNetworkLocation(AmapLocation loc) {
        if (!enabled || !AmapLocation.isLocationCorrect(loc)) {
            return;
        }
        long ts = AppContext.getClock().now();
        String locType = loc.getProvider();
        int scene = -1;
        int confidence = -1;
        // A good GPS fix settles the result as scene 2 with confidence 100. It also stops the
        // parking request and all trackers, so they restart on the next call that needs them.
        if (isGoodGps(loc)) {
            scene = 2;
            confidence = 100;
            saveResult(ts, scene, confidence, true);
            resetState();
        } else if (gnssTracker.checkFix(ts)) {
            scene = lastScene;
            confidence = lastConfidence;
            if (fallbackTracker != null) {
                fallbackTracker.stop();
            }
            // Override to confidence 104. It needs aid enabled, fix type 7 or 4, a scene-2 result
            // below 80, and loc.getSpeed() under 1.4.
            if (aidEnabled && (AppContext.getDeviceState().getGnssType() == 7 || AppContext.getDeviceState().getGnssType() == 4)
                    && scene == 2 && confidence < 80 && loc.getSpeed() < 1.4) {
                scene = 1;
                confidence = 104;
                saveResult(ts, scene, confidence, true);
            }
            // These parking adjustments change only the local scene and confidence, not lastScene,
            // so they reach the optional attributes but not setIod. For example, a saved 1/50 with
            // parkStatus "3" and parkMode "2" gives attributes 3 and 90, while setIod gets 1 and
            // setIodConfidence gets 50.
            ExtendedLocation parkInfo = GpsState.getParkingInfo();
            if ((scene == 1 || scene == 0) && parkInfo != null) {
                String status = parkInfo.getOptAttrString("parkStatus", null);
                String mode = parkInfo.getOptAttrString("parkMode", null);
                if ((parkInfo.getOptAttr("parkInfo") != null)) {
                    scene = 5;
                    confidence = 70;
                } else if ("3".equals(status) && "2".equals(mode)) {
                    scene = 3;
                    confidence = 90;
                } else if ("3".equals(status) && "4".equals(mode)) {
                    scene = 4;
                    confidence = 90;
                }
            }
        } else if (!"gps".equals(locType)) {
            // The raw tracker, when present, is tried first and its cached result reused.
            // Otherwise the chain below picks a scene and reports it.
            if (fallbackTracker != null && fallbackTracker.checkFix(ts)) {
                scene = lastScene;
                confidence = lastConfidence;
            } else {
                if (checkParkingMode()) {
                    scene = 1;
                    confidence = 101;
                } else if (checkSatelliteScene()) {
                    scene = 2;
                    confidence = 102;
                } else if (canUseIod() && LocationGuarder.getInstance().isTrackerReady()) {
                    scene = 2;
                    confidence = 103;
                } else {
                    scene = 1;
                    confidence = 50;
                }
                saveResult(ts, scene, confidence, true);
            }
            ExtendedLocation parkInfo = GpsState.getParkingInfo();
            // Unlike the branch above, parking info here can replace any scene except 2.
            if (scene != 2 && parkInfo != null) {
                String status = parkInfo.getOptAttrString("parkStatus", null);
                String mode = parkInfo.getOptAttrString("parkMode", null);
                if ((parkInfo.getOptAttr("parkInfo") != null)) {
                    scene = 5;
                    confidence = 70;
                } else if ("3".equals(status) && "2".equals(mode)) {
                    scene = 3;
                    confidence = 90;
                } else if ("3".equals(status) && "4".equals(mode)) {
                    scene = 4;
                    confidence = 90;
                }
            }
        }
        // A scene-1 result is overridden with confidence 105 when the OSD scene is allowed, the
        // tracker is ready and parking mode is not detected. The new scene is 2 only when
        // checkSatelliteScene is true and aid is off; otherwise it is 0.
        if (scene == 1 && GpsState.isAllowed(osdScene) && LocationGuarder.getInstance().isTrackerReady()
                && !checkParkingMode()) {
            int level = 2;
            if (!checkSatelliteScene() || aidEnabled) {
                level = 0;
            }
            scene = level;
            confidence = 105;
            saveResult(ts, scene, confidence, true);
        }
        // Scene 0 is written to the attributes as -1, for both scene and confidence.
        loc.putOptAttr("scence", scene == 0 ? -1 : scene);
        loc.putOptAttr("confidence", scene == 0 ? -1 : confidence);
        // When the scene is -1, both fields get -1; otherwise they take the last saved result
        // rather than the local one.
        loc.setIod(scene == -1 ? -1 : lastScene);
        loc.setIodConfidence(scene == -1 ? -1 : lastConfidence);
        GpsState.sendCommand("cmdappiod", lastScene, lastConfidence, null);
        // The parking tracker reads lastScene: a request starts for saved scenes 0 or 1 without
        // parking info and stops for scene 2.
        parkingTracker.onLocation(loc);
        // The last result is stored as "scene,confidence", for example "2,100", only when a scene
        // was decided.
        if (scene != -1) {
            String val = lastScene + "," + lastConfidence;
            KeyValueStore.putString("iod", val);
        }
    }

    public final double[] loadModelSettings() {
        // These defaults are returned when no usable settings are stored.
        double slope = 26.87;
        double intercept = 8.56;
        double snrSlope = 28.41;
        double snrIntercept = 7.75;
        try {
            String json = KeyValueStore.getString("iod_model_settings", "");
            if (!LocationFormatter.isEmpty(json)) {
                // Reads a comma-separated string. Fewer than four parts keeps all defaults, and
                // parts after the fourth are ignored.
                String[] parts = json.split(",");
                if (parts.length >= 4) {
                    // Parsing stops at the first bad number. For example, "1,2,x,4" gives slope 1
                    // and intercept 2 but keeps the defaults 28.41 and 7.75 for the last two
                    // values.
                    slope = Double.parseDouble(parts[0]);
                    intercept = Double.parseDouble(parts[1]);
                    snrSlope = Double.parseDouble(parts[2]);
                    snrIntercept = Double.parseDouble(parts[3]);
                }
            }
        } catch (Exception e) {
            Log2.logError(e);
        }
        return new double[]{slope, intercept, snrSlope, snrIntercept};
    }

    @Override
    public void onLocation(AmapLocation loc, boolean isLast) {
    }

    @Override
    public void onGpsLocation(AmapLocation loc) {
        if (!enabled || !AmapLocation.isLocationCorrect(loc) || !"gps".equals(loc.getProvider())) {
            return;
        }
        // Only gps-provider fixes get here. They become lastLocation for the trackers, and the
        // engine receives both the fix's UTC time and the local clock time.
        gnssTracker.recordLocation(loc);
        if (fallbackTracker != null) {
            fallbackTracker.recordLocation(loc);
        }
        AppContext.getIodEngine().updateLocation(loc.getLocationUtcTime(),
                AppContext.getClock().now(),
                loc.getLatitude(), loc.getLongitude(),
                loc.getAltitude(), loc.getSpeed(),
                loc.getBearing(), loc.getAccuracy());
    }

    /**
     * A good fix needs getAccuracy() of at most 10 and getSpeed() of at least 2.8. On devices matched by
     * ManufacturerUtil with filterIns set, fixes whose getType() is 770 are rejected.
     */
    public final boolean isGoodGps(AmapLocation loc) {
        // A null or non-gps location is never a good fix.
        return loc != null && "gps".equals(loc.getProvider()) &&
                loc.getAccuracy() <= 10 && loc.getSpeed() >= 2.8 &&
                (!ManufacturerUtil.isHuawei() || loc.getType() != 770 || !filterIns);
    }

    @Override
    public void destroy() {
        if (!enabled) {
            return;
        }
        // stop clears the trackers and the result only when iodActive is set; the ephemeris
        // listener is removed either way.
        stop();
        EphemerisManager.getInstance().unregister(ephemerisListener);
        enabled = false;
    }

    public final boolean checkParkingMode() {
        if (canUseIod()) {
            GpsState.getScene();
        }
        return false;
    }

    public final void resetState() {
        // Each tracker's stop does nothing when the tracker is not started, and stopRequest does
        // nothing without an active request. The trackers are null before a successful init, so
        // callers check enabled first.
        parkingTracker.stopRequest();
        gnssTracker.stop();
        if (fallbackTracker != null) {
            fallbackTracker.stop();
        }
    }

    public final boolean checkSatelliteScene() {
        if (canUseIod()) {
            GpsState.getScene();
        }
        return false;
    }

    public EphemerisListener ephemerisListener = new EphemerisListener() {
        @Override
        public void onEphemerisUpdated(String file, String desc) {
            // An empty file path is ignored.
            if (LocationFormatter.isEmpty(file)) {
                return;
            }
            int result = 0;
            // Any Throwable from loading the navigation file is swallowed, leaving result 0 in the
            // log line.
            try {
                result = AppContext.getIodEngine().loadNavFile(file);
            } catch (Throwable t) {
            }
            Log2.info("IodDiscern2", " Ephemeris filePath:" + file + ", " + desc + ", rtkNavOk :" + result);
        }
    };

    // estimates the scene from the satellite status
    public class GnssStatusTracker extends TrackerBase {
        /**
         * Registered with LocationEngine.SATELLITES on start and removed on stop; its callbacks do
         * nothing themselves.
         */
        public GnssStatusListener statusListener = new GnssStatusListener() {
            @Override
            public void onFirstFix(int ttff) {
            }

            @Override
            public void onSatelliteChanged(int count, float snr, List satellites) {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }
        };

        @Override
        public void recordLocation(AmapLocation loc) {
            lastLocation = loc;
            recordTime = AppContext.getClock().now();
        }

        public boolean checkFix(long now) {
            start();
            // locationTime starts at 0, so the first call evaluates. After that, with intervalMs
            // at 2000, a call 1800 ms or less after the last evaluation returns true at once.
            if (now - locationTime <= intervalMs - 200) {
                return true;
            }
            // A good fix recorded within intervalMs is reported as scene 2 with confidence 100,
            // without asking the engine.
            if (lastLocation != null && now - recordTime <= intervalMs && isGoodGps(lastLocation)) {
                saveResult(now, 2, 100, true);
            } else {
                // With no fresh satellites it returns false and leaves locationTime unchanged, so
                // the next call tries again.
                if (LocationEngine.SATELLITES.getFreshSatellites() == null) {
                    return false;
                }
                // The engine fills in scene and confidence, and -1 stays if it writes nothing. The
                // result is cached without being reported.
                int[] result = {-1, -1};
                AppContext.getIodEngine().evaluateStatus(
                        LocationEngine.SATELLITES.getFreshSatellites(), now, result);
                saveResult(now, result[0], result[1], false);
            }
            locationTime = now;
            return true;
        }

        @Override
        public void onStop() {
            LocationEngine.SATELLITES.unregister(statusListener);
        }

        @Override
        public void onStart() {
            LocationEngine.SATELLITES.register(statusListener, config);
        }
    }

    /**
     * Requests extra location events while the saved scene is 0 or 1 and no parking info is
     * present, and cancels them when the saved scene is 2. The callback only counts metrics, and
     * the requesting flag keeps start and stop from acting twice.
     */
    public class ParkingInfoTracker {
        public boolean requesting;
        public LocationEventListener callback;

        public ParkingInfoTracker() {
            callback = new LocationEventListener(32) {
                @Override
                public void onEvent(ExtendedLocation result, CellScanResult scan) {
                    if (result != null) {
                        Metrics.count(100824);
                        if (result.getInfoType() == 1) {
                            Metrics.count(100825);
                        }
                    }
                }
            };
            callback.setInterval(3000);
            callback.setForced(false);
        }

        public void onLocation(AmapLocation loc) {
            // An ExtendedLocation input cancels any active request and skips the rest of the
            // method.
            if (loc instanceof ExtendedLocation) {
                stopRequest();
                return;
            }
            ExtendedLocation info = GpsState.getParkingInfo();
            if (info != null) {
                // Copies the parking info's extra content onto the location, along with the
                // parkInfo bytes when they are present.
                loc.setOptContent(info.getExtraInfo());
                byte[] parkInfo = (byte[]) info.getOptAttr("parkInfo");
                if (parkInfo != null) {
                    loc.putOptAttr("parkInfo", parkInfo);
                }
            } else if (lastScene == 1 || lastScene == 0) {
                startRequest();
            }
            if (lastScene == 2) {
                stopRequest();
            }
        }

        public final void startRequest() {
            if (requesting) {
                return;
            }
            if (!canRequest()) {
                return;
            }
            AppContext.getRequestManager().request(callback, false, config);
            requesting = true;
        }

        public final boolean canRequest() {
            // Each refusal counts a metric; a disabled Wi-Fi and a missing last location share the
            // same counter.
            if (!LocationEngine.GPS.active) {
                Metrics.count(100832);
                return false;
            }
            if (!AppContext.getDeviceState().getWifiStatus().isEnabled()) {
                Metrics.count(100830);
                return false;
            }
            if (!(GpsState.getLastLocation() != null)) {
                Metrics.count(100830);
                return false;
            }
            return true;
        }

        public final void stopRequest() {
            if (!requesting) {
                return;
            }
            AppContext.getRequestManager().remove(callback);
            requesting = false;
        }
    }

    // estimates the scene from raw GNSS measurements
    public class RawGnssTracker extends TrackerBase {
        /**
         * Registered with LocationEngine.CLOCKS on start and removed on stop; its callbacks do
         * nothing themselves.
         */
        public GnssClockListener measurementListener = new GnssClockListener() {
            @Override
            public void onGnssClockChanged(List measurements, AmapGnssClock clock) {
            }

            @Override
            public void onGnssStatus(int status) {
            }
        };

        public boolean checkFix(long now) {
            start();
            if (now - locationTime <= intervalMs - 200) {
                return true;
            }
            // Needs the measurement list and the clock in the recent data, plus a fix from
            // onGpsLocation for the position passed to the engine.
            Object[] measurements = LocationEngine.CLOCKS.getRecentData();
            if (measurements != null && measurements.length >= 2 && lastLocation != null) {
                int[] result = {-1, -1};
                AppContext.getIodEngine().evaluateMeasurements((List) measurements[0],
                        (AmapGnssClock) measurements[1], now, lastLocation.getLatitude(), lastLocation.getLongitude(),
                        lastLocation.getAltitude(), result);
                saveResult(now, result[0], result[1], false);
                locationTime = now;
                return true;
            }
            // Returning false leaves locationTime unchanged, so the next call evaluates again.
            return false;
        }

        @Override
        public void onStop() {
            LocationEngine.CLOCKS.unregister(measurementListener);
        }

        @Override
        public void onStart() {
            LocationEngine.CLOCKS.register(measurementListener, config);
        }
    }

    /**
     * The started flag makes start and stop idempotent, so onStart and onStop run only on a real
     * change. locationTime holds the last evaluation time, and recordTime holds the local time
     * when lastLocation was recorded.
     */
    public abstract class TrackerBase {
        public long locationTime;
        public AmapLocation lastLocation;
        public boolean started;
        public long recordTime;

        public void recordLocation(AmapLocation loc) {
            recordTime = AppContext.getClock().now();
            lastLocation = loc;
        }

        public void stop() {
            if (!started) {
                return;
            }
            started = false;
            onStop();
        }

        public void start() {
            if (started) {
                return;
            }
            started = true;
            onStart();
        }

        public abstract void onStop();

        public abstract void onStart();
    }
}
