/*
 * Estimates a location offline from a cell scan by averaging positions cached for the same cells,
 * and fills that cache from fixes supplied by the caller. cacheScanResult stores, for each fresh
 * valid cell, the fix coordinates as integers scaled by one million with a signal weight and the
 * strongest recent Wi-Fi ids. queryLocation looks those records up by comma-joined cell keys and
 * buildResult returns their weighted mean. Registered cells are tried first, and unregistered ones
 * only when that yields nothing and the scan level is above 1000. Both paths share the freshness
 * rule from OfflineConfig, rssiToWeight and collectRecentIds, and read or write through the
 * LocalCacheStore singleton.
 */
package offline;

import app.cache.LocalCacheStore;
import app.device.AppContext;
import location.ExtendedLocation;
import stats.Metrics;
import app.payload.StatusRecord;
import cell.CellBase;
import scan.CellScanResult;
import app.wifi.CachedWifi;
import location.util.LocationFormatter;
import log.Log2;
import queue.RequestOrdering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MiniOfflineCore {
    /**
     * Fixed-point factor: 39.9 degrees is stored as 39900000 and divided back in buildResult.
     */
    public double scaleDouble = 1000000.0d;
    /**
     * Counts cached scans since the last flush; see the check at the end of cacheScanResult.
     */
    public int requestCount;
    public HitCountComparator hitsCountComparator = new HitCountComparator();
    public int pendingCount = 0;

    /**
     * The store is loaded and flushed once, before any query or save made through this instance.
     */
    public MiniOfflineCore() {
        LocalCacheStore.getInstance().load();
        LocalCacheStore.getInstance().flush();
    }


    /**
     * Returns null for an empty scan, when no cached records give any weight, or on any thrown
     * error, which is logged.
     */
    public ExtendedLocation queryLocation(CellScanResult scanResult, int scanLevel) {
        try {
            if (scanResult == null || scanResult.cells == null || scanResult.cells.size() <= 0) {
                return null;
            }
            AppContext.getClock().currentTimeMillis();
            HashMap<Long, Integer> cellHitsMap = new HashMap<Long, Integer>();
            String primaryCells = "";
            String secondaryCells = "";
            Iterator<CellBase> iterator = scanResult.cells.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    CellBase currentCell = iterator.next();
                    // Only valid cells whose timestamp lies within OfflineConfig.validityMs of now
                    // count; a stale cell adds neither a key nor a weight.
                    if (currentCell != null && currentCell.isValid() && AppContext.getClock().currentTimeMillis() - currentCell.timeStamp <= ((long) OfflineConfig.validityMs)) {
                        long currentCellKey = RequestOrdering.parseLongSafely(currentCell.getCellKey());
                        String keyString = String.valueOf(currentCellKey);
                        // Registered cells go to primaryCells and the rest to secondaryCells, each
                        // built as a comma list such as 11,22,33 with no leading comma.
                        if (currentCell.registered) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(primaryCells);
                            if (!LocationFormatter.isEmpty(primaryCells)) {
                                keyString = "," + keyString;
                            }
                            primaryCells = sb.append(keyString).toString();
                        } else {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(secondaryCells);
                            if (!LocationFormatter.isEmpty(secondaryCells)) {
                                keyString = "," + keyString;
                            }
                            secondaryCells = sb2.append(keyString).toString();
                        }
                        // Maps cell key to signal weight for buildResult; a key seen twice keeps
                        // the last cell's weight.
                        cellHitsMap.put(Long.valueOf(currentCellKey), Integer.valueOf(rssiToWeight(currentCell.dbm)));
                    }
                } else {
                    List<StatusRecord> cellRecords = null;
                    List<Long> recentIds = collectRecentIds(scanResult);
                    if (!LocationFormatter.isEmpty(primaryCells)) {
                        // The primary lookup asks for at most 100 records; an empty list leaves
                        // cellRecords null, so buildResult returns null.
                        List<StatusRecord> records = LocalCacheStore.getInstance().queryIds(primaryCells, recentIds, 100);
                        if (records.size() > 0) {
                            cellRecords = records;
                        }
                    }
                    ExtendedLocation result = buildResult(cellHitsMap, cellRecords, scanLevel);
                    if (result != null) {
                        Metrics.count(100807);
                    }
                    // Fall back to the secondary cells, with a record limit chosen by scan level
                    if (result == null && scanLevel > 1000) {
                        if (LocationFormatter.isEmpty(secondaryCells)) {
                            return result;
                        }
                        // The scan level picks the limit: up to 1500 gives tier1Count, up to 2000
                        // tier2Count, up to 3000 tier3Count, and above 3000 the limit stays 0; for
                        // example 1800 queries with tier2Count, 60.
                        int limit = 0;
                        if (scanLevel <= 1500) {
                            limit = OfflineConfig.tier1Count;
                            Metrics.count(100812);
                        } else if (scanLevel <= 2000) {
                            limit = OfflineConfig.tier2Count;
                            Metrics.count(100813);
                        } else if (scanLevel <= 3000) {
                            limit = OfflineConfig.tier3Count;
                            Metrics.count(100814);
                        }  else {
                            Metrics.count(100815);
                        }
                        List<StatusRecord> secondaryRecords = LocalCacheStore.getInstance().queryIds(secondaryCells, recentIds, limit);
                        // If the secondary lookup is empty, cellRecords keeps whatever the primary
                        // step left, so buildResult runs again on those records.
                        if (secondaryRecords.size() > 0) {
                            cellRecords = secondaryRecords;
                        }
                        ExtendedLocation extendedLocation = buildResult(cellHitsMap, cellRecords, scanLevel);
                        result = extendedLocation;
                        if (extendedLocation != null) {
                            // The success metric is picked by comparing limit with each tier value
                            // in turn.
                            if (limit == OfflineConfig.tier1Count) {
                                Metrics.count(100808);
                            } else if (limit == OfflineConfig.tier2Count) {
                                Metrics.count(100809);
                            } else if (limit == OfflineConfig.tier3Count) {
                                Metrics.count(100810);
                            } else {
                                Metrics.count(100811);
                            }
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable th) {
            Log2.errorWithThrowable("MiniOfflineCore", th);
            return null;
        }
    }

    /**
     * Joins collectRecentIds output with commas, such as 5,9,12, or returns an empty string when
     * no entry qualifies.
     */
    public final String joinScanIds(CellScanResult scanResult) {
        List<Long> recentIds = collectRecentIds(scanResult);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < recentIds.size(); i++) {
            buffer.append(recentIds.get(i));
            if (i < recentIds.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    public final ExtendedLocation buildResult(HashMap<Long, Integer> cellHitsMap, List<StatusRecord> cellRecords, int scanLevel) {
        ExtendedLocation result = null;
        if (cellRecords != null && cellRecords.size() >= 0) {
            double locX = 0.0d;
            double locY = 0.0d;
            int totalHits = 0;
            for (StatusRecord record : cellRecords) {
                // A record's weight is the scan weight stored under its timestamp field plus its
                // own count.
                int hits = cellHitsMap.get(Long.valueOf(record.timestamp)).intValue() + record.count;
                totalHits += hits;
                // Weighted sums: sequence feeds longitude and code feeds latitude; weights 30 and
                // 10 on codes 39900000 and 40000000 give (30*39.9+10*40.0)/40 = 39.925.
                locX += (((double) hits) * (((double) record.sequence) / this.scaleDouble));
                locY += (((double) hits) * (((double) record.code) / this.scaleDouble));
            }
            // A total weight of zero returns null instead of dividing by zero.
            if (totalHits == 0) {
                return null;
            }

            // The result is stamped with the current time, loc id 0, source mini and the caller's
            // scan level; no accuracy is set here.
            ExtendedLocation location = new ExtendedLocation();
            location.setLocationUtcTime(AppContext.getClock().currentTimeMillis());
            location.setLocId(String.valueOf(0));
            location.setSource("mini");
            location.setLatitude(locY / ((double) totalHits));
            location.setLongitude(locX / ((double) totalHits));
            location.setScanLevel(scanLevel);
            return location;

        }
        return null;
    }


    /**
     * Maps signal strength in dBm to a weight from 10 to 100: -85 gives 45, -120 or lower gives
     * 10, -30 or higher gives 100, and 99 gives 1.
     */
    public final int rssiToWeight(int rssi) {
        if (rssi == 99) {
            return 1;
        }
        if (rssi <= -120) {
            return 10;
        }
        if (rssi >= -30) {
            return 100;
        }
        return rssi + 130;
    }

    /**
     * Saves nothing when the scan is null or has no cells, when the location is null, when there
     * are more than 100 cells, when the location type is 14 or 4, or when accuracy is over 550.
     */
    public void cacheScanResult(CellScanResult scanResult, ExtendedLocation extendedLocation) {
        if (scanResult == null) {
            return;
        }

        try {
            if (scanResult.cells != null && scanResult.cells.size() > 0) {
                if (extendedLocation == null) {
                    return;
                }
                if (scanResult.cells.size() <= 100) {
                    if (!"14".equals(extendedLocation.getLocType()) && !"4".equals(extendedLocation.getLocType())) {
                        if (extendedLocation.getAccuracy() > 550.0f) {
                            return;
                        }
                        String cellIds = "";
                        HashMap<Long, StatusRecord> cells = new HashMap<Long, StatusRecord>();
                        // Computed once per scan, so every cell record from this scan carries the
                        // same Wi-Fi id list.
                        String locatedWifis = joinScanIds(scanResult);

                        for (CellBase currentCell : (List<CellBase>) scanResult.cells) {
                            // The same validity and freshness filter as in queryLocation decides
                            // which cells are stored.
                            if (currentCell != null && currentCell.isValid() && AppContext.getClock().currentTimeMillis() - currentCell.timeStamp <= ((long) OfflineConfig.validityMs)) {
                                long currentCellKey = RequestOrdering.parseLongSafely(currentCell.getCellKey());
                                String keyString = String.valueOf(currentCellKey);
                                StringBuilder sb = new StringBuilder();
                                sb.append(cellIds);
                                if (!LocationFormatter.isEmpty(cellIds)) {
                                    keyString = "," + keyString;
                                }
                                cellIds = sb.append(keyString).toString();

                                // Each record gets the cell's registered flag and key, the fix
                                // latitude and longitude scaled by one million and rounded,
                                // accuracy truncated to int, the signal weight, the Wi-Fi ids and
                                // the fix time in seconds; a repeated key keeps the last cell.
                                cells.put(Long.valueOf(currentCellKey), new StatusRecord(currentCell.registered, false, currentCellKey, (int) Math.round(extendedLocation.getLatitude() * scaleDouble), (int) Math.round(extendedLocation.getLongitude() * scaleDouble), (int) extendedLocation.getAccuracy(), rssiToWeight(currentCell.dbm), locatedWifis, (extendedLocation.getLocationUtcTime() / 1000)));
                            }
                        }
                        // The index is written only when at least one cell passed the filter,
                        // while saveRecords runs even with an empty map.
                        if (!LocationFormatter.isEmpty(cellIds)) {
                            LocalCacheStore.getInstance().saveIndex(cellIds, cells);
                        }
                        LocalCacheStore.getInstance().saveRecords(cells);


                        // Because of the post-increment, the flush happens on the 102nd save after
                        // a reset, when requestCount was 101, and the count restarts at 0.
                        if (requestCount++ > 100) {
                            requestCount = 0;

                            LocalCacheStore.getInstance().flush();
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("MiniOfflineCore", e);
        }
    }

    /**
     * Keeps Wi-Fi entries seen within recentWindowMs, sorts them strongest first, takes up to 30
     * and converts each bssid to a long, dropping any that convert to -1; wifis is read without a
     * null check, so it must be non-null whenever scanResult is.
     */
    public final List<Long> collectRecentIds(CellScanResult scanResult) {
        ArrayList<Long> locatedWifis = new ArrayList<Long>();
        if (scanResult != null && scanResult.wifis.size() > 0) {
            ArrayList<CachedWifi> recentScannedWifis = new ArrayList<CachedWifi>();
            for (CachedWifi wifi : (List<CachedWifi>) scanResult.wifis) {
                if ((AppContext.getClock().currentTimeMillis() - wifi.timestamp) < OfflineConfig.recentWindowMs) {
                    recentScannedWifis.add(wifi);
                }
            }
            Collections.sort(recentScannedWifis, hitsCountComparator);
            int count = Math.min(recentScannedWifis.size(), 30);
            for (int i = 0; i < count; i++) {
                long wifiKey =RequestOrdering.toLongViaString(recentScannedWifis.get(i).bssid);
                if (wifiKey != -1) {
                    locatedWifis.add(Long.valueOf(wifiKey));
                }
            }
        }
        return locatedWifis;
    }

    /**
     * Orders Wi-Fi entries by rssi alone, highest first: Integer.compare with swapped arguments
     * gives descending order, so -40 comes before -70.
     */
    public static class HitCountComparator implements Comparator<CachedWifi> {

        @Override
        public int compare(CachedWifi o1, CachedWifi o2) {
            return compareHits(o1, o2);
        }

        public int compareHits(CachedWifi a, CachedWifi b) {
            return Integer.compare(b.rssi, a.rssi);
        }
    }

}
