/*
 * Classifies the device's surroundings into a scene code with a confidence from GNSS data, driven
 * by network location callbacks. onNetworkLocation does the work once init has loaded the model.
 * It feeds gps fixes to the IOD engine, takes an accurate fast gps fix as scene 2 directly, and
 * otherwise reuses the latest satellite-status or clock/measurement evaluation. Those listeners
 * are registered lazily and their results expire after windowMs + 3000. A separate location
 * request supplies the ExtendedLocation whose ad code, info source or parkInfo refine scenes 0 and
 * 1. The result is written onto the location, sent as a command and persisted; stop and destroy
 * release the listeners and clear the result.
 */
package app.location7;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;
import java.util.List;

import scan.CellScanResult;
import gps.GpsState;
import storage.KeyValueStore;
import threading.LooperHandleApi;
import core.LocationEngine;
import app.device.AppContext;
import location.ExtendedLocation;
import event.LocationEventListener;
import app.request.SdkState;
import stats.Metrics;
import guard.LocationGuarder;
import location.util.CallStats;
import location.util.FileUtils;
import location.util.LocationFormatter;
import location.util.ManufacturerUtil;
import location3.GnssClockListener;
import location3.GnssStatusListener;
import log.Log2;
import model.ModelLoader;

public class IodDiscerner implements IodManager.IodListener {
    /**
     * Looper handle from init; until it is set, none of the register methods register anything,
     * because each checks it for null.
     */
    private LooperHandleApi appContext;

    /**
     * Passed to GpsState.isAllowed when deciding whether a scene-1 result is recast.
     */
    private String deviceName;

    /**
     * Time of the last satellite evaluation. checkFixWindow expires the stored result once more
     * than windowMs + 3000 has passed since it.
     */
    private long lastIodTime;

    /**
     * Set only when initModel returns 1; onLocation and onNetworkLocation return at once while it
     * is false.
     */
    private boolean modelReady = false;

    /**
     * Shared result written by both GNSS listeners through setResult and by onNetworkLocation; -1
     * means no result, and window expiry and stop reset it.
     */
    private int scene = -1;

    private int confidence = -1;

    /**
     * Clock time at which an ExtendedLocation was last stored; hasRecentFix and the overlay step
     * treat it as stale after 3000 ms.
     */
    private long lastLocationTime;

    /**
     * Time of the last clock/measurement evaluation; checkClockWindow expires the result after
     * windowMs + 3000, and stop leaves this value as is.
     */
    private long lastGnssTime;

    private ExtendedLocation extendedLocation;

    /**
     * Last network location that passed isLocationCorrect; the clock listener needs its latitude,
     * longitude and altitude as a reference position.
     */
    private AmapLocation lastLocation;

    /**
     * The three listening flags keep each register method from registering its listener twice and
     * each remove method from removing one that is not registered.
     */
    private boolean fixListening = false;

    private boolean satelliteListening = false;

    private boolean clockListening = false;

    /**
     * Throttle and expiry base: listener callbacks closer than windowMs - 200 to the last
     * evaluation are skipped, and results older than windowMs + 3000 are dropped.
     */
    private int windowMs = 2000;

    /**
     * When false, checkClockWindow returns false without ever registering the clock listener.
     */
    private boolean clockAllowed = true;

    /**
     * Only read in the fast path of onNetworkLocation, where it excludes type-770 gps fixes on
     * matched devices.
     */
    private boolean strictMode;

    private ModelLoader modelTask;

    private boolean aidEnabled;

    public IodDiscerner(int windowMs, boolean allowClock, boolean strictArray, String device) {
        this.windowMs = windowMs;
        this.clockAllowed = allowClock;
        this.strictMode = strictArray;
        this.deviceName = device;
    }

    /**
     * Callback for the location request started by registerFixListener().
     */
    private LocationEventListener gnssFixListener = new LocationEventListener(32) {
        // Counts received fixes, with a separate count for info type 1, then stores the fix
        // through onLocation with false so the fix request stays registered.
        @Override
        public void onEvent(ExtendedLocation location, CellScanResult cellResult) {
            if (null != location) {
                Metrics.count(100824);
                if (location.getInfoType() == 1) {
                    Metrics.count(100825);
                }
            }
            onLocation(location, false);
        }
    };

