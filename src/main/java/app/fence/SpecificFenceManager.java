/*
 * Provides locations from fence-specific locators. FenceLoader turns the fence file into one
 * FenceHolder per locatorType, each holding up to 20 fences nearest the last location. Each update
 * through onLocationUpdate goes to updateFences, which feeds every holder's geofence tracker and
 * applies or resets its FenceTracker on entry or exit. Locator results pass through the holder's
 * ForwardingListener into the single TimeoutListener, which calls reportLocation while running is
 * set. fenceMap is read and rebuilt under the manager's monitor.
 */
package app.fence;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.base.CleanupTask;
import app.base.SyncTask;
import app.base.UploadTask;
import app.device.AppContext;
import app.cloud.BasicCloudConfig;
import component.ComponentRegistry;
import app.locator.BaseLocator;
import app.locator.ForwardingListener;
import app.locator.LocationFilter;
import app.locator.LocatorFactory;
import app.location7.IodManager;
import app.provider.LocationProvider;
import app.request.SdkState;
import app.ui.context.LogUtil2;
import location.util.FileUtils;
import location.util.LocationFormatter;
import location.util.ManufacturerUtil;
import log.Log2;
import threading.LooperHandleApi;

public class SpecificFenceManager extends LocationProvider {
    public static ComponentRegistry fenceFactory;
    public static boolean sdcardDebug = false;
    public final LooperHandleApi callback;
    public final FenceLoader loader;
    public final Map fenceMap;
    public String fenceUrl = "http://fence-data.example/specific-fence_v3/";
    public boolean running;
    public TimeoutListener timeoutListener;
    /**
     * Written by updateFences and read by FenceLoader outside the manager's lock when ranking
     * fences by distance.
     */
    public volatile AmapLocation lastLocation;
    /**
     * Time of the last completed fence parse. It is 0 until then, which onLocationUpdate treats as
     * never loaded and onForeground as long overdue.
     */
    public long lastLoadTime;

    public SpecificFenceManager(String fenceUrl2, boolean enableSdcard, LooperHandleApi callback2) {
        // Fence files are cached in a "specific" subfolder of the utility cache directory, and an
        // empty fenceUrl2 keeps the default base URL.
        String cacheDir = FileUtils.getCacheDir() + "/specific";
        if (!LocationFormatter.isEmpty(fenceUrl2)) {
            fenceUrl = fenceUrl2;
        }
        callback = callback2;
        fenceMap = new HashMap();
        loader = new FenceLoader("specific", cacheDir, callback2, enableSdcard);
        timeoutListener = new TimeoutListener(callback2);
    }

    /**
     * Gives the base loader the manager's URL and user-directory flag, and parses each fence file
     * it delivers into the holders.
     */
    public class FenceLoader extends app.geofence.FenceLoader {
        public boolean sdcard;

        public FenceLoader(String name, String cacheDir, LooperHandleApi callback, boolean sdcard) {
            super(name, cacheDir, callback);
            this.sdcard = sdcard;
        }

        @Override
        public boolean hasUserDirectory() {
            return this.sdcard;
        }

        @Override
        public String getBaseUrl() {
            return fenceUrl;
        }

