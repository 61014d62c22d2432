/*
 * Keeps an in-memory cache of position fixes keyed by cell-scan data and mirrors each insert,
 * delete and use-time update into a GnssSwitch store it loads from once. prepareQuery turns a scan
 * into a LocationCacheSet key and a CellSummary. getLocation then looks a fix up through
 * fetchEntry and findEntry, and putLocation filters a new fix, replaces a disagreeing old one and
 * inserts it. Each key maps to a list with the newest or most recently used entry first, and
 * trimToSize evicts from list tails. The timeout and size limit are static, shared by all
 * instances and overridable from cloud config saved in preferences.
 */
package app.location.cache2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.device.AppContext;
import scan.CellScanResult;
import location.ExtendedLocation;
import log.Log2;
import location.util.LocationFormatter;
import keyvalue.Preferences;

public class LocationCache {

	public static Preferences config;

	/**
	 * Created on first use and reused afterwards.
	 */
	public static Preferences getConfig() {
		if (config == null)
			config = AppContext.getPrefsManager()
					.create("SP_CACHE_CLOUD");
		return config;
	}

	public static void updateFromCloud(JSONObject conf) {
		if (conf == null)
			return;

		try {
			// Missing keys keep the current values; both values are saved so that the next
			// constructor picks them up.
			cacheTimeout = conf.optInt("cto", cacheTimeout);
			maxSize = conf.optInt("ms", maxSize);
			getConfig().putInt("SP_CACHE_TIME_OUT", cacheTimeout);
			getConfig().putInt("SP_CACHE_MAX_SIZE", maxSize);
			getConfig().commit();
		} catch (Exception e) {
			Log2.logError(e);
		}

	}

	/**
	 * The arguments are only defaults: values saved in preferences override them, and the result
	 * goes into static fields shared by every instance.
	 */
	public LocationCache(int cacheTimeout, int maxSize, boolean apambi) {

		if (cacheTimeout <= 0)
			throw new IllegalArgumentException("cacheTimeout <= 0");
		if (maxSize <= 0)
			throw new IllegalArgumentException("maxSize <= 0");

		LocationCache.cacheTimeout = getConfig().getInt("SP_CACHE_TIME_OUT",
				cacheTimeout);

		LocationCache.maxSize = getConfig().getInt("SP_CACHE_MAX_SIZE", maxSize);
		store = new GnssSwitch(apambi);
		nearbyEnabled = apambi;
	}

	public static int cacheTimeout;

	public static int maxSize;

	public int size = 0;

	/**
	 * Maps a LocationCacheSet to a List of CacheEntry, so lookups depend on the key's equals and
	 * hashCode.
	 */
	public Map entries = new HashMap();

	public boolean loaded = false;

	public GnssSwitch store;

	public boolean nearbyEnabled;

	public final void ensureLoaded() {
		load();
	}

	public final boolean prepareQuery(CellScanResult scan, LocationCacheSet key,
			CellSummary nearby) {
		boolean flag = false;

		if (scan == null)
			return flag;

		LocationCacheUtil.fillCellRecords(scan, key);
		LocationCacheUtil.fillCellSummary(scan, nearby);

		// bit 1: cell records present, bit 2: nearby cell ids usable
		if (key.cells.size() > 0)
			key.type = (byte) (key.type | 1);

		// With no cell records but two nearby ids the type becomes 2; one record and one id give
		// 3; no records and one id leave type 0, so the method returns false.
		if (key.type > 0 && nearby.allCellIds.size() > 0
				|| nearby.allCellIds.size() > 1)
			key.type = (byte) (key.type | 2);

		if (key.type > 0) {
			flag = true;
		}

		return flag;

	}

	public final synchronized CacheEntry fetchEntry(LocationCacheSet key,
			CellSummary nearby, boolean valid) {

			// An entry whose location is missing or invalid is removed from the cache and the
			// store, and null is returned.
			CacheEntry entry = findEntry(key, nearby);
			if (entry != null) {
				if (key != null)
					entry.setSourceType(key.type);
				ExtendedLocation loc = entry.getLocation();
				if (loc != null && loc.isValid()) {
					loc.setSource("mem");

					// Recording a use stamps the time, moves the entry to the front of its list
					// and persists the new time.
					if (valid) {
						entry.setLastUsedTime(AppContext.getClock()
								.currentTimeMillis());
						List list = (List) entries.get(key);
						list.remove(entry);
						list.add(0, entry);
						store.updateLastUsedTime(entry.getId(),
								entry.getLastUsedTime());
					}

					return entry;
				} else {
					removeEntry(key, entry);
				}

			}

		return null;
	}