    /**
     * Listens for satellite status callbacks and runs the IOD model.
     */
    private GnssStatusListener satelliteListener = new GnssStatusListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onFirstFix(int ms) {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onSatelliteChanged(int svCount, float cn0_avg, List satellites) {
            // A null list is ignored without touching lastIodTime, so the next non-null callback
            // is not throttled by it.
            if (satellites == null) {
                return;
            }
            // One clock reading drives the throttle, the evaluation and the stored time. With
            // windowMs 2000, a callback 1900 ms after the last evaluation runs, while one at 1700
            // ms returns.
            long now = AppContext.getClock().now();

            // Throttle: only process once per windowMs
            if ((now - lastIodTime) < windowMs - 200) {
                return;
            }

            // The engine writes scene into slot 0 and confidence into slot 1; a slot it leaves
            // unwritten keeps -1.
            int[] userEval = new int[]{-1, -1};
            AppContext.getIodEngine().evaluateStatus(satellites, now, userEval);
            // Stored only (apply false); the engine is told of results through the reporting paths
            // in onNetworkLocation.
            setResult(now, userEval[0], userEval[1], false);
            lastIodTime = now;

            // Only scenes 0 and 1 are refined with the ExtendedLocation, so a stale one triggers
            // the fix request here; for other scenes the request is dropped.
            if (scene == 1 || scene == 0) {
                hasRecentFix(lastIodTime);
            } else {
                // Done, unregister
                unregisterFixListener();
            }
            // Each satellite evaluation removes the clock listener, so clock results are refreshed
            // again only after checkClockWindow re-registers it.
            removeClockListener();

        }
    };

    private GnssClockListener clockListener = new GnssClockListener() {
        @Override
        public void onGnssStatus(int gnssStatus) {

        }

        @Override
        public void onGnssClockChanged(List satellites, AmapGnssClock gnssClock) {
            if (satellites == null) {
                return;
            }
            long now = AppContext.getClock().now();
            if ((now - lastGnssTime) < windowMs - 200) {
                return;
            }

            // Measurement evaluation needs a reference position, so it waits until
            // onNetworkLocation has stored a valid location.
            if (lastLocation == null) {
                return;
            }

            int[] userEval = new int[]{-1, -1};
            AppContext.getIodEngine().evaluateMeasurements(satellites, gnssClock, now, lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAltitude(), userEval);
            setResult(now, userEval[0], userEval[1], false);

            // Updated only after an evaluation has run, so skipped callbacks do not push the
            // expiry window forward.
            lastGnssTime = now;

            if (scene == 1 || scene == 0) {
                hasRecentFix(now);
            } else {
                // Done, unregister
                unregisterFixListener();
            }


        }
    };

    /**
     * Ignores its input; gps-provider fixes affect the result through the provider checks in
     * onNetworkLocation.
     */
    @Override
    public void onGpsLocation(AmapLocation location) {

    }

    /**
     * Overwrites the shared scene and confidence; only with apply true is the pair also reported
     * to the engine with its time.
     */
    private void setResult(long time, int scene, int confidence, boolean apply) {
        this.scene = scene;
        this.confidence = confidence;
        if (apply) {
            AppContext.getIodEngine().reportResult(time, scene, confidence);
        }
    }


    /**
     * True only when an ExtendedLocation was stored within the last 3000 ms. Otherwise it starts
     * the fix request, when isReady allows, so later calls can succeed. Example: stored at 10000,
     * asked at 13500, gives 3500 > 3000 and returns false.
     */
    private boolean hasRecentFix(long time) {
        if ((time - lastLocationTime) > 3000 || extendedLocation == null) {
            if (isReady()) {
                registerFixListener();
            }

            return false;
        }
        return true;
    }

    /**
     * Registers the satellite listener on every call, then tells whether its last result is still
     * usable; the location argument is not read. With windowMs 2000, a last evaluation at 10000
     * and a call at 15001 gives 5001 > 5000, which clears the result. Because lastIodTime starts
     * at 0, the first call after construction or stop clears it too.
     */
    private boolean checkFixWindow(long time, AmapLocation location) {
        registerSatelliteListener();

        if (time - lastIodTime > windowMs + 3000) {
            scene = -1;
            confidence = -1;
            return false;
        }

        return true;
    }


