package app.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.device.AppContext;
import app.payload.StatusRecord;
import location.util.FileUtils;
import log.Log2;
import offline.OfflineConfig;

/**
 * The positions MiniOfflineCore learned, one StatusRecord per cell key (timestamp field), with the
 * cells last seen together; kept in memory and written to "mini_offline.json" in the app's files
 * directory by flush(), which drops records older than OfflineConfig.expiryMs seconds and keeps at
 * most OfflineConfig.cacheLimit.
 */
public class LocalCacheStore {
    public static volatile LocalCacheStore instance;
    public final LinkedHashMap<Long, StatusRecord> records = new LinkedHashMap<>();
    public final HashMap<Long, String> index = new HashMap<>();

    public static LocalCacheStore getInstance() {
        if (instance == null) {
            synchronized (LocalCacheStore.class) {
                if (instance == null) {
                    instance = new LocalCacheStore();
                }
            }
        }
        return instance;
    }

    public File file() {
        return AppContext.appContext == null ? null : new File(AppContext.appContext.getFilesDir(), "mini_offline.json");
    }

    public synchronized void load() {
        File file = file();
        if (file == null || !file.exists()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(FileUtils.readFile(file));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                StatusRecord r = new StatusRecord(o.optBoolean("p"), false, o.getLong("k"), o.getInt("lat"), o.getInt("lng"),
                        o.getInt("acc"), o.getInt("w"), o.optString("wifi"), o.getLong("t"));
                records.put(r.timestamp, r);
                index.put(r.timestamp, o.optString("cells"));
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("LocalCacheStore", e);
        }
    }

    public synchronized void flush() {
        long oldest = AppContext.getClock().currentTimeMillis() / 1000 - OfflineConfig.expiryMs;
        Iterator<StatusRecord> it = records.values().iterator();
        while (it.hasNext()) {
            StatusRecord r = it.next();
            if (r.duration < oldest || records.size() > OfflineConfig.cacheLimit) {
                it.remove();
                index.remove(r.timestamp);
            }
        }
        File file = file();
        if (file == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (StatusRecord r : records.values()) {
                array.put(new JSONObject().put("p", r.enabled).put("k", r.timestamp).put("lat", r.code).put("lng", r.sequence)
                        .put("acc", r.kind).put("w", r.count).put("wifi", r.label).put("t", r.duration).put("cells", index.get(r.timestamp)));
            }
            FileUtils.writeBytes(array.toString().getBytes("UTF-8"), file, false);
        } catch (Exception e) {
            Log2.errorWithThrowable("LocalCacheStore", e);
        }
    }

    /**
     * The records of the comma-separated cell keys, at most limit, those sharing the most of the
     * given Wi-Fi ids first.
     */
    public synchronized List<StatusRecord> queryIds(String ids, final List<Long> recentIds, int limit) {
        ArrayList<StatusRecord> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            StatusRecord r = records.get(Long.parseLong(id.trim()));
            if (r != null && !found.contains(r)) {
                found.add(r);
            }
        }
        java.util.Collections.sort(found, new java.util.Comparator<StatusRecord>() {
            @Override
            public int compare(StatusRecord a, StatusRecord b) {
                return Integer.compare(shared(b.label, recentIds), shared(a.label, recentIds));
            }
        });
        return found.size() > limit ? new ArrayList<>(found.subList(0, Math.max(limit, 0))) : found;
    }

    public static int shared(String wifis, List<Long> recentIds) {
        int n = 0;
        if (wifis != null && recentIds != null) {
            for (String w : wifis.split(",")) {
                if (!w.isEmpty() && recentIds.contains(Long.parseLong(w))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Remembers, for each cell, the cells it was last seen with. */
    public synchronized void saveIndex(String cellIds, Map<Long, StatusRecord> cells) {
        for (Long key : cells.keySet()) {
            index.put(key, cellIds);
        }
    }

    /** A newer sample replaces the cell's record; the newest records go last. */
    public synchronized void saveRecords(Map<Long, StatusRecord> cells) {
        for (Map.Entry<Long, StatusRecord> e : cells.entrySet()) {
            records.remove(e.getKey());
            records.put(e.getKey(), e.getValue());
        }
    }
}
