/*
 * Watches a stream of locations for jumps and counts them in metrics. A location implying 1200
 * km/h or more within 15 s of the previous one is held as pending. The next location decides
 * whether that was a false out-and-back jump, which is dropped, or a real move, which is kept.
 * lastLocation and pendingLocation carry this state between calls to the synchronized onLocation.
 * Each reported jump is counted by type pair, by distance band and by frequency.
 */
package app.location7;

import com.amap.location.support.bean.location.AmapLocation;

import location.ExtendedLocation;
import log.Log2;
import stats.Metrics;
import app.device.AppContext;

import java.util.LinkedList;

public class JumpDetector {
    public static volatile JumpDetector instance;
    public static Object lock = new Object();
    public AmapLocation pendingLocation;
    public AmapLocation lastLocation;
    public JumpFrequencyCounter frequencyCounter = new JumpFrequencyCounter();

    public static JumpDetector getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new JumpDetector();
                }
            }
        }
        return instance;
    }

    public final void reportJumpStat(int type) {
        switch (type) {
            case 1:
                Metrics.count(100200);
                break;
            case 2:
                Metrics.count(100201);
                break;
            case 3:
                Metrics.count(100202);
                break;
            case 4:
                Metrics.count(100203);
                break;
            case 5:
                Metrics.count(100204);
                break;
            case 6:
                Metrics.count(100205);
                break;
        }
    }

    /**
     * Network locations must be ExtendedLocation, or the cast throws and onLocation logs the
     * exception. Unknown network sources and other providers give 0.
     */
    public final int locationTypeCode(AmapLocation loc) {
        if (loc == null) {
            return 0;
        }
        String type = loc.getProvider();
        if ("indoor".equals(type)) {
            return 6;
        }
        if ("gps".equals(type)) {
            return 5;
        }
        if ("network".equals(type)) {
            String tag = ((ExtendedLocation) loc).getInfoSource();
            if ("new".equals(tag)) {
                return 1;
            }
            if ("mem".equals(tag)) {
                return 3;
            }
            if ("file".equals(tag) || "wifioff".equals(tag)) {
                return 4;
            }
        } else {
            Log2.warn("locJumpStatisticsUtil", "unknow type " + type);
        }
        return 0;
    }

    public synchronized void onLocation(AmapLocation loc) {
        try {
            if (loc != null) {
                // jumpTime holds the UTC time that isSpeedJump uses to measure gaps.
                loc.putOptAttr("jumpTime", loc.getLocationUtcTime());
            }
            // The first location only becomes the reference.
            if (lastLocation == null) {
                lastLocation = loc;
                return;
            }
            AmapLocation last = pendingLocation != null ? pendingLocation : lastLocation;
            // A repeat of the same coordinate only moves the reference's jumpTime forward, so the
            // next gap is measured from the latest repeat.
            if (isSameCoordinate(last, loc)) {
                last.putOptAttr("jumpTime", loc.getLocationUtcTime());
                return;
            }
            if (pendingLocation != null) {
                // A false jump counts the pending location's type, reports the pending-to-current
                // distance and drops the pending fix, so the current location becomes the
                // reference.
                if (isFalseJump(lastLocation, pendingLocation, loc)) {
                    reportJumpStat(locationTypeCode(pendingLocation));
                    reportJumpDistance(pendingLocation, loc);
                    lastLocation = loc;
                    pendingLocation = null;
                    return;
                }
                // Otherwise the pending location was a real move and becomes the reference.
                lastLocation = pendingLocation;
                pendingLocation = null;
            }
            // A new jump is held as pending while lastLocation stays. reportJumpDistance runs here
            // and again if the jump proves false, so such a jump records two entries in the
            // frequency counter.
            if (isSpeedJump(lastLocation, loc)) {
                pendingLocation = loc;
                reportJumpDistance(lastLocation, loc);
                return;
            }
            lastLocation = loc;
        } catch (Exception e) {
            Log2.logError(e);
        }
    }

    public final void reportJumpDistance(AmapLocation loc1, AmapLocation loc2) {
        int type1 = locationTypeCode(loc1);
        int type2 = locationTypeCode(loc2);
        if (type1 == 0 || type2 == 0) {
            return;
        }
        // Each of the 36 type pairs gets its own counter. For example, gps (5) to new network (1)
        // gives 100120 + 24 + 0 = 100144.
        Metrics.count(100120 + (type1 - 1) * 6 + type2 - 1);
        double dist = GeoDistance.distanceMeters(loc1.getLongitude(), loc1.getLatitude(), loc2.getLongitude(), loc2.getLatitude());
        // A distance over 50 km counts 100701 and flushes metrics; over 5 km it counts 100700.
        if (dist > 50000) {
            Metrics.count(100701);
            Metrics.flush();
        } else if (dist > 5000) {
            Metrics.count(100700);
        }
        frequencyCounter.recordJump();
    }

    // a far jump that comes straight back is treated as a false jump
    public final boolean isFalseJump(AmapLocation l0, AmapLocation l1, AmapLocation l2) {
        // Both legs must be at least 1000 m and the angle at l1 at most 10 degrees, which means l2
        // lies back toward l0.
        if (GeoDistance.distanceMeters(l0.getLongitude(), l0.getLatitude(), l1.getLongitude(), l1.getLatitude()) < 1000) {
            return false;
        }
        if (GeoDistance.distanceMeters(l1.getLongitude(), l1.getLatitude(), l2.getLongitude(), l2.getLatitude()) < 1000) {
            return false;
        }
        return !(GeoMath.turnAngle(l0, l1, l2) > 10);
    }

    public final boolean isSpeedJump(AmapLocation loc1, AmapLocation loc2) {
        long t1 = loc1.getOptAttrLong("jumpTime", -1L);
        long t2 = loc2.getOptAttrLong("jumpTime", -1L);
        // The gap is truncated to whole seconds. Gaps under 1 s or over 15 s never count, and
        // neither do two locations both lacking jumpTime.
        long timeDiff = (t2 - t1) / 1000;
        if (timeDiff > 15 || timeDiff <= 0) {
            return false;
        }
        // For example, 10 km in 10 s gives 10000 * 3.6 / 10 = 3600 km/h, which is a jump.
        double distance = GeoDistance.distanceMeters(loc1.getLongitude(), loc1.getLatitude(), loc2.getLongitude(), loc2.getLatitude());
        // speed in km/h
        return !(distance * 3.6 / timeDiff < 1200);
    }

    public final boolean isSameCoordinate(AmapLocation loc1, AmapLocation loc2) {
        if (loc1 == null || loc2 == null) {
            return false;
        }
        // Coordinates are compared after truncating to 1e-7 degree; 180 degrees scales to 1.8e9,
        // which still fits in an int.
        int lat1 = (int) (loc1.getLatitude() * 10000000);
        int lng1 = (int) (loc1.getLongitude() * 10000000);
        int lat2 = (int) (loc2.getLatitude() * 10000000);
        int lng2 = (int) (loc2.getLongitude() * 10000000);
        return lat1 == lat2 && lng1 == lng2;
    }

    /**
     * Keeps the times of the last ten jumps. Each new jump that arrives while those ten span under
     * 60 seconds logs a message and counts 100702.
     */
    public class JumpFrequencyCounter {
        public LinkedList times = new LinkedList();

        public void recordJump() {
            if (times.size() == 10) {
                times.removeFirst();
            }
            long now = AppContext.getClock().now();
            times.add(now);
            if (times.size() == 10 && now - (Long) times.get(0) < 60000) {
                Log2.info("locJumpStatisticsUtil", "jump frequently");
                Metrics.count(100702);
            }
        }
    }
}