    /**
     * Same expiry rule for the clock result, but it returns false at once when clock use is not
     * allowed; clearing here also wipes a stored satellite result.
     */
    private boolean checkClockWindow(long time, AmapLocation location) {
        if (!clockAllowed) {
            return false;
        }
        registerClockListener();

        if (time - lastGnssTime > windowMs + 3000) {
            scene = -1;
            confidence = -1;
            return false;
        }

        return true;
    }

    /**
     * A missing permission and a disabled GPS state share one metric counter, so that counter
     * cannot tell them apart.
     */
    private boolean isReady() {
        if (!AppContext.getDeviceState().hasGpsProvider()) {
            Metrics.count(100832);
            return false;
        }

        if (!AppContext.getDeviceState().isPermissionOn()) {
            Metrics.count(100830);
            return false;
        }

        if (!GpsState.enabled) {
            Metrics.count(100830);
            return false;
        }

        return true;
    }

    private void registerFixListener() {
        if (!fixListening && null != appContext) {
            // A 3-second, non-forced request posted on the init looper; its fixes arrive in
            // gnssFixListener.
            int interval = 3 * 1000;

            gnssFixListener.setInterval(interval);
            gnssFixListener.setForced(false);
            AppContext.getRequestManager().request(gnssFixListener, false, appContext);
            fixListening = true;
        }
    }

    private void unregisterFixListener() {
        if (fixListening) {
            AppContext.getRequestManager().remove(gnssFixListener);
            fixListening = false;
        }
    }

    private void registerSatelliteListener() {
        if (!satelliteListening && null != appContext) {
            LocationEngine.SATELLITES.register(satelliteListener, appContext);
            satelliteListening = true;
        }
    }

    private void removeSatelliteListener() {
        if (satelliteListening) {
            LocationEngine.SATELLITES.unregister(satelliteListener);
            satelliteListening = false;
        }
    }

    private void registerClockListener() {
        if (!clockListening && null != appContext) {
            LocationEngine.CLOCKS.register(clockListener, appContext);
            clockListening = true;
        }
    }

    private void removeClockListener() {
        if (clockListening) {
            LocationEngine.CLOCKS.unregister(clockListener);
            clockListening = false;
        }
    }

    /**
     * True for a supported device whose GNSS type is anything other than 7.
     */
    private boolean isParkingSupported() {
        if (AppContext.getDeviceState().isSupported()) {
            int gnssType = AppContext.getDeviceState().getGnssType();
            if (gnssType != 7) {
                return true;
            }
        }

        return false;
    }

    private boolean hasParkSignal() {
        if (isParkingSupported()) {
            GpsState.getScene();
        }

        return false;
    }

    private boolean hasNaviSignal() {
        if (isParkingSupported()) {
            GpsState.getScene();
        }

        return false;
    }

    /**
     * Only ExtendedLocation instances are kept. One arriving through the network path ends the
     * separate fix request, since it already supplies the data that request would fetch.
     */
    @Override
    public void onLocation(AmapLocation location, boolean isFromNetworkListener) {
        if (!modelReady) return;
        if (location == null) {
            return;
        }

        if (location instanceof ExtendedLocation) {
            this.extendedLocation = (ExtendedLocation) location;
            this.lastLocationTime = AppContext.getClock().now();

            if (isFromNetworkListener) {
                unregisterFixListener();
            }
        }
    }

    @Override
    public void onNetworkLocation(AmapLocation location) {
        if (!modelReady) return;
        // Locations failing isLocationCorrect are dropped before being stored or counted.
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }

        this.lastLocation = location;

        // Lets an ExtendedLocation among network results replace the stored one and end the fix
        // request.
        onLocation(location, true);

        long nowTime = AppContext.getClock().now();
        String nlpType = location.getProvider();

        // Only gps fixes feed the engine, with their UTC time, the local clock and the full
        // position, speed, bearing and accuracy.
        if ("gps".equals(nlpType)) {
            AppContext.getIodEngine().updateLocation(location.getLocationUtcTime(), AppContext.getClock().now(), location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getSpeed(), location.getBearing(), location.getAccuracy());
        }

        int newScene = -1;
        int newConfidence = -1;

