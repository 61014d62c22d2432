/*
 * Keeps a shared, newest-first list of up to five locations, fed by addLocation and drained by
 * takeLocations. Only ExtendedLocation objects of type 4 enter the list, as trimmed copies that
 * must have moved and arrive at least 4000 ms after the last acceptance. Plain gps-provider
 * locations are parked in lastGpsLocation until pollGpsLocation hands them out.
 */
package location2;

import app.device.AppContext;
import location.ExtendedLocation;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationCache extends ArrayList<AmapLocation> {
    public static LocationCache sInstance;
    public AmapLocation lastGpsLocation;
    public int maxSize;
    public AmapLocation lastLocation;
    /**
     * This is set to the creation time, so every insert in the first 4000 ms of the cache's life
     * is rejected.
     */
    public long lastAcceptTime;

    public LocationCache() {
        super(5);
        this.maxSize = 5;
        this.lastLocation = null;
        this.lastAcceptTime = AppContext.getClock().now();
    }

    // Accepts a location only if it moved and at least 4000 ms passed since the last accepted one.
    public final boolean isAcceptable(AmapLocation location) {
        if (isSameSpot(location)) {
            return false;
        }
        long now = AppContext.getClock().now();
        if (now - this.lastAcceptTime < 4000) {
            return false;
        }
        // The timer moves only on acceptance, so a rejected location, including one at the same
        // spot, does not push back the next allowed time.
        this.lastAcceptTime = now;
        return true;
    }

    public static synchronized LocationCache getInstance() {
        LocationCache locationCache;
        synchronized (LocationCache.class) {
            if (sInstance == null) {
                sInstance = new LocationCache();
            }
            locationCache = sInstance;
        }
        return locationCache;
    }

    public AmapLocation pollGpsLocation() {
        // Rejects a fix that is not correct, older than 3000 ms by wall clock, faster than 50 km/h
        // or less accurate than 20 m. Speed is in m/s, so 14 m/s becomes 50.4 km/h and fails.
        if (!AmapLocation.isLocationCorrect(this.lastGpsLocation) || AppContext.getClock().currentTimeMillis() - this.lastGpsLocation.getLocationUtcTime() > 3000 || this.lastGpsLocation.getSpeed() * 3.6f > 50.0f || this.lastGpsLocation.getAccuracy() > 20.0f) {
            return null;
        }
        AmapLocation location = new AmapLocation(this.lastGpsLocation);
        // Clearing the field makes each stored GPS fix available to at most one poll.
        this.lastGpsLocation = null;
        return location;
    }

    /**
     * Removes and returns up to count entries from the front, which holds the newest. A count of
     * zero or less yields an empty list and leaves the cache unchanged.
     */
    public synchronized List<AmapLocation> takeLocations(int count) {
        ArrayList<AmapLocation> result = new ArrayList<>();
        int taken = 0;
        while (size() > 0) {
            AmapLocation location = get(0);
            if (taken >= count) {
                break;
            }
            result.add(location);
            taken++;
            remove(location);
        }
        return result;
    }

    @Override
    public boolean add(AmapLocation location) {
        return addLocation(location);
    }

    public synchronized boolean addLocation(AmapLocation location) {
        if (location instanceof ExtendedLocation) {
            if (((ExtendedLocation) location).getType() == 4) {
                // Caches a copy holding only the basic fields of the location.
                ExtendedLocation copy = new ExtendedLocation(location.getProvider(), 4, 0);
                copy.setProvider(location.getProvider());
                copy.setLocationUtcTime(location.getLocationUtcTime());
                copy.setLongitude(location.getLongitude());
                copy.setLatitude(location.getLatitude());
                copy.setAccuracy(location.getAccuracy());
                copy.setSource("1");
                return insertIfAccepted(copy);
            }
        } else if (location != null && "gps".equals(location.getProvider())) {
            // A gps fix is kept for pollGpsLocation but not listed, so the method returns false
            // for it, as for every other input that is not inserted.
            this.lastGpsLocation = location;
        }
        return false;
    }

    public final synchronized void trimTo(int max) {
        if (max >= 0) {
            int size = size();
            if (size > max) {
                // Removes entries from the tail down to index max. For size 7 and max 5 it removes
                // indexes 6 and 5, which leaves five entries.
                int gap = size - 1;
                while (gap >= 0 && gap > max - 1) {
                    remove(gap);
                    gap--;
                }
            }
        }
    }

    public final boolean insertIfAccepted(AmapLocation location) {
        if (!isAcceptable(location)) {
            return false;
        }
        super.add(0, location);
        trimTo(this.maxSize);
        this.lastLocation = location;
        return true;
    }

    // Compares coordinates at a precision of 1e-7 degrees.
    public final boolean isSameSpot(AmapLocation newLocation) {
        if (!(this.lastLocation == null || newLocation == null)) {
            // Multiplying by 1e7 and truncating to int keeps seven decimals, so 39.12345678
            // becomes 391234567. Points that differ only past the seventh decimal count as the
            // same spot, and 180 degrees (1.8e9) still fits in an int.
            int lastLat = (int) (this.lastLocation.getLatitude() * 1.0E7d);
            int lastLon = (int) (this.lastLocation.getLongitude() * 1.0E7d);
            int newLat = (int) (newLocation.getLatitude() * 1.0E7d);
            int newLon = (int) (newLocation.getLongitude() * 1.0E7d);
            if (lastLat == newLat && lastLon == newLon) {
                return true;
            }
        }
        return false;
    }
}
