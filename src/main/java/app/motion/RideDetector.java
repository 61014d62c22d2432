/*
 * Decides whether recent fixes look like riding. It keeps a short list of fixes that each moved
 * more than minDistance from the last kept one. It then looks for four consecutive kept fixes, the
 * first no older than 600000 by the app clock, that move steadily away from the first. Thresholds
 * come from cloud config on the first call, and addLocation and reset are synchronized.
 */
package app.motion;

import app.cloud.BasicCloudConfig;
import app.device.AppContext;
import com.amap.location.support.bean.location.AmapLocation;
import log.Log2;

import java.util.LinkedList;

public class RideDetector implements TransportDetector {
    public boolean rideDetected;
    public boolean initialized;
    public final LinkedList<AmapLocation> recentLocations = new LinkedList<>();
    public int windowSize = 10;
    public int minDistance = 76;


    @Override
    public boolean isDetected() {
        return rideDetected;
    }

    @Override
    public synchronized void addLocation(AmapLocation amapLocation) {
        // Config is read once, on the first fix; reset does not clear initialized, so it is not
        // read again.
        if (!initialized) {
            windowSize = BasicCloudConfig.get().getInt("osdsize", windowSize);
            minDistance = BasicCloudConfig.get().getInt("osdmindis", minDistance);
            initialized = true;
        }

        boolean ok = false;
        // Trims before adding, even when the new fix is then not kept, so the list holds up to
        // windowSize + 1 fixes.
        if (recentLocations.size() > windowSize) {
            recentLocations.poll();
        }
        // Only keep locations that moved far enough from the previous one
        AmapLocation last = recentLocations.peekLast();
        // Comparing with the last kept fix rather than the last received one keeps a stationary
        // device from filling the list.
        if (last == null || amapLocation.distanceTo(last) > minDistance) {
            recentLocations.add(amapLocation);
        }

        // Windows are filtered against the app clock, not against the newest fix's time.
        long now = AppContext.getClock().now();
        if (recentLocations.size() > 3) {
            // Look for four recent points moving steadily away from the first one
            for (int i = 0; i < recentLocations.size() - 3; i++) {
                // Only windows whose first point has getLocationUtcTime() within 600000 of the clock's now are
                // tested.
                if (recentLocations.get(i).getLocationUtcTime() >= now - 600000) {
                    double dis14 = recentLocations.get(i + 3).distanceTo(recentLocations.get(i + 2));
                    double dis1m = recentLocations.get(i + 3).distanceTo(recentLocations.get(i));
                    double dis11 = recentLocations.get(i + 2).distanceTo(recentLocations.get(i + 1));
                    double dis1md = recentLocations.get(i + 1).distanceTo(recentLocations.get(i));
                    double disd = recentLocations.get(i + 2).distanceTo(recentLocations.get(i));
                    // E.g. distanceTo values of 100 between neighbours and 100, 200, 300 from the first
                    // point pass.
                    if (disd > dis1md && disd > dis11 && dis1m > disd && dis1m > dis14) {
                        ok = true;
                        break;
                    }
                }
            }

            // False when no window passes; a single passing window is enough to report riding.
            rideDetected = ok;
        } else {
            // Fewer than four kept fixes always means not riding.
            rideDetected = false;
        }

        if (AppContext.debug) {
            Log2.debug("osdForRide", "res:" + rideDetected);
        }
    }

    @Override
    public synchronized void reset() {
        rideDetected = false;
        recentLocations.clear();
    }
}