	public final CacheEntry findEntry(LocationCacheSet key, CellSummary nearby) {
		if (!key.hasType())
			return null;

		CacheEntry entry = null;

		if (nearby == null)
			nearby = new CellSummary();

		ensureLoaded();

		if (entries.isEmpty())
			return null;

		// Types 2 and 3 use similarity matching inside the key's list; type 1 takes the head of
		// the exact key's list.
		if (key.type == 3 || key.type == 2) {
			entry = findSimilar(nearby, key);
		} else if (key.type == 1) {
			if (entries.containsKey(key)) {
				entry = (CacheEntry) ((List) entries.get(key)).get(0);
			}
		}

		if (entry != null) {
			long interval = AppContext.getClock()
					.currentTimeMillis() - entry.getInsertTime();

			// Age is measured from insertTime, not last use, so repeated hits do not extend an
			// entry's life.
			if (interval > cacheTimeout) {
				Log2.info("loccache", "cache timeout, interval:" + interval);
				removeEntry(key, entry);
				return null;
			}
		}

		return entry;
	}

	public final void removeEntry(LocationCacheSet key, CacheEntry entry) {
		if (!key.hasType())
			return;

		// size drops only when the entry was really in the list, but the store delete is attempted
		// either way.
		boolean flag = false;
		List list = (List) entries.get(key);

		if (list != null) {
			flag = list.remove(entry);

			if (list.size() == 0)
				entries.remove(key);
		}

		store.delete(entry);

		if (flag)
			size--;
	}