        // A "gps" location with getAccuracy() at most 10 and getSpeed() at least 2.8 is taken directly as scene 2,
        // confidence 100, and all listeners are released. It is excluded under strictMode on
        // devices matched here when getType() is 770.
        if ("gps".equals(nlpType) && location.getAccuracy() <= 10 && location.getSpeed() >= 2.8
                && !(ManufacturerUtil.isHuawei()
                && location.getType() == 770
                && strictMode)) {
            // Reported with apply true; resetState then releases all three listeners but leaves
            // scene and confidence at 2 and 100.
            newScene = 2;
            newConfidence = 100;

            setResult(nowTime, newScene, newConfidence, true);

            resetState();

        } else if (checkFixWindow(nowTime, location)) {
            // Reached when checkFixWindow, which also registers the satellite listener, finds the
            // satellite result fresh; the stored pair is reused as the starting point.
            newScene = scene;
            newConfidence = confidence;
            // Refinement of scenes 0 and 1 with a recent ExtendedLocation: a parkInfo attribute
            // gives 5/70, ad code "3" with info source "2" gives 3/90, and with "4" gives 4/90.
            // Refined values are not written back to the shared fields.
            if ((scene == 1 || scene == 0) && hasRecentFix(nowTime)) {
                String carrier = extendedLocation.getAdCode();
                String uniqueId = extendedLocation.getInfoSource();
                if (location.has("parkInfo")) {
                    newScene = 5;
                    newConfidence = 70;
                } else if ("3".equals(carrier) && "2".equals(uniqueId)) {
                    newScene = 3;
                    newConfidence = 90;
                } else if ("3".equals(carrier) && "4".equals(uniqueId)) {
                    newScene = 4;
                    newConfidence = 90;
                }
            }
        } else if (!"gps".equals(nlpType)) {
            // Reached for non-gps locations whose satellite result has expired; checkClockWindow
            // also registers the clock listener when allowed.
            if (checkClockWindow(nowTime, location)) {
                newScene = scene;
                newConfidence = confidence;
            } else {
                // With no fresh clock result a fallback is chosen and reported: navi signal gives
                // 1/101, park signal 2/102, a supported device with a ready tracker 2/103, and
                // otherwise 1/50.
                if (hasNaviSignal()) {
                    newScene = 1;
                    newConfidence = 101;
                    setResult(nowTime, newScene, newConfidence, true);
                } else {
                    if (hasParkSignal()) {
                        newScene = 2;
                        newConfidence = 102;
                    } else {
                        if (isParkingSupported() && LocationGuarder.getInstance().isTrackerReady()) {
                            newScene = 2;
                            newConfidence = 103;
                        } else {
                            newScene = 1;
                            newConfidence = 50;
                        }
                    }
                    setResult(nowTime, newScene, newConfidence, true);
                }
            }

            // The same parkInfo and ad-code refinement runs for any result other than 2 here,
            // whatever the stored scene.
            if (newScene != 2) {
                if (hasRecentFix(nowTime)) {
                    String carrier = extendedLocation.getAdCode();
                    String uniqueId = extendedLocation.getInfoSource();
                    if (location.has("parkInfo")) {
                        newScene = 5;
                        newConfidence = 70;
                    } else if ("3".equals(carrier) && "2".equals(uniqueId)) {
                        newScene = 3;
                        newConfidence = 90;
                    } else if ("3".equals(carrier) && "4".equals(uniqueId)) {
                        newScene = 4;
                        newConfidence = 90;
                    }
                }
            }
        }

        // A scene-1 result on an allowed device with a ready tracker is recast with confidence
        // 105. It becomes 2 when there is a park signal and aid is off, otherwise 0, and is
        // reported.
        if (newScene == 1 && GpsState.isAllowed(deviceName) && LocationGuarder.getInstance().isTrackerReady() && !hasNaviSignal()) {
            newScene = hasParkSignal() && !aidEnabled ? 2 : 0;
            newConfidence = 105;
            setResult(nowTime, newScene, newConfidence, true);
        }

        // The attributes carry newScene, with 0 written as -1, while setIod reads the shared
        // fields. Example: stored 1/60 refined to 5/70 yields attribute 5/70 but iod 1/60.
        location.putOptAttr("scence", newScene == 0 ? -1 : newScene);
        location.putOptAttr("confidence", newScene == 0 ? -1 : newConfidence);
        location.setIod(newScene == -1 ? -1 : scene);
        location.setIodConfidence(newScene == -1 ? -1 : confidence);

        int iodScene = scene;
        int iodConf = confidence;

        // Sends the shared pair, including -1 when there is no result.
        GpsState.sendCommand("cmdappiod", iodScene, iodConf, null);

