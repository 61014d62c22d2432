/*
 * Common contract: feed fixes with addLocation, read isDetected, clear state with reset.
 */
package app.motion;

import com.amap.location.support.bean.location.AmapLocation;

public interface TransportDetector {
    public boolean isDetected();
    public void addLocation(AmapLocation amapLocation);
    public void reset();
}
