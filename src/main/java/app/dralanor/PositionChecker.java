package app.dralanor;

import com.amap.location.support.bean.location.AmapLocation;

import app.location7.GeoDistance;
import gnss.GnssConfig;
import location.ExtendedLocation;
import log.Log2;
import threading.LooperHandleApi;

/**
 * The gps session's jump filter. A fix that would need more than GnssConfig.lowJumpSpeed m/s to
 * be reached from the last accepted one is dropped (1), unless a fresh network fix confirms it or
 * it stood for three fixes in a row; such a fix is accepted and flagged (3). Others give 0.
 */
public class PositionChecker {
    public static final int MAX_JUMPS = 3;
    public final LocationProcessor processor;
    public AmapLocation lastAccepted;
    public int jumpCount;

    public PositionChecker(LooperHandleApi looper, LocationProcessor processor) {
        this.processor = processor;
    }

    public int checkLocation(AmapLocation location) {
        AmapLocation last = lastAccepted;
        int result = 0;
        if (last != null) {
            double distance = GeoDistance.distanceMeters(last.getLongitude(), last.getLatitude(), location.getLongitude(), location.getLatitude());
            // At least one second apart, so that two fixes of the same second still compare.
            double seconds = Math.max(1.0, Math.abs(location.getLocationUtcTime() - last.getLocationUtcTime()) / 1000.0);
            if (distance / seconds > GnssConfig.lowJumpSpeed && distance > location.getAccuracy() + last.getAccuracy()) {
                if (!confirmedByNetwork(location) && ++jumpCount < MAX_JUMPS) {
                    Log2.info("gpsloc", "gps jump filtered:" + (int) distance + "m/" + seconds + "s");
                    return 1;
                }
                result = 3;
            }
        }
        jumpCount = 0;
        lastAccepted = location;
        return result;
    }

    /** A network fix of the last 10 s that lies within its own accuracy (at least 100 m) of the fix. */
    public final boolean confirmedByNetwork(AmapLocation location) {
        ExtendedLocation network = processor.networkFix;
        if (network == null || Math.abs(location.getLocationUtcTime() - network.getLocationUtcTime()) > 10000) {
            return false;
        }
        double distance = GeoDistance.distanceMeters(network.getLongitude(), network.getLatitude(), location.getLongitude(), location.getLatitude());
        return distance <= Math.max(100f, network.getAccuracy());
    }
}