        @Override
        public void onFenceFileReady(File file, AmapLocation location) {
            try {
                File idResFile;
                // With sdcardDebug set, a local specific_fence.txt replaces the delivered file if
                // one exists, looked for first under a relative "sdcard" path and then under the
                // root directory.
                if (sdcardDebug) {
                    idResFile = new File("sdcard", "specific_fence.txt");
                    if (!idResFile.exists()) {
                        idResFile = new File(FileUtils.getRootDir(), "specific_fence.txt");
                    }
                    // 替换掉原始的缓存文件节点
                    if (idResFile.exists()) {
                        file = idResFile;
                    }
                }

                List readLines = FileUtils.readLines(file);
                Map hashMap = new HashMap();
                // parse
                SpecificFence fromJsonStr;
                // Fences are ranked by distance from lastLocation, so a location update must come
                // before the first load. Otherwise the catch below skips the whole load and
                // lastLoadTime stays unchanged.
                double latitude = lastLocation.getLatitude();
                double longitude = lastLocation.getLongitude();
                List arrayList;
                Iterator<String> it = readLines.iterator();
                // Only the first unparseable line is logged, so a file full of bad lines gives a
                // single warning.
                boolean firstTime = true;
                while (it.hasNext()) {
                    String next = it.next();
                    fromJsonStr = SpecificFence.fromJson(next);
                    if (fromJsonStr != null) {
                        fromJsonStr.updateDistance(latitude, longitude);
                        // Fences are grouped by locatorType; for example, types 1 and 2 give two
                        // lists that feed two separate holders.
                        arrayList = (List) hashMap.get(fromJsonStr.locatorType);
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                            hashMap.put(fromJsonStr.locatorType, arrayList);
                        }
                        arrayList.add(fromJsonStr);
                    } else if (firstTime) {
                        firstTime = false;
                        Log2.warn("SpecificFenceManager", "load error:" + next);
                    }
                }
                // The same monitor guards onLocationUpdate, startLocation and stopLocation, so
                // none of them sees fenceMap half rebuilt.
                synchronized (SpecificFenceManager.this) {
                    for (Integer num : (Set<Integer>) hashMap.keySet()) {
                        int intValue = num.intValue();
                        arrayList = (List) hashMap.get(num);
                        Collections.sort(arrayList);
                        // Each group is sorted nearest first and cut to 20. With 35 fences of one
                        // type, only the 20 closest to lastLocation are kept.
                        int min = Math.min(20, arrayList.size());
                        SpecificFenceManager obj = SpecificFenceManager.this;
                        FenceHolder fenceHolder = (FenceHolder) obj.fenceMap.get(num);
                        if (fenceHolder == null) {
                            fenceHolder = new FenceHolder(intValue);
                            fenceMap.put(num, fenceHolder);
                        }
                        List subList = arrayList.subList(0, min);
                        fenceHolder.fenceSource.setFences(subList);
                        Log2.info("SpecificFenceManager", intValue + " fence load over:" + subList.size());
                    }

                    FenceHolder fenceHolder2;
                    // Types that had fences before but are absent from this file get an empty
                    // fence list, so their old fences stop matching.
                    for (Integer num2 : (Set<Integer>) fenceMap.keySet()) {
                        num2.intValue();
                        if (((List) hashMap.get(num2)) == null) {
                            fenceHolder2 = (FenceHolder) fenceMap.get(num2);
                            fenceHolder2.fenceSource.setFences(Collections.emptyList());
                        }
                    }
                }
                lastLoadTime = AppContext.getClock().currentTimeMillis();
            } catch (Exception e) {
                Log2.errorWithThrowable("SpecificFenceManager", e);
            }
        }
    }

    /**
     * Pairs one locatorType's geofence tracker, which decides entry and exit, with the
     * FenceTracker that runs the locators. The tracker's final listener is a ForwardingListener
     * tagged with fenceId that feeds the shared timeoutListener.
     */
    public class FenceHolder {
        public final int fenceId;
        public final app.geofence.FenceTracker fenceSource;
        public final FenceTracker fenceTracker;

        public FenceHolder(int fenceId2) {
            fenceId = fenceId2;
            fenceSource = new app.geofence.FenceTracker("specific_" + fenceId, 2, 3);
            fenceTracker = new FenceTracker(fenceSource, new ForwardingListener(fenceId2, timeoutListener), callback);
        }
    }

    /**
     * Last stage for every holder: a non-null location goes to reportLocation only while the
     * manager is running, and delay callbacks do nothing.
     */
    public class TimeoutListener extends LocationFilter {
        public TimeoutListener(LooperHandleApi callback) {
            super(3000, callback);
        }

        @Override
        public void onLocationReported(AmapLocation amapLocation) {
            if (SpecificFenceManager.this.isRunning() && amapLocation != null) {
                SpecificFenceManager.this.reportLocation(amapLocation);
            }
        }

        @Override
        public void onLocationDelayed(AmapLocation amapLocation) {
        }

        @Override
        public void reportDelayed() {
        }
    }

    /**
     * Ignored unless running. After the fence update, a reload is posted once lastLoadTime is set
     * and more than 600000 ms old; for example, an update 600001 ms after a load triggers one.
     */
    @Override
    public synchronized void onLocationUpdate(AmapLocation amapLocation) {
        if (!isRunning()) {
            return;
        }
        updateFences(amapLocation, false);
        if (lastLoadTime > 0 && AppContext.getClock().currentTimeMillis() - lastLoadTime > 600000) {
            Log2.info("SpecificFenceManager", "force load fence");
            loader.postLoadTask();
        }
    }

    /**
     * Runs under the caller's monitor. Each holder's tracker returns a state for this position,
     * and the log lines mark 2 as entering and 5 as leaving a fence.
     */
    public final void updateFences(AmapLocation amapLocation, boolean forceUpdate) {
        if (amapLocation != null) {
            lastLocation = amapLocation;
            loader.onLocationUpdate(amapLocation);
            for (FenceHolder fenceHolder : (Collection<FenceHolder>) fenceMap.values()) {
                if (forceUpdate) {
                    // Used by startLocation: a monitor outside any fence then enters on the cached
                    // location alone.
                    fenceHolder.fenceSource.resetEnterThreshold();
                }
                int lI = fenceHolder.fenceSource.updateCurrentFence(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (lI == 2) {
                    // On entry, the tracker's current fence is applied, which restarts locators
                    // for it and enables aid in IodManager. A null current fence is only logged.
                    SpecificFence specificFence = (SpecificFence) fenceHolder.fenceSource.getCurrentFence();
                    if (specificFence != null) {
                        IodManager.getInstance().setAidEnabled(true);
                        Log2.logInfoNoTag("SpecificFenceManager", fenceHolder.fenceId + " come in fence:" + specificFence.amapId + "#" + specificFence.locators);
                        fenceHolder.fenceTracker.applyFence(specificFence);
                    } else {
                        Log2.info("SpecificFenceManager", fenceHolder.fenceId + " come in fence?");
                    }
                }
                if (lI == 5) {
                    // On exit, aid is disabled and every locator of that holder's fence is
                    // stopped.
                    IodManager.getInstance().setAidEnabled(false);
                    Log2.logInfoNoTag("SpecificFenceManager", fenceHolder.fenceId + " come out of fence");
                    fenceHolder.fenceTracker.reset();
                }
            }
        }
    }

    /**
     * Clears running first, so TimeoutListener and onLocationUpdate stop acting, then resets both
     * the geofence state and the running locators of every holder.
     */
    @Override
    synchronized public void stopLocation() {
        Log2.logInfoNoTag("SpecificFenceManager", "remove spe loc");
        running = false;
        for (FenceHolder fenceHolder : (Collection<FenceHolder>) fenceMap.values()) {
            fenceHolder.fenceSource.reset();
            fenceHolder.fenceTracker.reset();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void init() {
    }

    @Override
    public void onScreenStateChanged(boolean z) {
    }

    @Override
    synchronized public void startLocation() {
        Log2.logInfoNoTag("SpecificFenceManager", "req spe loc");
        // The cached location is reused only if its fix time is within 20000 ms of now.
        if (lastLocation != null && AppContext.getClock().currentTimeMillis() - lastLocation.getLocationUtcTime() < 20000) {
            updateFences(lastLocation, true);
        }
        running = true;
    }

    /**
     * Because lastLoadTime starts at 0, the first foreground always posts a load; later ones post
     * a load only if the last one is over 20000 ms old. Cached locator "2" gets onStop only when
     * it is not started yet reports isRunning.
     */
    @Override
    public void onForeground() {
        if (AppContext.getClock().currentTimeMillis() - lastLoadTime > 20000) {
            Log2.info("SpecificFenceManager", "foregroud notice load fence");
            loader.postLoadTask();
        }
        BaseLocator locator = (BaseLocator) FenceCache.getInstance().get("2");
        if (!(locator == null || locator.isStarted() || !locator.isRunning())) {
            locator.onStop();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onAppStateChanged(boolean z) {
    }

    /**
     * Returns null unless cloud config "specific" has enable set, and any exception during setup
     * also yields null. The config is logged in every case.
     */
    public static SpecificFenceManager createManager(LooperHandleApi callback) {
        boolean z;
        String url;
        JSONObject cloudConfig;
        SpecificFenceManager specificFenceManager = null;
        cloudConfig = null;
        try {
            cloudConfig = BasicCloudConfig.get().getJsonOr("specific", new JSONObject());
            z = cloudConfig.optBoolean("enable", false);
            url = cloudConfig.optString("url", "");
            // A URL ending in "/" gets a manufacturer-specific suffix; for example, ".../" becomes
            // ".../other" on devices matching neither check. Other URLs pass unchanged, and an
            // empty one makes the constructor keep its default.
            if (!LocationFormatter.isEmpty(url) && url.endsWith("/")) {
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                if (ManufacturerUtil.isHonor()) {
                    url = "honor";
                } else if (ManufacturerUtil.isHuawei()) {
                    url = "hw";
                } else {
                    url = "other";
                }
                sb.append(url);
                url = sb.toString();
            }
            boolean optBoolean = cloudConfig.optBoolean("city", false);
            if (z) {
                // The "locator" string enables codes by token. Without "_2_", code 2 is removed
                // from the factory and sdcardDebug is cleared, while "_3_", "_5_" and "_6_" each
                // register a class for that code; "_2__5_" keeps 2 and adds 5.
                String optString = cloudConfig.optString("locator", "");
                if (!optString.contains("_2_")) {
                    LocatorFactory.getInstance().remove("2");
                    sdcardDebug = false;
                }
                if (optString.contains("_3_")) {
                    LocatorFactory.getInstance().put("3", SyncTask.class);
                }
                if (optString.contains("_5_")) {
                    LocatorFactory.getInstance().put("5", CleanupTask.class);
                }
                if (optString.contains("_6_")) {
                    LocatorFactory.getInstance().put("6", UploadTask.class);
                }
                // Component lookup failures are logged and do not stop the manager from being
                // created.
                try {
                    if (fenceFactory == null) {
                        fenceFactory = new ComponentRegistry("locator");
                    }
                    LogUtil2.log(fenceFactory.getComponent("indoor"));
                } catch (Throwable th) {
                    Log2.errorWithThrowable("SpecificFenceManager", th);
                }
                specificFenceManager = new SpecificFenceManager(url, optBoolean, callback);
            }
        } catch (Exception e) {
            Log2.logError(e);
        }
        Log2.logInfoNoTag("SpecificFenceManager", "init, plugin cost:" + (-1L) + ",cloud:" + (cloudConfig == null ? "null" : cloudConfig.toString()) + ", dic:" + SdkState.getChannel());
        return specificFenceManager;
    }
}
