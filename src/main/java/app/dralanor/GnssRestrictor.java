/*
 * Decides for each fix whether it lies inside one of a set of rectangular fences downloaded from a
 * cloud-configured URL, and whether the latest network-requested location lies in the paired
 * rectangle. start reads the cloud switch and creates a FenceLoader whose callback parses the
 * fence file into two parallel lists under the write lock and then sets ready. matchFence passes
 * each fix to that loader and reads the lists under the read lock. It may register
 * locationListener for one network request, whose results fill lastLocation and lastQueryTime for
 * later calls. Until start has succeeded, matchFence returns 2.
 */
package app.dralanor;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

import app.device.AppContext;
import app.geofence.FenceLoader;
import app.geofence.RectBounds;
import threading.LooperHandleApi;
import location.ExtendedLocation;
import scan.CellScanResult;
import event.LocationEventListener;
import app.cloud.BasicCloudConfig;
import app.request.SdkState;
import location.util.FileUtils;
import location.util.LocationFormatter;
import log.Log2;
import android.util.Base64;
import stats.Metrics;

public class GnssRestrictor {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so a thread that skips
     * the lock still sees a fully built object.
     */
    public static volatile GnssRestrictor instance = null;
    public static Object instanceLock = new Object();

    //开关
    public boolean enabled;
    //就绪状态
    public volatile boolean ready = false;

    public FenceLoader fenceRequest;
    public LooperHandleApi context;
    public String url = "https://fence-host.example/fence";

    /**
     * Written only by locationListener; lastQueryTime holds the clock millis of that write, and
     * requested says whether locationListener is currently registered with the request manager.
     */
    public AmapLocation lastLocation = null;
    public long lastQueryTime;
    public boolean requested;

    /**
     * Parallel lists: index i of each comes from the same JSON entry, and matchFence relies on
     * that pairing. Both are guarded by fenceLock.
     */
    public List<FenceRect> fences = new ArrayList<FenceRect>();
    public List<FenceRect> networkFences = new ArrayList<FenceRect>();
    public final ReentrantReadWriteLock fenceLock = new ReentrantReadWriteLock();