        // Overlay data if this is a raw network location (not already ExtendedLocation)
        if (!(location instanceof ExtendedLocation) && extendedLocation != null && (nowTime - lastLocationTime) <= 3000) {
            // The overlay applies only while the stored ExtendedLocation is at most 3000 ms old;
            // it copies the description and any parkInfo bytes.
            location.setOptContent(extendedLocation.getDescription());
            byte[] data = (byte[]) extendedLocation.getOptAttr("parkInfo");
            if (data != null) {
                location.putOptAttr("parkInfo", data);
            }
        }


        // Persists the shared pair as "scene,confidence", for example "1,60", and skips the write
        // when this call produced no result.
        if (newScene != -1) {
            String type = scene + "," + confidence;
            KeyValueStore.putString("iod", type);
        }
    }

    /**
     * The defaults are replaced only when the stored string has at least four comma-separated
     * values, and only the first four are parsed. A parse error is logged and keeps the values
     * already replaced: "1,x,3,4" ends as 1, 7.93, 27.48, 7.97.
     */
    private double[] loadModelParams() {
        // Default IOD model parameters, overridden by the stored settings
        double[] param = new double[]{
                27.69,
                7.93,
                27.48,
                7.97
        };

        try {
            String paramDesc = KeyValueStore.getString("iod_model_settings", "");
            if (!LocationFormatter.isEmpty(paramDesc)) {
                String[] params = paramDesc.split(",");
                if (params.length >= 4) {
                    for (int i = 0; i < 4; i++) {
                        param[i] = Double.parseDouble(params[i]);
                    }
                }
            }
        } catch (Exception e) {
            Log2.logError(e);
        }

        return param;
    }

    /**
     * Must run before anything else can work: it sets the looper that every registration needs,
     * prepares the model files and enables processing only when the engine accepts the model.
     */
    @Override
    public void init(LooperHandleApi appContext) {
        this.appContext = appContext;

        if (SdkState.getProtocolCode() == 8) {
            // The archive path is the working directory plus the configured name, default
            // iod_model.zip, and it unzips into the current directory.
            String modelPath = System.getProperty("user.dir") + File.separator + CallStats.getValueOrDefault("iod_model_name", "iod_model.zip");
            FileUtils.unzip(new File(modelPath).getAbsolutePath(), ".", true);
        }

        String filePath = FileUtils.getCacheDir() + "/gnss/model/RF";
        // isSuccess gates the engine initialisation below; without the copied asset modelReady
        // stays false.
        boolean isSuccess = AppContext.copyAsset("model/RF", filePath);

        if (SdkState.getProtocolCode() == 8) {
            Log2.debug("IodDiscern", "init release model success: " + isSuccess);
        }

        // The loader reports version 0 and area level 3 to the model service.
        modelTask = new ModelLoader(appContext, "gnss_cn0_model", "https://model-service.example/model/get") {
            @Override
            public int getModelVersion() {
                return 0;
            }

            @Override
            public int getAreaLevel() {
                return 3;
            }

            @Override
            public void onModelReady(boolean isOK, long version, String parameters) {
                if (isOK) {
                    KeyValueStore.putString("iod_model_settings", parameters);
                }
            }
        };

        modelTask.loadModel();

        if (isSuccess) {
            double[] params = loadModelParams();
            int code = AppContext.getIodEngine().initModel(filePath, params);
            if (code == 1) {
                modelReady = true;
            } else {
                Log2.warn("IodDiscern", "init : " + code);
            }

            if (SdkState.getProtocolCode() == 8) {
                Log2.debug("IodDiscern", "init iod success: " + code);
            }
        } else {
            Log2.warn("IodDiscern", "assets is: " + isSuccess);
        }
    }

    /**
     * Read only when a scene-1 result is recast, where it forces 0 instead of 2.
     */
    @Override
    public void setAidEnabled(boolean isAid) {
        this.aidEnabled = isAid;
    }

    /**
     * Does the same as stop.
     */
    @Override
    public void destroy() {
        stop();
    }

    /**
     * Releases all three listeners but keeps scene, confidence and the timestamps.
     */
    public void resetState() {
        unregisterFixListener();
        removeSatelliteListener();
        removeClockListener();
    }


    /**
     * Clearing lastIodTime makes the next satellite callback run unthrottled and the next
     * checkFixWindow expire.
     */
    @Override
    public void stop() {
        resetState();
        scene = -1;
        confidence = -1;
        lastIodTime = 0;
    }
}
