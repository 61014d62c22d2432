/*
 * Decides whether recent location fixes look like car travel. addLocation appends each fix to a
 * bounded history and clears it after a long time gap. When enough time has passed since the last
 * evaluation, it picks up to minSampleCount time-spaced samples of the dominant fix type and
 * judges them by the distances between them. isDetected returns the stored result, and reset
 * clears the history, the timer and the result. addLocation and reset are synchronized.
 */
package app.motion;

import app.device.AppContext;
import com.amap.location.support.bean.location.AmapLocation;
import log.Log2;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Keeps at most 30 fixes and re-evaluates carDetected at most once per minIntervalMs of getLocationUtcTime();
 * carDetected keeps its last value between evaluations.
 */
public class CarDetector implements TransportDetector {
    /**
     * A gap above this between a new fix and the newest stored one, in getLocationUtcTime() units,
     * clears the history before the new fix is added.
     */
    public int maxTimeGapMs = 120000;
    /**
     * Used twice: as the wait between evaluations and as the minimum time spacing between chosen
     * samples.
     */
    public int minIntervalMs = 20000;
    public boolean carDetected;
    /**
     * Caps how many samples are chosen; an evaluation needs more than 3, so the default of 4 uses
     * exactly 4 when enough qualify.
     */
    public int minSampleCount = 4;
    public final LinkedList<AmapLocation> history = new LinkedList<>();
    public long lastDetectTime = 0;

    @Override
    public boolean isDetected() {
        return carDetected;
    }

    @Override
    public synchronized void addLocation(AmapLocation amapLocation) {
        // Stays false unless every distance check in the second test passes.
        boolean res = false;
        // A long gap since the previous fix invalidates the history
        if (history.size() > 0 && amapLocation.getLocationUtcTime() - history.peekLast().getLocationUtcTime() > maxTimeGapMs) {
            history.clear();
        }

        // Drops the oldest fix before adding, so the list never exceeds 30.
        if (history.size() >= 30) {
            history.poll();
        }
        history.add(amapLocation);

        // Strict comparison against lastDetectTime, which starts at 0; it is only advanced when an
        // evaluation ran with enough samples, so otherwise every later fix retries.
        if (amapLocation.getLocationUtcTime() - lastDetectTime > minIntervalMs) {
            // Needs more than 10 fixes spanning over 60000 in getLocationUtcTime(), e.g. 11 fixes from 0 to 60001
            // qualify.
            if (history.size() > 10
                    && history.peekLast().getLocationUtcTime() - history.peekFirst().getLocationUtcTime() > 60000) {
                // Counts fixes of type 3; more than 60% makes type 3 dominant, e.g. 7 of 11 (0.64)
                // qualifies but 6 of 11 (0.55) does not.
                float sateilliteSum = 0;
                for (AmapLocation loc : history) {
                    if (loc.getType() == 3) {
                        sateilliteSum++;
                    }
                }

                // Only samples of the dominant fix type are compared with each other
                boolean sateilliteCar = sateilliteSum / history.size() > 0.6;
                // Filled newest first, so index 0 is the most recent chosen fix.
                ArrayList<AmapLocation> targetHistory = new ArrayList<>();
                // Walks from newest to oldest but stops before index 1, so the two oldest fixes
                // are never chosen.
                for (int i = history.size() - 1; i > 1; i--) {
                    if (targetHistory.size() > 0) {
                        // Skips fixes less than minIntervalMs older than the last chosen one,
                        // keeping the samples spread out in time.
                        if (targetHistory.get(targetHistory.size() - 1).getLocationUtcTime() - history.get(i).getLocationUtcTime() < minIntervalMs) {
                            continue;
                        }
                    }

                    if ((history.get(i).getType() == 3) == sateilliteCar) {
                        targetHistory.add(history.get(i));
                    }

                    if (targetHistory.size() >= minSampleCount) {
                        break;
                    }
                }

                // With 3 or fewer samples nothing changes: carDetected keeps its value and
                // lastDetectTime is not advanced.
                if (targetHistory.size() > 3) {
                    int detectSmallerCount = 0;
                    // Counts consecutive sample pairs more than 200 apart.
                    for (int i = 1; i < targetHistory.size(); i++) {
                        double dis = targetHistory.get(i).distanceTo(targetHistory.get(i - 1));
                        if (dis > 200) {
                            detectSmallerCount++;
                        } else if (!(targetHistory.size() <= 3 || !sateilliteCar || !(dis < 30))) {
                            detectSmallerCount = 0;
                            break;
                        }
                    }

                    // Integer division: with 4 samples there are 3 pairs, and at least 2 pairs
                    // above 200 set carDetected.
                    if (detectSmallerCount >= targetHistory.size() / 2) {
                        carDetected = true;
                    } else {
                        boolean ok = true;
                        if (targetHistory.size() >= 3) {
                            for (int i = 1; i < targetHistory.size(); i++) {
                                double dis = targetHistory.get(i).distanceTo(targetHistory.get(i - 1));
                                // Any pair closer than 50 fails the second test.
                                if (dis < 50) {
                                    ok = false;
                                    break;
                                }
                            }

                            if (ok) {
                                // Distances must keep growing from the first sample and outgrow each step
                                double[] startD = new double[targetHistory.size() - 1];
                                for (int i = 0; i < startD.length; i++) {
                                    startD[i] = targetHistory.get(i + 1).distanceTo(targetHistory.get(0));
                                }
                                double[] lastD = new double[targetHistory.size() - 1];
                                for (int i = 1; i < lastD.length; i++) {
                                    lastD[i] = targetHistory.get(i + 1).distanceTo(targetHistory.get(i));
                                }
                                // E.g. collinear samples 100 apart give startD 100, 200, 300 and
                                // lastD 0, 100, 100, which pass.
                                for (int i = 1; i < startD.length; i++) {
                                    if (startD[i] < startD[i - 1] || startD[i] < lastD[i]) {
                                        ok = false;
                                        break;
                                    }
                                }

                                res = ok;
                            }
                        }

                        // Overwrites an earlier true result, so a failed second test clears
                        // detection.
                        carDetected = res;
                    }

                    if (AppContext.debug) {
                        Log2.debug("osdForCar", "res:" + carDetected);
                    }
                    // Starts the next minIntervalMs wait only after an evaluation with more than 3
                    // samples.
                    lastDetectTime = amapLocation.getLocationUtcTime();
                }
            }
        }
    }

    @Override
    public synchronized void reset() {
        history.clear();
        // Zeroing lastDetectTime lets the next fix evaluate without waiting.
        lastDetectTime = 0;
        carDetected = false;
    }
}
