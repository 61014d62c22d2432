package engine;

import java.util.List;

import app.db.schema.OfflineLocationCache;
import app.location5.LocationConfig;
import app.location5.LocationSettings;
import app.offline.OfflineDownloader;
import app.wifi.CachedWifi;
import cache.ApCache;
import cache.ApCacheItem;
import cache.CellRecord;
import cell.CellBase;
import location.ExtendedLocation;
import offline.OfflineCoreManager;
import queue.RequestOrdering;
import scan.CellScanResult;

/**
 * The offline engine behind LocationManager2 (not core.LocationEngine, the GPS engine): answers a
 * scan from the offline AP and cell tables, counts what they missed so that the OfflineDownloader it
 * runs fetches it, and falls back to the positions the mini offline core learned.
 */
public class LocationEngine {
    public final LocationSettings settings;
    public final LocationConfig config;
    public OfflineDownloader downloader;

    public LocationEngine(LocationSettings settings, LocationConfig config) {
        this.settings = settings;
        this.config = config;
    }

    public void start() {
        downloader = new OfflineDownloader(settings, config);
        downloader.startDownload();
    }

    public void stopRequesting() {
        if (downloader != null) {
            downloader.pause();
        }
    }

    public void onBackground() {
        stopRequesting();
    }

    public void destroy() {
        if (downloader != null) {
            downloader.stop();
            downloader = null;
        }
    }

    /** Teaches the mini offline core the fix a scan gave. */
    public void reportLocation(CellScanResult scan, ExtendedLocation location, String extra) {
        OfflineCoreManager.getInstance().cacheResult(scan, location);
    }

    /**
     * The mean position of the scan's known access points (at most maxAps when above 0), else the
     * position of its strongest known cell, else the mini core's; null when none is known.
     */
    public ExtendedLocation requestLocation(CellScanResult scan, int maxAps, boolean oneShot) {
        OfflineLocationCache db = OfflineLocationCache.getInstance();
        ApCache aps = new ApCache();
        StringBuilder ids = new StringBuilder();
        for (CachedWifi wifi : (List<CachedWifi>) scan.wifis) {
            if (maxAps > 0 && aps.items.size() >= maxAps) {
                break;
            }
            long id = RequestOrdering.toLongViaString(wifi.bssid);
            aps.items.put(id, new ApCacheItem(id, wifi.bssid, wifi.rssi));
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        if (ids.length() > 0) {
            db.loadApCache(ids.toString(), aps);
            db.flushApCache(aps);
            if (aps.hitCount > 0) {
                double lat = 0, lng = 0, acc = 0;
                int n = 0;
                for (ApCacheItem item : aps.items.values()) {
                    if (item.found && item.conf > 60) {
                        lat += item.lat;
                        lng += item.lng;
                        acc = Math.max(acc, item.acc);
                        n++;
                    }
                }
                return fix(lat / n, lng / n, acc, 1);
            }
        }
        CellRecord best = null;
        for (CellBase cell : (List<CellBase>) scan.cells) {
            if (cell == null || !cell.isValid()) {
                continue;
            }
            String originId = cell.getCellKey();
            CellRecord record = db.findClRecord(originId, RequestOrdering.parseLongSafely(originId));
            db.saveRecord(record);
            if (best == null && record.found && record.conf > 60) {
                best = record;
            }
        }
        if (best != null) {
            return fix(best.lat, best.lng, best.acc, 2);
        }
        return OfflineCoreManager.getInstance().locate(scan, 500);
    }

    public static ExtendedLocation fix(double lat, double lng, double acc, int infoType) {
        ExtendedLocation location = new ExtendedLocation();
        location.setLatitude(lat / 1000000.0);
        location.setLongitude(lng / 1000000.0);
        location.setAccuracy((float) acc);
        location.setLocationUtcTime(System.currentTimeMillis());
        location.setSource("offline");
        location.infoType = infoType;
        return location;
    }
}
