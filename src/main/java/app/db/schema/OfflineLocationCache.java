/*
 * Keeps an on-device cache of positions for access points (AP) and cells (CL) in one database, and
 * usage counts with last-seen times for the same ids in a second, statistics database. Scan
 * records with confidence above 60 are written into the location tables. Lookups read rows back
 * within age limits and mark those older than seven days as stale, and each lookup's outcome is
 * fed back as frequency increments in the statistics tables. Other methods expire, trim, decay and
 * summarize the stored rows. A read-write lock lets the frequency flushes overlap each other while
 * updateLocations runs alone, and a missing table makes that database's tables be recreated, at
 * most three times per database through the error handlers.
 */
package app.db.schema;

import storage.NoSuchTableException;

import app.device.AppContext;
import app.location5.LocationManager2;
import queue.RequestOrdering;
import cache.ApCache;
import cache.ApCacheItem;
import cache.CellRecord;
import com.app.gnss.models.ScanRecord;
import com.app.gnss.models.ScanResult;
import storage.DbHelper;
import storage.DbCallback;
import storage.DbCursor;
import storage.DbValues;
import location.util.LocationFormatter;
import log.Log2;
import stats.Metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OfflineLocationCache {

    /**
     * Cursor index order used by every location query: 0 id, 1 lat, 2 lng, 3 acc, 4 conf, 5
     * timestamp.
     */
    public static final String[] locationColumns = {"id", "lat", "lng", "acc", "conf", "timestamp"};
    /**
     * Statistics column order; index 1 (originid) is the value getFrequentApIds and
     * getFrequentClIds return.
     */
    public static final String[] frequencyColumns = {"id", "originid", "frequency"};
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile OfflineLocationCache instance;
    public DbHelper locationDb;
    public DbHelper statisticsDb;
    /**
     * Number of statistics table rebuilds done by handleStatisticsError; it stops at 3 and is
     * never lowered.
     */
    public int statisticsRetries;
    /**
     * Same counter for the location database, used by handleLocationError.
     */
    public int locationRetries;
    /**
     * The write side is held by updateLocations and the read side by saveRecord and flushApCache,
     * so frequency flushes may overlap each other but never a location update; the other methods
     * do not take it.
     */
    public ReadWriteLock lock;

    public OfflineLocationCache() {
        // The field is assigned before open, so the reset run from onCreate or onUpgrade during
        // open finds it non-null.
        locationDb = AppContext.getDatabaseFactory().createHelper("OffLocation.db", 2);
        // Both create and upgrade run the same table setup; a downgrade leaves the database as it
        // is.
        locationDb.open(new DbCallback() {
            @Override
            public void onCreate() {
                onLocationDbReset(OfflineLocationCache.this);
            }

            @Override
            public void onDowngrade(int oldVersion, int newVersion) {

            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                onLocationDbReset(OfflineLocationCache.this);
            }
        });
        statisticsDb = AppContext.getDatabaseFactory().createHelper("OffStatistics.db", 2);
        // Same setup for the statistics database, which is assigned before open for the same
        // reason.
        statisticsDb.open(new DbCallback() {
            @Override
            public void onCreate() {
                onStatisticsDbReset(OfflineLocationCache.this);
            }

            @Override
            public void onDowngrade(int oldVersion, int newVersion) {

            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                onStatisticsDbReset(OfflineLocationCache.this);
            }
        });
        lock = new ReentrantReadWriteLock();
    }

    public static OfflineLocationCache getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each building an instance.
        if (instance == null) {
            synchronized (OfflineLocationCache.class) {
                if (instance == null) {
                    instance = new OfflineLocationCache();
                }
            }
        }
        return instance;
    }

    public static void onStatisticsDbReset(OfflineLocationCache offlineCache) {
        offlineCache.resetStatisticsDb();
    }

    public static void onLocationDbReset(OfflineLocationCache offlineCache) {
        offlineCache.resetLocationDb();
    }

    /**
     * Clears the caller's values first so no column from a previously filled record carries over;
     * the timestamp is the time of writing in seconds, not a time taken from the scan.
     */
    public final DbValues fillFromScan(DbValues values, ScanRecord scan) {
        values.values.clear();
        values.put("id", scan.getId());
        values.put("lat", scan.getLat());
        values.put("lng", scan.getLng());
        values.put("acc", scan.getAccuracy());
        values.put("conf", scan.getConfidence());
        values.put("timestamp", AppContext.getClock().currentTimeMillis() / 1000);
        return values;
    }

    public void updateLocations(ScanResult scanResult, List apIds, List clIds) {
        DbValues values = new DbValues();
        // Held for the whole update so saveRecord and flushApCache cannot change frequencies while
        // rows are being stored and deleted.
        lock.writeLock().lock();
        try {
            locationDb.beginTransaction();
            statisticsDb.beginTransaction();
            // The set starts with every AP id the caller listed; each id matching a scan record
            // with confidence above 60 is removed, and whatever is left is deleted from statistics
            // by deleteIds, e.g. ids {1,2,3} with 2 at confidence 80 and 3 at 40 leave rows 1 and
            // 3 to delete.
            HashSet apIdSet = toLongSet(apIds);
            int i;
            for (i = 0; i < scanResult.getApCount(); i++) {
                ScanRecord scanResultRecord = scanResult.getAp(i);
                // Records at 60 or below are neither stored nor taken out of the delete set.
                if (scanResultRecord != null && scanResultRecord.getConfidence() > 60) {
                    apIdSet.remove(scanResultRecord.getId());
                    // One values object is reused for every record; fillFromScan clears it each
                    // time.
                    fillFromScan(values, scanResultRecord);
                    insertOrReplace("AP", values);
                    // Only refreshes the time of an existing statistics row; no row is created
                    // here.
                    updateTimestamp("AP", scanResultRecord.getId(), values);
                }
            }
            HashSet clIdSet = toIdSetFromStrings(clIds);
            for (i = 0; i < scanResult.getCellCount(); i++) {
                ScanRecord scanResultRecord = scanResult.getCell(i);
                if (scanResultRecord != null && scanResultRecord.getConfidence() > 60) {
                    clIdSet.remove(scanResultRecord.getId());
                    fillFromScan(values, scanResultRecord);
                    insertOrReplace("CL", values);
                    updateTimestamp("CL", scanResultRecord.getId(), values);
                }
            }
            // The cell set is the first argument and the AP set the second.
            deleteIds(clIdSet, apIdSet);
            // pruneOldRows begins its own transaction on locationDb while this one is still open.
            pruneOldRows();
            // Reached only if every step above ran without throwing; errors are logged and not
            // rethrown, so the caller cannot tell the update failed.
            locationDb.setTransactionSuccessful();
            statisticsDb.setTransactionSuccessful();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            try {
                locationDb.endTransaction();
                statisticsDb.endTransaction();
            } catch (Throwable t) {
                Log2.logError(t);
            }
            // Unlocking sits after the guarded endTransaction calls so the write lock is released
            // even when ending a transaction throws.
            this.lock.writeLock().unlock();
        }
    }

    public void loadApCache(String inClause, ApCache cache) {
        DbCursor cursor = null;
        try {
            // inClause is placed into the SQL text as given, so the caller must pass a
            // comma-separated list of ids.
            cursor = locationDb.query("AP", locationColumns, "id IN (" + inClause + ")", null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    long timestamp = cursor.getLong(5);
                    // rows older than 90 days are removed instead of being used
                    if (7776000L + timestamp < AppContext.getClock().currentTimeMillis() / 1000) {
                        locationDb.delete("AP", "id=?", new String[]{String.valueOf(id)});
                    } else {
                        int lat = cursor.getInt(1);
                        int lng = cursor.getInt(2);
                        int acc = cursor.getInt(3);
                        int conf = cursor.getInt(4);
                        // Rows whose id is not a key of cache.items are read but change nothing.
                        ApCacheItem cacheItem = (ApCacheItem) cache.items.get(id);
                        if (cacheItem != null) {
                            cacheItem.found = true;
                            cacheItem.conf = conf;
                            cacheItem.lat = lat;
                            cacheItem.lng = lng;
                            cacheItem.timestamp = timestamp;
                            cacheItem.acc = acc;
                            // Only rows above 60 count as hits and go into keys and locations;
                            // lower ones still have their fields copied and found set to true.
                            if (conf > 60) {
                                cache.hitCount++;
                                cache.keys.append(cacheItem.originId).append(";");
                                // Each hit adds "lng,lat,acc,signal;", e.g. two hits give
                                // "10,20,5,-70;11,21,6,-65;" before the final trim.
                                cache.locations.append(lng).append(",").append(lat).append(",").append(acc).append(",").append(cacheItem.signal).append(";");
                            }
                            // 604800 seconds is seven days; stale items receive the larger
                            // frequency increment in flushApCache.
                            if (timestamp + 604800L < AppContext.getClock().currentTimeMillis() / 1000) {
                                cacheItem.stale = true;
                            }
                        }
                    }
                    cursor.moveToNext();
                }
                // Removes the trailing separator from locations only, e.g. leaving
                // "10,20,5,-70;11,21,6,-65"; keys keeps its final ';'.
                if (cache.locations.length() > 0) {
                    cache.locations.deleteCharAt(cache.locations.length() - 1);
                }
            }
        } catch (NoSuchTableException e) {
            // A missing table rebuilds the location tables, within the retry limit, and the cache
            // stays as filled so far.
            handleLocationError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable t) {
                    Log2.logError(t);
                }
            }
        }
    }

    /**
     * Deletes the statistics rows for every listed id without the lock and without checking any
     * scan.
     */
    public void removeSeen(List apIds, List clIds) {
        try {
            HashSet apIdSet = toLongSet(apIds);
            deleteIds(toIdSetFromStrings(clIds), apIdSet);
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        }
    }

    /**
     * Returns the stored frequency, or -1 when no row matches or the query fails; bumpFrequency
     * treats any negative result as "no row".
     */
    public final int getFrequency(String table, long id) {
        DbCursor cursor = null;
        try {
            cursor = statisticsDb.query(table, new String[]{"frequency"}, "id=?", new String[]{String.valueOf(id)}, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (NoSuchTableException e) {
            handleStatisticsError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable t) {
                    Log2.logError(t);
                }
            }
        }
        return -1;
    }

    public final HashSet toLongSet(List list) {
        HashSet hashSet = new HashSet();
        if (list != null) {
            for (Object obj : list) {
                // Each element must be a Long; anything else throws ClassCastException to the
                // caller.
                hashSet.add(RequestOrdering.toLongViaString((Long) obj));
            }
        }
        return hashSet;
    }

    public final void insertOrReplace(String table, DbValues values) {
        try {
            // Conflict mode 5, the same one insertRow uses when ignoreIfExists is false; only a
            // missing table is handled here, other exceptions reach the caller's catch.
            locationDb.insertWithOnConflict(table, null, values, 5);
        } catch (NoSuchTableException e) {
            handleLocationError();
        }
    }

    /**
     * Sets the AP location row's conf to 0, so loadApCache no longer counts it as a hit, then adds
     * LocationManager2's getMaxCacheSize() value to its statistics frequency.
     */
    public void incrementApFrequency(ApCacheItem cacheItem) {
        DbValues values = new DbValues();
        try {
            resetConfidence("AP", values, cacheItem.id);
            statisticsDb.execSql("update AP set frequency = frequency + " + LocationManager2.getInstance().getMaxCacheSize() + " where id = " + cacheItem.id);
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        }
    }

    public List getFrequentApIds(int minFrequency, int limit) {
        List ids = new ArrayList();
        DbCursor cursor = null;
        try {
            long threshold = AppContext.getClock().currentTimeMillis() / 1000;
            // Only rows last seen more than seven days ago qualify, e.g. at now 1000000 the filter
            // is time<395200; highest frequency first, at most limit rows.
            cursor = statisticsDb.query("AP", frequencyColumns, "frequency>=" + minFrequency + " AND time<" + (threshold - 604800), null, "frequency DESC", String.valueOf(limit));
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Column 1 is originid, returned as a Long rather than the row id.
                    ids.add(Long.valueOf(cursor.getLong(1)));
                    cursor.moveToNext();
                }
            }
        } catch (NoSuchTableException e) {
            handleStatisticsError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable t) {
                    Log2.logError(t);
                }
            }
        }
        return ids;
    }

    /**
     * Each delete has its own try, so a missing table triggers a rebuild and the loop goes on to
     * the next id; any other exception leaves the loop and propagates.
     */
    public final void deleteIds(HashSet clIds, HashSet apIds) {
        if (clIds != null) {
            Iterator it = clIds.iterator();
            while (it.hasNext()) {
                try {
                    // Cell elements must be Long values; AP ids below are turned into text with
                    // String.valueOf whatever their type.
                    statisticsDb.delete("CL", "id=?", new String[]{String.valueOf(((Long) it.next()).longValue())});
                } catch (NoSuchTableException e) {
                    handleStatisticsError();
                }
            }
        }
        if (apIds != null) {
            Iterator it = apIds.iterator();
            while (it.hasNext()) {
                try {
                    statisticsDb.delete("AP", "id=?", new String[]{String.valueOf(it.next())});
                } catch (NoSuchTableException e) {
                    handleStatisticsError();
                }
            }
        }
    }

    /**
     * A read and a separate write, e.g. stored 4 becomes 5; returns true whenever a row existed,
     * even if the update then failed on a missing table.
     */
    public final boolean bumpFrequency(String table, long id, DbValues values) {
        int frequency = getFrequency(table, id);
        if (frequency >= 0) {
            values.values.clear();
            values.put("frequency", frequency + 1);
            try {
                statisticsDb.update(table, values, "id=?", new String[]{String.valueOf(id)});
            } catch (NoSuchTableException e) {
                handleStatisticsError();
            }
            return true;
        }
        return false;
    }

    // Keeps only the 10000 most frequent rows of each statistics table.
    public void trimToLimit() {
        DbCursor cursor = null;
        DbCursor cursor2 = null;
        try {
            statisticsDb.beginTransaction();
            // The "LIMIT 10000, -1" appended to the order clause is an offset and count in SQLite:
            // the 10000 highest are skipped and -1 sets no upper bound, so every row past them is
            // selected.
            cursor2 = statisticsDb.query("AP", new String[]{"id"}, null, null, "frequency DESC LIMIT 10000, -1", null);
            if (cursor2 != null && cursor2.moveToFirst()) {
                while (!cursor2.isAfterLast()) {
                    long id = cursor2.getLong(0);
                    // Rows are deleted one at a time while the cursor is open; the transaction is
                    // committed only if both tables finish.
                    statisticsDb.delete("AP", "id=?", new String[]{String.valueOf(id)});
                    cursor2.moveToNext();
                }
            }
            cursor = statisticsDb.query("CL", new String[]{"id"}, null, null, "frequency DESC LIMIT 10000, -1", null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    statisticsDb.delete("CL", "id=?", new String[]{String.valueOf(id)});
                    cursor.moveToNext();
                }
            }
            // A failure on either table leaves this unset, so neither table's deletions are marked
            // successful.
            statisticsDb.setTransactionSuccessful();
        } catch (NoSuchTableException e) {
            handleStatisticsError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            try {
                if (cursor2 != null) {
                    cursor2.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
                statisticsDb.endTransaction();
            } catch (Throwable t) {
                Log2.warn("OfflineDatabase", Log2.stackTraceOf(t));
            }
        }
    }

    public void clearAll() {
        try {
            // The first missing table stops the remaining deletes, and both databases' tables are
            // then rebuilt.
            locationDb.delete("CL", null, null);
            locationDb.delete("AP", null, null);
            statisticsDb.delete("CL", null, null);
            statisticsDb.delete("AP", null, null);
        } catch (NoSuchTableException e) {
            handleLocationError();
            handleStatisticsError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        }
    }

    public void decayFrequencies() {
        try {
            // Each positive frequency is multiplied by getAccuracyThreshold() and truncated to an
            // int, e.g. with 0.5 a frequency of 7 becomes 3 and 1 becomes 0; rows at 0 or below
            // stay as they are.
            statisticsDb.execSql("update AP set frequency = Cast((frequency * " + LocationManager2.getInstance().getAccuracyThreshold() + ") as int) where frequency > 0");
            statisticsDb.execSql("update CL set frequency = Cast((frequency * " + LocationManager2.getInstance().getAccuracyThreshold() + ") as int) where frequency > 0");
        } catch (Throwable th) {
            // Failures are logged only at debug level, and reportSummary runs whether or not the
            // decay succeeded.
            Log2.debug("OfflineDatabase", th.toString());
        }
        reportSummary();
    }

    /**
     * Run from the open callbacks and from handleLocationError; errors are logged, not rethrown.
     */
    public final void resetLocationDb() {
        try {
            if (locationDb != null) {
                ApLocationTable.create(locationDb);
                ClLocationTable.create(locationDb);
            }
        } catch (Exception e) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(e));
        }
    }

    public final void resetStatisticsDb() {
        try {
            if (statisticsDb != null) {
                APTableSchema.createTable(statisticsDb);
                CLTableSchema.createTable(statisticsDb);
            }
        } catch (Exception e) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(e));
        }
    }

    public final void handleLocationError() {
        int i = locationRetries;
        // After three rebuilds, later missing-table errors on the location database are no longer
        // acted on.
        if (i < 3) {
            locationRetries = i + 1;
            resetLocationDb();
        }
    }

    public final void handleStatisticsError() {
        int i = statisticsRetries;
        if (i < 3) {
            statisticsRetries = i + 1;
            resetStatisticsDb();
        }
    }

    public final void reportSummary() {
        DbCursor cursor = null;
        DbCursor cursor2 = null;
        try {
            locationDb.beginTransaction();
            StringBuilder reportText = new StringBuilder();
            // The summary is "count,earliest,latest" for AP followed by "*count,earliest,latest"
            // for CL, e.g. "5,1000,2000*2,1500,1800"; both read-only queries run inside one
            // transaction.
            cursor2 = locationDb.rawQuery("AP", "select min(timestamp) as early_time, max(timestamp) as last_time, count(timestamp) cnt from AP ", null);
            if (cursor2 != null && cursor2.moveToFirst()) {
                long earlyTime = cursor2.getLong(0);
                long lastTime = cursor2.getLong(1);
                int cnt = cursor2.getInt(2);
                reportText.append(cnt).append(",").append(earlyTime).append(",").append(lastTime);
            }
            cursor = locationDb.rawQuery("CL", "select min(timestamp) as early_time, max(timestamp) as last_time, count(timestamp) cnt from CL ", null);
            if (cursor != null && cursor.moveToFirst()) {
                long earlyTime = cursor.getLong(0);
                long lastTime = cursor.getLong(1);
                int cnt = cursor.getInt(2);
                reportText.append("*").append(cnt).append(",").append(earlyTime).append(",").append(lastTime);
            }
            String msg = reportText.toString();
            // The metric is recorded only when LocationFormatter.isEmpty does not report the text
            // empty, and it is sent as the bytes of String.getBytes() in the platform default
            // charset.
            if (!LocationFormatter.isEmpty(msg)) {
                Metrics.record(100508, msg.getBytes());
            }
            locationDb.setTransactionSuccessful();
        } catch (NoSuchTableException e) {
            handleLocationError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            try {
                if (cursor2 != null) {
                    cursor2.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
                locationDb.endTransaction();
            } catch (Throwable t) {
                Log2.logError(t);
            }
        }
    }

    /**
     * Writes originId into originid when it is non-empty, otherwise the numeric originIdLong;
     * flushApCache supplies the number and saveRecord the string.
     */
    public final DbValues fillRecord(DbValues values, long id, String originId, long originIdLong, int frequency) {
        values.values.clear();
        values.put("id", id);
        if (!LocationFormatter.isEmpty(originId)) {
            values.put("originid", originId);
        } else {
            values.put("originid", originIdLong);
        }
        values.put("frequency", frequency);
        return values;
    }

    /**
     * Never returns null: a row younger than 180 days yields a found record, anything else a
     * placeholder with found false, position 0 and conf -1.
     */
    public CellRecord findClRecord(String originId, long id) {
        DbCursor cursor = null;
        CellRecord record = null;
        try {
            cursor = locationDb.query("CL", locationColumns, "id=?", new String[]{String.valueOf(id)}, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                long timestamp = cursor.getLong(5);
                // cell rows stay usable for 180 days, older ones are removed
                if (15552000L + timestamp > AppContext.getClock().currentTimeMillis() / 1000) {
                    int lat = cursor.getInt(1);
                    int lng = cursor.getInt(2);
                    int acc = cursor.getInt(3);
                    int conf = cursor.getInt(4);
                    record = new CellRecord(true, originId, id, lat, lng, acc, conf);
                    record.timestamp = timestamp;
                    // Rows older than seven days are marked stale, which makes saveRecord add the
                    // larger increment.
                    if (timestamp + 604800L < AppContext.getClock().currentTimeMillis() / 1000) {
                        record.stale = true;
                    }
                } else {
                    // An expired row is deleted during the read and the placeholder is returned.
                    locationDb.delete("CL", "id=?", new String[]{String.valueOf(id)});
                }
            }
        } catch (NoSuchTableException e) {
            handleLocationError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable t) {
                    Log2.logError(t);
                }
            }
        }
        // The placeholder is also returned when the query throws.
        return record == null ? new CellRecord(false, originId, id, 0, 0, 0, -1) : record;
    }

    /**
     * Stores confident records like updateLocations does, but touches only the location database,
     * takes no lock, and neither refreshes statistics times, deletes ids nor prunes.
     */
    public void saveScan(ScanResult scanResult) {
        DbValues values = new DbValues();
        try {
            locationDb.beginTransaction();
            int i;
            for (i = 0; i < scanResult.getApCount(); i++) {
                ScanRecord scanResultRecord = scanResult.getAp(i);
                if (scanResultRecord != null && scanResultRecord.getConfidence() > 60) {
                    fillFromScan(values, scanResultRecord);
                    insertOrReplace("AP", values);
                }
            }
            for (i = 0; i < scanResult.getCellCount(); i++) {
                ScanRecord scanResultRecord = scanResult.getCell(i);
                if (scanResultRecord != null && scanResultRecord.getConfidence() > 60) {
                    fillFromScan(values, scanResultRecord);
                    insertOrReplace("CL", values);
                }
            }
            locationDb.setTransactionSuccessful();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            try {
                locationDb.endTransaction();
            } catch (Throwable t) {
                Log2.logError(t);
            }
        }
    }

    /**
     * The cell version of incrementApFrequency: conf goes to 0 in the location row and
     * getMaxCacheSize() is added to the statistics frequency.
     */
    public void incrementClFrequency(CellRecord record) {
        long id = record.id;
        DbValues values = new DbValues();
        try {
            resetConfidence("CL", values, id);
            statisticsDb.execSql("update CL set frequency = frequency + " + LocationManager2.getInstance().getMaxCacheSize() + " where id = " + id);
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        }
    }

    public final void insertRow(String table, DbValues values, boolean ignoreIfExists) {
        try {
            // true selects conflict mode 4 and false mode 5; only a missing table is handled here.
            if (ignoreIfExists) {
                statisticsDb.insertWithOnConflict(table, null, values, 4);
            } else {
                statisticsDb.insertWithOnConflict(table, null, values, 5);
            }
        } catch (NoSuchTableException e) {
            handleStatisticsError();
        }
    }

    public List getFrequentClIds(int minFrequency, int limit) {
        List ids = new ArrayList();
        DbCursor cursor = null;
        try {
            long threshold = AppContext.getClock().currentTimeMillis() / 1000;
            // Same filter and order as getFrequentApIds, including the seven-day time limit.
            cursor = statisticsDb.query("CL", frequencyColumns,
                    "frequency>=" + minFrequency + " AND time<" + (threshold - 604800), null,
                    "frequency DESC", String.valueOf(limit));
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Unlike the AP version, originid is read as a String.
                    ids.add(cursor.getString(1));
                    cursor.moveToNext();
                }
            }
        } catch (NoSuchTableException e) {
            handleStatisticsError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable t) {
                    Log2.logError(t);
                }
            }
        }
        return ids;
    }

    /**
     * Clears the caller's values and sets conf to 0 on the location row; when no row has that id
     * the update changes nothing.
     */
    public final void resetConfidence(String table, DbValues values, long id) {
        values.values.clear();
        values.put("conf", 0);
        try {
            locationDb.update(table, values, "id=?", new String[]{String.valueOf(id)});
        } catch (NoSuchTableException e) {
            handleLocationError();
        }
    }

    public final void updateTimestamp(String table, long id, DbValues values) {
        try {
            values.values.clear();
            // The statistics "time" column, in seconds, is what getFrequentApIds and
            // getFrequentClIds compare against their seven-day cutoff.
            values.put("time", AppContext.getClock().currentTimeMillis() / 1000);
            statisticsDb.update(table, values, "id=?", new String[]{String.valueOf(id)});
        } catch (NoSuchTableException e) {
            handleStatisticsError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        }
    }

    public void saveRecord(CellRecord record) {
        long id = record.id;
        String originId = record.originId;
        // Records with an empty originId are skipped entirely.
        if (!LocationFormatter.isEmpty(originId)) {
            DbValues values = new DbValues();
            lock.readLock().lock();
            try {
                if (record.found) {
                    // A found record gains 1, or getMaxCacheSize() when stale; no transaction is
                    // used here, unlike flushApCache.
                    statisticsDb.execSql("update CL set frequency = frequency + " + (record.stale ? LocationManager2.getInstance().getMaxCacheSize() : 1) + " where id = " + id);
                } else {
                    // A record not found is inserted with frequency 0 in conflict mode 4 and then
                    // bumpFrequency adds 1 to the stored row, e.g. a new cell ends at 1.
                    fillRecord(values, id, originId, 0, 0);
                    insertRow("CL", values, true);
                    bumpFrequency("CL", id, values);
                }
            } catch (Throwable th) {
                Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
            } finally {
                lock.readLock().unlock();
            }
        }
    }

    public final HashSet toIdSetFromStrings(List list) {
        HashSet hashSet = new HashSet();
        if (list != null) {
            for (Object obj : list) {
                // Entries that parse to -1 are dropped, so -1 itself can never be kept as an id.
                long parseLong = RequestOrdering.parseLongSafely((String) obj);
                if (parseLong != -1) {
                    hashSet.add(parseLong);
                }
            }
        }
        return hashSet;
    }

    public void flushApCache(ApCache cache) {
        HashMap map = cache.items;
        // A null or empty map returns at once without taking the lock.
        if (map != null && map.size() > 0) {
            Iterator it = cache.items.entrySet().iterator();
            DbValues values = new DbValues();
            lock.readLock().lock();
            try {
                statisticsDb.beginTransaction();
                while (it.hasNext()) {
                    ApCacheItem cacheItem = (ApCacheItem) ((Map.Entry) it.next()).getValue();
                    if (cacheItem != null) {
                        if (cacheItem.found) {
                            // Same increment rule as saveRecord: 1 for a fresh item,
                            // getMaxCacheSize() for a stale one.
                            statisticsDb.execSql("update AP set frequency = frequency + " + (cacheItem.stale ? LocationManager2.getInstance().getMaxCacheSize() : 1) + " where id = " + cacheItem.id);
                        } else {
                            // Passing null as the string forces the numeric originId of the cache
                            // item into the originid column.
                            fillRecord(values, cacheItem.id, null, cacheItem.originId, 0);
                            insertRow("AP", values, true);
                            bumpFrequency("AP", cacheItem.id, values);
                        }
                    }
                }
                // All items share one statistics transaction, so a failure on any item leaves this
                // unset.
                statisticsDb.setTransactionSuccessful();
            } catch (Throwable th) {
                Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
            } finally {
                try {
                    statisticsDb.endTransaction();
                } catch (Throwable t) {
                    Log2.logError(t);
                }
                lock.readLock().unlock();
            }
        }
    }

    // Drops location rows older than 90 days and keeps at most 200000 rows per table.
    public void pruneOldRows() {
        DbCursor cursor = null;
        DbCursor cursor2 = null;
        try {
            locationDb.beginTransaction();
            // Cutoff in seconds, e.g. at now 10000000 every row with timestamp below 2224000 is
            // deleted.
            locationDb.delete("AP", "timestamp<?", new String[]{String.valueOf((AppContext.getClock().currentTimeMillis() / 1000) - 7776000L)});
            locationDb.delete("CL", "timestamp<?", new String[]{String.valueOf((AppContext.getClock().currentTimeMillis() / 1000) - 7776000L)});
            // Newest first with frequency breaking ties; the offset form skips the first 200000
            // and selects every later row for deletion.
            cursor2 = locationDb.query("AP", new String[]{"id"}, null, null, "timestamp DESC,frequency DESC LIMIT 200000, -1", null);
            if (cursor2 != null && cursor2.moveToFirst()) {
                while (!cursor2.isAfterLast()) {
                    long id = cursor2.getLong(0);
                    locationDb.delete("AP", "id=?", new String[]{String.valueOf(id)});
                    cursor2.moveToNext();
                }
            }
            cursor = locationDb.query("CL", new String[]{"id"}, null, null, "timestamp DESC,frequency DESC LIMIT 200000, -1", null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    locationDb.delete("CL", "id=?", new String[]{String.valueOf(id)});
                    cursor.moveToNext();
                }
            }
            // Committed only if expiry and both trims completed without throwing.
            locationDb.setTransactionSuccessful();
        } catch (NoSuchTableException e) {
            handleLocationError();
        } catch (Throwable th) {
            Log2.warn("OfflineDatabase", Log2.stackTraceOf(th));
        } finally {
            try {
                if (cursor2 != null) {
                    cursor2.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
                locationDb.endTransaction();
            } catch (Throwable t) {
                Log2.logError(t);
            }
        }
    }
}
