package app.location.cache2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.AppContext;
import location.util.AlocCodec;
import location.ExtendedLocation;
import log.Log2;
import storage.DbCallback;
import storage.DbCursor;
import storage.DbHelper;
import storage.DbValues;

/**
 * The network-fix cache's persistent mirror: one row per cached fix (scan key, nearby ids, fix,
 * last use and insert time) in the SDK database. Without a database factory it keeps nothing.
 */
public class GnssSwitch {
    public static final String TABLE = "loc_cache";
    public final boolean apambi;
    public DbHelper db;

    public GnssSwitch(boolean apambi) {
        this.apambi = apambi;
        if (AppContext.getDatabaseFactory() != null) {
            db = AppContext.getDatabaseFactory().createHelper("aloccache.db", 1);
            db.open(new DbCallback() {
                @Override
                public void onCreate() {
                    db.execSql("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, ckey BLOB, nearby BLOB, loc TEXT, lastused INTEGER, inserted INTEGER)");
                }

                @Override
                public void onUpgrade(int oldVersion, int newVersion) {
                }

                @Override
                public void onDowngrade(int oldVersion, int newVersion) {
                }
            });
        }
    }

    /** The stored entries younger than timeoutMs, most recently used first, at most maxSize. */
    public Map loadAll(int timeoutMs, int maxSize) {
        Map entries = new HashMap();
        if (db == null) {
            return entries;
        }
        long oldest = AppContext.getClock().currentTimeMillis() - timeoutMs;
        db.delete(TABLE, "inserted < ?", new String[]{String.valueOf(oldest)});
        DbCursor c = null;
        try {
            c = db.query(TABLE, new String[]{"id", "ckey", "nearby", "loc", "lastused", "inserted"}, null, null, "lastused DESC", String.valueOf(maxSize));
            for (boolean more = c != null && c.moveToFirst(); more; more = c.moveToNext()) {
                CacheEntry entry = new CacheEntry();
                entry.setId(c.getLong(0));
                LocationCacheSet key = CacheSerializer.decodeKey(c.getBlob(1), apambi);
                entry.setKey(key);
                entry.setNearby(CacheSerializer.decodeNearby(c.getBlob(2)));
                entry.setSerialized(c.getString(3));
                entry.setLastUsedTime(c.getLong(4));
                entry.setInsertTime(c.getLong(5));
                List list = (List) entries.get(key);
                if (list == null) {
                    list = new ArrayList();
                    entries.put(key, list);
                }
                list.add(entry);
            }
        } catch (Exception e) {
            Log2.logError(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return entries;
    }

    /** Stores one fix; its row id, or -1 when nothing is stored. */
    public long insert(LocationCacheSet key, CellSummary nearby, ExtendedLocation loc, long lastUsed, long inserted) {
        if (db == null) {
            return -1;
        }
        try {
            return db.insert(TABLE, new DbValues().put("ckey", CacheSerializer.encodeKey(key)).put("nearby", CacheSerializer.encodeNearby(nearby))
                    .put("loc", AlocCodec.encodeWithPrefix(loc.toJson().toString())).put("lastused", lastUsed).put("inserted", inserted));
        } catch (Exception e) {
            Log2.logError(e);
            return -1;
        }
    }

    public void delete(CacheEntry entry) {
        if (db != null) {
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(entry.getId())});
        }
    }

    public void updateLastUsedTime(long id, long time) {
        if (db == null) {
            return;
        }
        try {
            db.update(TABLE, new DbValues().put("lastused", time), "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log2.logError(e);
        }
    }
}
