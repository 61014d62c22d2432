/*
 * Forwards location fixes to a car detector, a ride detector or none, as chosen by setMode. A
 * subtype 0 fix resets the current detector once after valid fixes were seen. Only
 * ExtendedLocation fixes with info type 1 are passed on. Detector exceptions are logged rather
 * than thrown.
 */
package app.motion;

import location.ExtendedLocation;
import com.amap.location.support.bean.location.AmapLocation;
import log.Log2;

public class TransportDetectorSwitch implements TransportDetector {
    public TransportDetector detector;
    /**
     * Set when a fix is forwarded and cleared on a subtype 0 fix, so a run of subtype 0 fixes
     * triggers only one reset.
     */
    public boolean hadValidFix;

    @Override
    public boolean isDetected() {
        // Reads the field once so the null check and the call use the same detector even if
        // setMode replaces it meanwhile.
        TransportDetector current = detector;
        return current == null ? false : current.isDetected();
    }

    public void setMode(int scene) {
        // Each call with 5 or 6 creates a fresh detector, dropping gathered state even if that
        // mode was already active.
        if (scene == 5) {
            this.detector = new CarDetector();
            Log2.logInfoNoTag("osd", "use car");
        } else if (scene == 6) {
            this.detector = new RideDetector();
            Log2.logInfoNoTag("osd", "use ride");
        } else if (detector != null) {
            this.detector = null;
            Log2.logInfoNoTag("osd", "no use");
        }
    }

    @Override
    public void addLocation(AmapLocation amapLocation) {
        TransportDetector current = detector;
        if (current == null) {
            return;
        }

        if (amapLocation.getSubType() == 0) {
            if (hadValidFix) {
                reset();
            }
            hadValidFix = false;
            return;
        }

        // Other fix types are ignored without touching hadValidFix.
        if (amapLocation instanceof ExtendedLocation) {
            if (((ExtendedLocation) amapLocation).getInfoType() == 1) {
                hadValidFix = true;
                try {
                    current.addLocation(amapLocation);
                } catch (Exception e) {
                    Log2.logError(e);
                }
            }
        }
    }

    @Override
    public void reset() {
        TransportDetector current = detector;
        if (current == null) {
            return;
        }

        // Also reached from addLocation; detector failures are logged so callers never see them.
        try {
            Log2.logInfoNoTag("osd", "reset");
            current.reset();
        } catch (Exception e) {
            Log2.logError(e);
        }
    }
}
