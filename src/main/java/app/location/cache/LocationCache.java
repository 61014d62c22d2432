/*
 * Builds a cache upload payload from one location fix, gating it by the distance moved and by a
 * frame-rate limit. One shared instance keeps the last accepted location, a LocationCache2 buffer
 * and a WifiResultFilter. locate passes each fix to both, and when either yields data it fills the
 * reused placeholder location, checks passesFpsLimit and encodes the result with statsCollector.
 * All calls share this mutable state, so each call sees what the previous accepted call left
 * behind.
 */
package app.location.cache;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.CacheConfig;
import cache.CacheResult;
import app.codec.flatbuffer.LocationPayloadEncoder;
import app.collect.CollectConfig;
import app.device.AppContext;
import app.wifi.CachedWifi;
import app.writer.CacheWriter;
import log.Log2;

public class LocationCache {

    public static volatile LocationCache instance;
    public static Object LOCK = new Object();

    public LocationCache2 resultBuffer = new LocationCache2();
    public WifiResultFilter wifiFilter = new WifiResultFilter();
    public AmapLocation  lastLocation;
    public long lastFilterTime;
    public int  frameCounter; // 帧计数器，用于限制发送频率
    public AmapLocation placeholderLocation = new AmapLocation("gps",0, -999); // 占位符定位对象
    public LocationPayloadEncoder statsCollector = new LocationPayloadEncoder();

    public static class LocationResult {
        public AmapLocation location;
        public long  timestamp;
        public boolean valid;
        public byte  type;
        public boolean fromCache;
        public long sequence;
        public List cells;
        public List<CachedWifi> wifis;
        public String cacheKey;
    }


    /**
     * Lazily creates the single instance with double-checked locking on LOCK; the volatile field
     * lets the unlocked first check see the assigned reference.
     */
    public static LocationCache getInstance() {
        if (instance == null) {
            synchronized (LocationCache.LOCK) {
                if (instance == null) {
                    instance = new LocationCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null input, for a fix closer than CacheConfig.MIN_MOVE_M to the last
     * accepted one, or when no payload is built; otherwise it returns CacheResult(0, payload).
     * input.location must be non-null because distanceTo is called on it.
     */
    public CacheResult locate(LocationResult input) {
        CacheResult result = null;
        if (input == null) {
            return null;
        }

        long captureTime   = AppContext.getClock().now();
        long currentTimeMs = AppContext.getClock().currentTimeMillis();
        // Fixes that fail this gate leave lastLocation untouched, so small steps add up until the
        // distance from the last accepted fix reaches the threshold.
        if (lastLocation == null || input.location.distanceTo(lastLocation) >= CacheConfig.MIN_MOVE_M) {
            LocationCache2.CacheSnapshot cacheStats    = resultBuffer.takeSnapshot(input.location, input.valid, input.type, input.cacheKey, input.cells);
            List<CachedWifi> filteredWifis   = wifiFilter.filter(input.location, input.wifis, input.fromCache, input.sequence, captureTime);

            if (cacheStats != null || filteredWifis != null) {
                CacheWriter.fillLocation(placeholderLocation, input.location, captureTime);

                // The fix's speed is compared against CacheConfig.MAX_ACCURACY_M, and a zero or
                // negative limit disables the check. filteredWifis is the filter's own resultList,
                // so clearing it also empties what WifiResultFilter holds.
                if (CacheConfig.MAX_ACCURACY_M > 0
                        && placeholderLocation.getSpeed() > CacheConfig.MAX_ACCURACY_M
                        && filteredWifis != null && filteredWifis.size() > 0) {
                    filteredWifis.clear();
                }

                boolean hasCacheData = false;
                if (cacheStats != null) {
                    CopyOnWriteArrayList cachedWifis = cacheStats.entries;
                    if (cachedWifis != null && cachedWifis.size() > 0) {
                        hasCacheData = true;
                    }
                }
                // passesFpsLimit is evaluated only after data is found, so its counter advances on
                // frames that carry data, not on every fix.
                if ((hasCacheData || (filteredWifis != null && filteredWifis.size() > 0))
                        && passesFpsLimit()) {
                    byte[] payload = statsCollector.encode(placeholderLocation, cacheStats, input.timestamp, filteredWifis);
                    result = new CacheResult(0, payload);
                }
            }
            // Updated whenever the distance gate passes, even when nothing was encoded, so the
            // next fix is measured from here.
            lastLocation   = input.location;
            lastFilterTime = currentTimeMs;
        }

        return result;
    }

    /**
     * When the cloud distance_scale is positive, one call in ceil(1/distance_scale) passes. With
     * 0.25, three rejected calls move frameCounter through 1, 2 and 3, and the fourth call passes
     * and resets it to 0. A value of 1 or more passes every call. Zero or missing disables the
     * limit, and any exception is logged and treated as a pass.
     */
    public final boolean passesFpsLimit() {
        try {
            boolean canSend;
            if (CollectConfig.FpsConfig.cloud().optDouble("distance_scale", 0) > 0.0) {
                boolean found = (frameCounter + 1) >= 1.0 / CollectConfig.FpsConfig.cloud().optDouble("distance_scale", 0);
                canSend = found;
                if (canSend) {
                    frameCounter = 0;
                } else {
                    frameCounter++;
                }
            } else {
                canSend = true;
            }
            return canSend;
        } catch (Throwable e) {
            Log2.errorWithThrowable("fpscl", e);
            return true;
        }
    }
}