    public static GnssRestrictor getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new GnssRestrictor();
                }
            }
        }
        return instance;
    }

    /**
     * Both the argument and the cloud "restrictor.enable" flag must be true. If reading the config
     * throws, setup still goes on with the current enabled and url values.
     */
    public void start(LooperHandleApi context, boolean enabled) {
        if (!enabled) {
            return;
        }
        try {
            JSONObject restrictorConfig = BasicCloudConfig.get().getJsonOr(
                    "restrictor", new JSONObject());

            this.enabled = restrictorConfig.optBoolean("enable", false);
            if (!this.enabled) {
                Log2.info("110153", "cloud enable is close");
                return;
            }
            this.url = restrictorConfig.optString("url", this.url);
        } catch (Exception e) {
            Log2.logError(e);
        }
        this.context = context;
        // The listener is configured here, before matchFence can issue any request with it.
        locationListener.setTimeoutMillis(20000);
        locationListener.setForced(false);
        String fileName = FileUtils.getCacheDir() + "/fences/restrictor";
        // Cleared so matchFence returns 2 until the new loader has parsed a file.
        ready = false;
        fenceRequest = new FenceLoader("GnssRestrictor", fileName, context) {
            @Override
            public void onFenceFileReady(File filePath, AmapLocation location) {
                // A null file or empty content returns early, leaving the current lists and ready
                // flag as they were.
                if (filePath == null) {
                    Metrics.record(110153, "file is null".getBytes());
                    return;
                }
                String content = FileUtils.readFile(filePath);
                if (LocationFormatter.isEmpty(content)) {
                    Log2.info("110153", "file read is null");
                    return;
                }
                try {
                    // The write lock keeps matchFence readers out while the lists are cleared and
                    // refilled.
                    fenceLock.writeLock().lock();
                    fences.clear();
                    networkFences.clear();
                    // Each element is an object with Base64 "gps" and "net" rectangles plus
                    // "md5id". A bad element is logged and skipped. An entry whose gps rectangle
                    // fails to parse is dropped together with its net rectangle, which keeps the
                    // two lists index-aligned.
                    JSONArray jsonArray = new JSONArray(content);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonArrayJSONObject = (JSONObject) jsonArray.get(i);
                            FenceRect fence = FenceRect.parse(jsonArrayJSONObject.optString("gps", null));
                            FenceRect networkFence = FenceRect.parse(jsonArrayJSONObject.optString("net", null));
                            networkFence.md5Id = jsonArrayJSONObject.optString("md5id", "");
                            if (fence != null) {
                                fences.add(fence);
                                networkFences.add(networkFence);
                            }
                        } catch (Exception e) {
                            Log2.logError(e);
                        }
                    }
                    if (fences.size() > 0 && fences.size() == networkFences.size()) {
                        ready = true;
                    }
                    Log2.info("110153", "is ready: " + ready + "," + fences.size() + "," + SdkState.getSdkPlatform());

                } catch (Exception e) {
                    Log2.logError(e);
                } finally {
                    fenceLock.writeLock().unlock();
                }
            }

            @Override
            public boolean hasUserDirectory() {
                return true;
            }

            @Override
            public String getBaseUrl() {
                return url;
            }
        };

    }

    /**
     * Returns 2 when disabled, not ready, given null, or outside every fence. Returns 3 when
     * inside a gps fence without a network location newer than 30 s, and 1 when inside fence i and
     * the last network location is inside network fence i. Example: a fix in fences[0] with
     * lastLocation 10 s old inside networkFences[0] gives 1; if it is 40 s old, the result is 3.
     */
    public int matchFence(AmapLocation location) {
        if (!enabled) {
            return 2;
        }
        if (fenceRequest != null) {
            // Every fix reaches the loader before the ready check, so the loader sees fixes even
            // while no fences are loaded.
            fenceRequest.onLocationUpdate(location);
        }
        if (!ready || location == null) {
            return 2;
        }
        try {
            fenceLock.readLock().lock();
            for (int i = 0; i < fences.size(); i++) {
                if (fences.get(i).contains(location.getLatitude(), location.getLongitude())) {
                    if (lastLocation == null || AppContext.getClock().currentTimeMillis() - lastQueryTime >= 30000) {
                        // Only one registration at a time; later stale calls just log the seconds
                        // since the last result and still return 3.
                        if (!requested) {
                            requested = true;
                            Log2.info("gnssres", "gps in fence request network");
                            AppContext.getRequestManager().request(locationListener, false, context);
                            return 3;
                        }
                        Log2.info("gnssres", "network unavailable:" + (AppContext.getClock().currentTimeMillis() - lastQueryTime) / 1000);
                        return 3;
                    }
                    // If the network location is outside the paired rectangle, the loop goes on to
                    // later fences.
                    if (networkFences.size() > i && networkFences.get(i).contains(lastLocation.getLatitude(), lastLocation.getLongitude())) {
                        Metrics.record(100771, networkFences.get(i).md5Id.getBytes());
                        return 1;
                    }
                }
            }
        } finally {
            fenceLock.readLock().unlock();
        }
        // Reached only when no fence produced 1 or 3; the early return at the ready check does not
        // remove a pending request.
        stopUpdates();
        return 2;
    }

    /**
     * The requested flag makes repeated calls harmless, since removal happens only while
     * registered.
     */
    public final void stopUpdates() {
        if (requested) {
            AppContext.getRequestManager().remove(locationListener);
            Log2.info("gnssres", "removeUpdatesGnssRestrictor");
            requested = false;
        }
    }

    /**
     * Null or invalid results are ignored, so lastQueryTime only advances on valid locations.
     */
    public LocationEventListener locationListener = new LocationEventListener(8) {
        @Override
        public void onEvent(ExtendedLocation location, CellScanResult result) {
            if (location != null && location.isValid()) {
                lastLocation = location;
                lastQueryTime = AppContext.getClock().currentTimeMillis();
            }
        }
    };


    /**
     * The constructor takes north, east, south, west and hands them to RectBounds as south, west,
     * north, east.
     */
    public static class FenceRect extends RectBounds {
        public String md5Id = "";

        public FenceRect(double north, double east, double south, double west) {
            super(south, west, north, east);
        }

        public static FenceRect parse(String s) {
            FenceRect rect = parseFence(s);
            return rect;
        }

        /**
         * The decoded text must be a comma list maxLat,minLat,maxLon,minLon, and extra fields are
         * ignored. Empty input, fewer than four fields or a parse error gives null. Example:
         * "40.1,39.9,116.5,116.3" gives north 40.1, east 116.5, south 39.9, west 116.3.
         */
        public static FenceRect parseFence(String s) {
            if (LocationFormatter.isEmpty(s)) {
                return null;
            }
            try {
                byte[] bytes = Base64.decode(s, 2);
                String[] rectStrings = (new String(bytes)).split(",");
                if (rectStrings.length >= 4) {
                    double maxLat = Double.parseDouble(rectStrings[0].trim());
                    double minLat = Double.parseDouble(rectStrings[1].trim());
                    double maxLon = Double.parseDouble(rectStrings[2].trim());
                    double minLon = Double.parseDouble(rectStrings[3].trim());
                    return new FenceRect(maxLat, maxLon, minLat, minLon);
                }
                return null;
            } catch (Exception e) {
                Log2.logError(e);
                return null;
            }
        }
    }

}
