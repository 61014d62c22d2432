/*
 * Decides whether a fresh scan list from the cache should be republished and, if so, reduces it to
 * at most 40 distinct access points ordered by signal. filter runs shouldUpdate, which checks the
 * source, age, emptiness, movement since the last published fix and overlap with the last
 * published input. On success it rebuilds resultList and records the raw input and the location
 * for the next comparison.
 */
package app.location.cache;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.wifi.CachedWifi;

public class WifiResultFilter  {


    /**
     * Copy of the raw input list last accepted, not of the trimmed result; overlap is measured
     * against it.
     */
    public List<CachedWifi> lastResult = new ArrayList<>();
    /**
     * The same list is returned to every caller of filter and rebuilt in place, so a caller's
     * reference changes on the next accepted call.
     */
    public ArrayList<CachedWifi> resultList = new ArrayList<>();
    public AmapLocation    lastLocation;

    public WifiResultFilter() {
    }

    public List<CachedWifi> filter(AmapLocation location, List<CachedWifi> wifis, boolean fromCache, long sequence, long currentTimeMs) {
        if (!shouldUpdate(location, wifis, fromCache, sequence, currentTimeMs)) {
            return null;
        }
        fillResults(resultList, wifis);
        lastResult.clear();
        lastResult.addAll(wifis);
        lastLocation = location;
        return resultList;
    }

    /**
     * The allowed age is 3500 ms, or 2000 ms at speeds of 10 or more, and a non-positive timestamp
     * is never fresh. Example: at speed 12 with timestamp 10000, now 11500 is fresh and now 12100
     * is not.
     */
    public final boolean isFresh(AmapLocation location, long timestamp, long currentTimeMs) {
        int maxAge = 3500;
        if (location.getSpeed() >= 10.0f) {maxAge = 2000;}
        return (timestamp > 0) && (currentTimeMs - timestamp < maxAge);
    }

    /**
     * The threshold grows with speed: 10 m up to speed 2, 50 m above 2 up to 10, and 200 m above
     * 10, so exactly 10 gives 50 m. lastLocation must already be set, which shouldUpdate checks
     * first.
     */
    public final boolean isMovedFar(AmapLocation location) {
        float threshold = 10.0f;
        if (location.getSpeed() > 10.0f) {
            threshold = 200.0f;
        } else if (location.getSpeed() > 2.0f) {
            threshold = 50.0f;
        }
        return location.distanceTo(lastLocation) > threshold;
    }

    /** 新旧结果重合比例达到 minOverlapRatio 时视为结果未变 */
    public final boolean hasEnoughOverlap(List<CachedWifi> newWifis, List<CachedWifi> lastWifis, double minOverlapRatio) {
        // Compares twice the number of shared BSSIDs with the summed list sizes times the ratio, a
        // Dice-style measure. The larger list is hashed and the smaller one is scanned. Example: 6
        // new, 4 old and 3 shared gives 6 ≥ 5, so the scan counts as unchanged. A null list counts
        // as no overlap.
        if (newWifis == null || lastWifis == null) {return false;}
        int newSize = newWifis.size();
        int lastSize = lastWifis.size();
        int totalUnique = newSize + lastSize;
        if (newSize <= lastSize) {
            List<CachedWifi> tmp = newWifis;
            newWifis = lastWifis;
            lastWifis = tmp;
        }
        HashMap hashMap = new HashMap<>(newWifis.size());
        for (CachedWifi wifi : newWifis) {
            hashMap.put(wifi.bssid, 1);
        }
        int commonCount = 0;
        for (CachedWifi wifi : lastWifis) {
            if (hashMap.get(wifi.bssid) != null) {
                commonCount++;
            }
        }
        return commonCount * 2.0 >= totalUnique * minOverlapRatio;
    }


    /**
     * Checks run in this order. Non-cache input and stale or empty lists are rejected, and the
     * first list is accepted. A large move is accepted even if the same access points are seen.
     * Otherwise, an overlap of at least half by hasEnoughOverlap blocks the update. sequence
     * serves as the list's timestamp.
     */
    public final boolean shouldUpdate(AmapLocation location, List<CachedWifi> wifis, boolean fromCache,  long sequence, long currentTimeMs) {
        if (!fromCache) {
            return false;
        }
        if (!isFresh(location, sequence, currentTimeMs)) {
            return false;
        }
        if (wifis == null || wifis.size() <= 0) {
            return false;
        }
        if (lastLocation == null) {
            return true;
        }
        if (isMovedFar(location)) {
            return true;
        }
        if (hasEnoughOverlap(wifis, lastResult, 0.5d)) {
            return false;
        }
        return true;
    }

    /** 第一个参数用于接收结果 */
    public void fillResults(List<CachedWifi> out, List<CachedWifi> wifis) {
        out.clear();
        if (wifis == null) return;

        // Keeps the 40 strongest distinct BSSIDs, so 55 distinct inputs give 40 outputs and 12
        // give 12.
        List<CachedWifi> unique = deduplicate(wifis);
        unique = sortBySignal(unique);
        int limit = Math.min(unique.size(), 40);

        for (int i = 0; i < limit; i++) {
            // Each output entry is a clone whose ssid is set to empty when null and cut to its
            // first 32 characters, so a 40-character name keeps 32.
            CachedWifi wifi = unique.get(i).clone();
            String name = wifi.ssid;
            wifi.ssid = name == null ? "" : name.substring(0, Math.min(32, name.length()));
            out.add(wifi);
        }
    }

    public final List<CachedWifi> deduplicate(List<CachedWifi> wifis) {
        List<CachedWifi> unique = new ArrayList<>();
        HashMap map = new HashMap<>();
        for (int i = 0; i < wifis.size(); i++) {
            CachedWifi wifi = wifis.get(i);
            // Keyed by bssid, so entries with equal bssid collapse to the last one. HashMap
            // order is unspecified; the sort restores order.
            map.put(wifi.bssid, wifi);
        }
        unique.addAll(map.values());
        return unique;
    }

    /**
     * Sorts the given list in place by rssi, strongest first (for example -40 before -70), and
     * returns that same list.
     */
    public final List<CachedWifi> sortBySignal(List<CachedWifi> unique) {
        Collections.sort(unique, new Comparator<CachedWifi>() {
            @Override
            public int compare(CachedWifi a, CachedWifi b) {
                return b.rssi - a.rssi;
            }
        });
        return unique;
    }


}