	public final void trimToSize(int maxSize) {
		// Each pass scans every list, picks the one whose tail entry has the smallest lastUsedTime
		// and removes that tail; removeEntry drops lists that become empty.
		while (size > maxSize) {
			LocationCacheSet key = null;
			long lastUsedTime = Long.MAX_VALUE;

			// evict the list whose oldest entry was used least recently
			for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				long time = ((CacheEntry) ((List) entry.getValue()).get(((List) entry
						.getValue()).size() - 1)).getLastUsedTime();

				if (time < lastUsedTime) {
					key = (LocationCacheSet) entry.getKey();
					lastUsedTime = time;
				}
			}

			List list = (List) entries.get(key);
			CacheEntry entry = (CacheEntry) list.get(list.size() - 1);
			removeEntry(key, entry);
		}
	}

	public ExtendedLocation getLocation(CellScanResult scan) {
		ExtendedLocation loc = null;
		LocationCacheSet key = new LocationCacheSet(nearbyEnabled);
		CellSummary nearby = new CellSummary();

		if (!prepareQuery(scan, key, nearby))
			return loc;

		CacheEntry entry = fetchEntry(key, nearby, true);

		if (entry != null) {
			Log2.info("loccache", "loccachesuc:" + entry.summary() + ","
					+ nearby.allCellIds.size());
			loc = entry.getLocation();

			if (loc != null) {
				// The cached location object itself gets the current time, so later hits see it
				// changed.
				loc.setLocationUtcTime(AppContext.getClock()
						.currentTimeMillis());
				return loc;
			}

		}

		return null;
	}

	public synchronized void clear() {
		// loaded is reset so that the next lookup reloads from the store; the store itself is not
		// cleared here.
		entries.clear();
		size = 0;
		loaded = false;
	}

	public synchronized boolean putLocation(CellScanResult scan,
			ExtendedLocation loc) {
		if (scan == null || loc == null || !loc.isValid())
			return false;

		ensureLoaded();
		LocationCacheSet key = new LocationCacheSet(nearbyEnabled);
		CellSummary nearby = new CellSummary();

		if (!prepareQuery(scan, key, nearby))
			return false;

		// When the scan has nearby data, fixes with accuracy of at least 300 and at least 8 ids,
		// or with accuracy of 10 or less, are not cached; without nearby data, type 4 fixes are
		// refused.
		if (nearby.mainCellId != 0 || nearby.allCellIds.size() > 0) {
			if (loc.getAccuracy() >= 300 && nearby.allCellIds.size() >= 8)
				return false;
			if (loc.getAccuracy() <= 10)
				return false;
		} else {
			if (loc.getType() == 4)
				return false;
		}

		// For a type 3 key, a valid cell-only location is also cached through a recursive call,
		// using a scan copy that carries only the cells, main cell and scan time.
		if (key.type == 3
				&& !LocationFormatter.isEmpty(loc.getCellLocationString())) {
			ExtendedLocation cellLoc = loc.getCellLocation();
			if (cellLoc != null && cellLoc.isValid()) {
				// also cache the cell-only location under a cell-only scan
				CellScanResult cr = new CellScanResult();
				cr.cells = scan.cells;
				cr.mainCell = scan.mainCell;
				cr.cellScanTime = scan.cellScanTime;
				putLocation(cr, cellLoc);
			}
		}

		// Passing true refreshes the old entry's use time even when the new fix is then refused.
		CacheEntry oldEntry = fetchEntry(key, nearby, true);
		ExtendedLocation oldLoc = null;

		if (oldEntry != null)
			oldLoc = oldEntry.getLocation();

		if (oldLoc != null && oldLoc.isValid()) {
			int dist = (int) loc.distanceTo(oldLoc);
			int errorThreshold;
			// A new fix 300 m from an existing fix is refused under a type 1 or 3 key (below 550),
			// but under type 2 (at least 200) it replaces the old entry.
			if (key.type == 2) {
				errorThreshold = 200;
			} else {
				errorThreshold = 550;
			}
			if (dist < errorThreshold)
				return false;
			Log2.info("loccache", "remove cached, distance:" + dist);
			removeEntry(key, oldEntry);
		}

		String shortKey = loc.getLatitude() + "@" + loc.getLongitude() + "@"
				+ loc.getAltitude();
		Log2.info("loccache", "add cache key:" + shortKey);
		CacheEntry entry = new CacheEntry();
		entry.setLocation(loc);
		entry.setNearby(nearby);
		entry.setKey(key);
		long ts = AppContext.getClock()
				.currentTimeMillis();
		entry.setLastUsedTime(ts);
		entry.setInsertTime(ts);
		List entryList = (List) entries.get(key);

		if (entryList != null) {
			entryList.add(0, entry);
		} else {
			entryList = new ArrayList();
			entryList.add(entry);
			entries.put(key, entryList);
		}

		// The store returns the id that later use-time updates and deletes refer to.
		entry.setId(store.insert(key, nearby, loc, entry.getLastUsedTime(),
				entry.getInsertTime()));
		size++;
		// size may exceed maxSize right after the insert; trimming restores the limit.
		trimToSize(maxSize);

		return true;
	}

	public final synchronized CacheEntry findSimilar(CellSummary nearby,
			LocationCacheSet key) {
		if (entries.isEmpty())
			return null;

		if (nearby.allCellIds.size() == 0)
			return null;

		if (!entries.containsKey(key))
			return null;

		CacheEntry entry = null;
		boolean sameRecentCell = false;
		List entryList = (List) entries.get(key);

		// An entry needs at least 2 nearby ids and accuracy of 299 or less, its cell-record hashes
		// must score at least 0.8 against the key's, and its nearby ids must then score at least
		// 0.618; the first match in list order wins.
		if (nearbyEnabled) {
			HashSet keyCellHash = new HashSet();

			for (Iterator it = key.cells.iterator(); it.hasNext();)
				keyCellHash.add(((LocationCacheSet.CellId) it.next())
						.hashCode());

			for (int i = 0; i < entryList.size(); i++) {
				entry = (CacheEntry) entryList.get(i);
				if (entry.getNearby().allCellIds.size() < 2)
					continue;

				if (entry.getLocation().getAccuracy() > 299)
					continue;

				HashSet entryCellHash = new HashSet();

				for (Iterator it = entry.getKey().cells.iterator(); it
						.hasNext();)
					entryCellHash.add(((LocationCacheSet.CellId) it.next())
							.hashCode());

				double[] scores = LocationCacheUtil.computeIntSetSimilarity(
						entryCellHash, keyCellHash);
				if (scores[0] < 0.80000000000000004D)
					continue;
				scores = LocationCacheUtil.computeLongSetSimilarity(entry
						.getNearby().allCellIds, nearby.allCellIds);
				if (scores[1] >= 0.618D && scores[1] > 0.0D)
					return entry;
			}
		} else {
			for (int i = 0; i < entryList.size(); i++) {
				double[] scores;
				entry = (CacheEntry) entryList.get(i);
				if (entry.getNearby().allCellIds.size() == 0)
					continue;

				sameRecentCell = false;

				// A shared non-zero main cell with enough overlap returns at once; otherwise the
				// scores are computed and accepted under any of the three thresholds.
				if (LocationCacheUtil.isSameNonZeroId(entry.getNearby().mainCellId,
						nearby.mainCellId)) {
					sameRecentCell = true;
					if (LocationCacheUtil.hasEnoughOverlap(entry.getNearby().allCellIds,
							nearby.allCellIds)) {
						return entry;
					}
				}

				scores = LocationCacheUtil.computeLongSetSimilarity(entry
						.getNearby().allCellIds, nearby.allCellIds);
				// The stored scores appear in summary(), which getLocation logs on a hit.
				entry.setScores(scores[0], scores[1], sameRecentCell);

				if (scores[0] >= 0.8F || scores[1] >= 0.618D
						|| (sameRecentCell && scores[0] >= 0.618D)) {
					return entry;
				}
			}
		}

		return null;

	}

	public final synchronized void load() {
		if (loaded)
			return;

		AppContext.getClock().elapsedRealtime();
		// The store applies the timeout and size limit; the returned map replaces entries and size
		// is recounted from the list lengths.
		Map entries = store.loadAll(cacheTimeout, maxSize);

		if (entries != null) {
			this.entries = entries;

			for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				size += ((List) entry.getValue()).size();
			}

		}

		AppContext.getClock().elapsedRealtime();

		// Set even when the store returned null, so another load happens only after clear.
		loaded = true;
	}
}
