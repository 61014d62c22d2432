/*
 * Turns GNSS measurement events into solved locations by building an observation, handing it to
 * the shared GNSS engine and copying the engine's outputs into an AlgoResult. solveByMode picks a
 * chain of solveMode or solveAll calls and moves to the next mode while a result exists but has no
 * location. All solver state is static and shared across calls: stateVector, lastState, rtkSolver,
 * the last timestamp and clock leap second, the retry cutoff and failCount. A gap above 3000 ms or
 * a leap-second change resets that state. The remaining helpers turn status pairs into metric
 * counters or classify them.
 */
package app.gnss2;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.RtkSolM;

import gnss2.GnssMeasurement2;
import app.device.AppContext;
import app.engine.GnssEngine;
import app.request.SdkState;
import stats.Metrics;
import log.Log2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

abstract public class GnssAlgo {
    /**
     * Output state written by engine.solve. solveMode reads index 4 as longitude and index 5 as
     * latitude, and reset clears it before each solve.
     */
    public static double[] stateVector = new double[6];
    /**
     * Reference state handed to engine.solve: latitude, longitude and altitude, then speed and
     * bearing in radians when seeded from a GNSS fix. All three position entries at 0.0 means
     * there is no reference.
     */
    public static double[] lastState = new double[5];
    /**
     * Single solver shared by every call. reset clears it, and its result fields (useType,
     * gpstime, radius, bearing, speed values) are read after each successful solve.
     */
    public static RtkSolM rtkSolver = new RtkSolM();
    /**
     * Set true by solveAll when the solver reports isFilter of 1 or more, and set false by
     * solveAll otherwise and by resetAt.
     */
    public static boolean solving = false;
    /**
     * solveAll only processes entries whose receivedAt is strictly greater than this value.
     * resetAt sets it to its argument plus 1.
     */
    public static long retryAfterMs = 0L;
    /**
     * Leap second of the previous event's clock; a change forces resetState. resetState sets it
     * back to -9999.
     */
    public static int lastClockId = -9999;
    /**
     * nowUtcMs of the previous solve. A repeat returns null in solveGnss, but in solveMode only
     * for mode 4. A gap above 3000 ms forces resetState.
     */
    public static long lastTimestamp = 0L;
    /**
     * Counts (-3, 5) statuses. From 3 on, every such status triggers resetAt, and buildObservation
     * receives false as its last argument.
     */
    public static int failCount = 0;

    /**
     * A null location, or one whose getLatitude() and getLongitude() are both 0.0, is never fresh. A timestamp
     * getLocationUtcTime() later than nowMs gives a negative age and counts as fresh.
     */
    public static boolean isFresh(AmapLocation loc, long maxAgeMs, long nowMs) {
        if (loc == null) return false;
        if (loc.getLatitude() == 0.0 && loc.getLongitude() == 0.0) return false;
        // An age exactly equal to maxAgeMs still counts as fresh: with now at 30000, the fix at
        // 10000 and max 20000, the age is 20000.
        return nowMs - loc.getLocationUtcTime() <= maxAgeMs;
    }

    public static void pickLocation(AmapLocation gnssLoc, AmapLocation networkLoc,
        AlgoResult result, long nowMs) {
        // Preference order is GNSS within 20 s, network within 20 s, GNSS within 600 s, then
        // network within 600 s. So a 30 s old GNSS fix loses to a 10 s old network fix.
        int pick = -1;
        if (isFresh(gnssLoc, 20000L, nowMs)) pick = 0;
        else if (isFresh(networkLoc, 20000L, nowMs)) pick = 1;
        else if (isFresh(gnssLoc, 600000L, nowMs)) pick = 0;
        else if (isFresh(networkLoc, 600000L, nowMs)) pick = 1;

        // Cleared first so that with no fresh fix (pick -1) lastState stays all zeros, which
        // solveMode reads as no reference. The speed and bearing slots are left at 0 on every path
        // here.
        Arrays.fill(lastState, 0.0);
        if (pick == 0) {
            lastState[0] = gnssLoc.getLatitude();
            lastState[1] = gnssLoc.getLongitude();
            lastState[2] = gnssLoc.getAltitude();
        } else if (pick == 1) {
            lastState[0] = networkLoc.getLatitude();
            lastState[1] = networkLoc.getLongitude();
            lastState[2] = networkLoc.getAltitude();
        }
        // detectCode records the choice: 0 for GNSS, 1 for network, -1 for none.
        result.detectCode = pick;
    }

    public static void reset(AlgoResult result) {
        // Zeroes the shared output state, the solver, the result's status pair and solveType
        // before a new solve. lastState, timestamps and failCount are left as they are.
        Arrays.fill(stateVector, 0.0);
        rtkSolver.clear();
        Arrays.fill(result.status, 0);
        result.solveType = -1;
    }

    public static int countSystems(double[] params, ArrayList satellites) {
        // Base count from params[0] and params[2]. A value of 0 gives 2 if params[2] is 1, else 3;
        // 1 gives 3 or 4 the same way; 2 gives 1; 3 gives 2; anything else gives 3. solveMode
        // compares the total against observation.satNums and does not solve when satNums is
        // smaller.
        int base = params[0] == 0.0 ? (params[2] == 1.0 ? 2 : 3) :
            params[0] == 1.0 ? (params[2] == 1.0 ? 3 : 4) :
            params[0] == 2.0 ? 1 :
            params[0] == 3.0 ? 2 : 3;

        HashSet<String> systems = new HashSet<>();
        // Raw list cast, so every element must be a GnssMeasurement2. Ids containing G, J or S
        // count as one system; R, E and C count separately, checked in that order; other ids are
        // ignored.
        for (GnssMeasurement2 sat : (ArrayList<GnssMeasurement2>) satellites) {
            if (sat.satId.contains("G") || sat.satId.contains("J") ||
                sat.satId.contains("S")) {
                systems.add("G");
            } else if (sat.satId.contains("R")) {
                systems.add("R");
            } else if (sat.satId.contains("E")) {
                systems.add("E");
            } else if (sat.satId.contains("C")) {
                systems.add("C");
            }
        }

        // Example: mode 1 with params[2] at 0 gives base 4. Satellites G05, J02, R10 and C20 add
        // systems G, R and C, so the result is 7.
        return base + systems.size();
    }

    public static AlgoResult solveGnss(
        long nowUtcMs,
        List<GnssMeasurementsEvent2> measurements,
        List nmeaMessages,
        long nmeaTimestampUtcMs,
        AmapLocation fallbackLocation,
        long fallbackLocTimestampUtcMs
    ) {
        AlgoResult result = new AlgoResult();
        // Filled by engine.detect and read below as [0] tick time, [1] location time, [2]
        // longitude, [3] latitude, [4] altitude, [5] accuracy, [6] speed, [7] bearing, [8] speed
        // accuracy.
        double[] params = new double[9];
        GnssMeasurementsEvent2 lastMeasurementEvent = lastEntry(measurements);
        int detect;
        // Rejects network type codes below 26 and events lacking measurements or a clock. Null
        // means nothing was attempted, unlike a returned result that carries a failure status.
        if (SdkState.getNetworkTypeCode() < 26 || lastMeasurementEvent == null || lastMeasurementEvent.measurements == null || lastMeasurementEvent.clock == null) {
            if (SdkState.getProtocolCode() == 8)  Log2.debug("gnssalgo_core", "return1");
            return null;
        }
        // A timestamp equal to the previous call's means this epoch was already handled.
        if (nowUtcMs == lastTimestamp) {
            if (SdkState.getProtocolCode() == 8) Log2.debug("gnssalgo_core", "return2");
            return null;
        }
        // A gap above 3000 ms or a changed leap second discards all engine and converter state
        // before this epoch is used.
        if (nowUtcMs - lastTimestamp > 3000L || lastClockId != lastMeasurementEvent.clock.leapSecond) {
            resetState();
        }
        lastTimestamp = nowUtcMs;
        lastClockId = lastMeasurementEvent.clock.leapSecond;
        result.satCount = lastMeasurementEvent.measurements.size();
        // Used here only for countSystems: params[0] and params[2] at 0 give a base of 3.
        double[] solvedParams = {0.0, 15.0, 0.0, 7200.0, 0.0, 1.0, 0.0, 0.0};
        reset(result);
        // The final argument is true only while failCount is below 3.
        GnssObservation observation = GnssObservationConverter.buildObservation(lastMeasurementEvent.measurements,
            lastMeasurementEvent.clock, nowUtcMs, failCount < 3);
        // With no observation, the result gets status (-3, 4) and no location.
        if (observation == null) {
            result.status[0] = -3;
            result.status[1] = 4;
            if (SdkState.getProtocolCode() == 8) Log2.debug("gnssalgo_core", "return aGnssAlgoInfo1");
            return result;
        }
        result.solveStatus = countSystems(solvedParams, observation.satObservations);
        result.unmatchedSats = observation.satNums;
        detect = AppContext.getGnssEngine().detect(observation, lastMeasurementEvent.createdAt, nmeaMessages, nmeaTimestampUtcMs,
            fallbackLocation, fallbackLocTimestampUtcMs, result.status, params);
        if (SdkState.getProtocolCode() == 8) Log2.debug("gnssalgo_core", "detect:" + detect);
        // Each (-3, 5) is counted. From the third on, every further one resets at this event's
        // receivedAt, so solveAll then skips entries up to receivedAt + 1.
        if (result.status[0] == -3 && result.status[1] == 5) {
            failCount++;
            if (failCount >= 3) {
                resetAt(lastMeasurementEvent.receivedAt);
                Metrics.count(100727);
            }
        }
        // Any detect value other than 1 returns the status pair without a location.
        if (detect != 1) {
            if (SdkState.getProtocolCode() == 8) Log2.debug("gnssalgo_core", "return aGnssAlgoInfo2");
            return result;
        }

        rtkSolver.ticktime = (long) params[0];
        rtkSolver.gpstime = params[1];

        AmapLocation solvedLocation = new AmapLocation(
            "agnss",
            13,
            0
        );
        solvedLocation.setSource("agnss");
        solvedLocation.setLocationUtcTime((long) params[1]);
        // With a network type code of 29 or above, the clock's elapsedRealtimeNanos is used; otherwise createdAt is
        // multiplied by 1,000,000.
        solvedLocation.setLocationTickTime(
            (SdkState.getNetworkTypeCode() >= 29)
                ? lastMeasurementEvent.clock.elapsedRealtimeNanos
                : (lastMeasurementEvent.createdAt * 1000000L));
        solvedLocation.setLongitude(params[2]);
        solvedLocation.setLatitude(params[3]);
        solvedLocation.setAltitude(params[4]);
        solvedLocation.setAccuracy((float) params[5]);
        solvedLocation.setSpeed((float) params[6]);
        solvedLocation.setBearing((float) params[7]);
        solvedLocation.setSpeedAccuracyMetersPerSecond((float) params[8]);
        // The byte cast keeps the low 8 bits, so more than 127 measurements wraps negative: 130
        // becomes -126.
        solvedLocation.putOptAttr(
            "satelliteCount", (byte) result.satCount);
        // Type 261 marks this detect-based path; solveMode uses mode + 256 instead.
        solvedLocation.setType(261);
        solvedLocation.putOptAttr("satunms", result.unmatchedSats);
        result.location = solvedLocation;
        result.solveType = rtkSolver.useType;
        if (SdkState.getProtocolCode() == 8) {
            Log2.debug("gnssalgo_core", "return aGnssAlgoInfo3");
        }
        return result;
    }

    public static void reportStatus(int[] status) {
        // Example: status (-3, 5) gives 30 + 5 + 100900 = 100935.
        int i = Math.abs(status[0]) * 10 + Math.abs(status[1]) + 100900;
        Metrics.count(i);
    }

    public static AlgoResult solveMode(
        int mode,
        long nowUtcMs,
        GnssMeasurementsEvent2 lastMeasurementEvent,
        AmapLocation gnssLoc,
        AmapLocation networkLoc,
        boolean selfTest,
        int satSelectMode,
        double[] customParams
    ) {
        // Same gate as solveGnss: null means there is no usable event.
        if (SdkState.getNetworkTypeCode() < 26 || lastMeasurementEvent == null || lastMeasurementEvent.measurements == null ||
            lastMeasurementEvent.clock == null) {
            return null;
        }
        // Only mode 4 rejects a repeated timestamp. solveByMode's fallback chains call this
        // several times with one nowUtcMs, and solveAll uses mode 4 with each entry's receivedAt.
        if (nowUtcMs == lastTimestamp && mode == 4) return null;
        if (nowUtcMs - lastTimestamp > 3000L || lastClockId != lastMeasurementEvent.clock.leapSecond) {
            resetState();
        }
        lastTimestamp = nowUtcMs;
        lastClockId = lastMeasurementEvent.clock.leapSecond;

        AlgoResult result = new AlgoResult();
        result.satCount = lastMeasurementEvent.measurements.size();

        // Link check for modes 2 and 3
        if (2 == mode || 3 == mode) {
            // A link timeout marks (-3, 3) but the solve continues. reset further down clears this
            // pair unless the missing-reference return is taken first.
            if (!GnssLinkMonitor.getInstance().checkTimeout(nowUtcMs)) {
                result.status[0] = -3;
                result.status[1] = 3;
            }
        }

        // Select reference location
        pickLocation(gnssLoc, networkLoc, result, nowUtcMs);

        // Modes other than 0 and 4 need a reference position. Without one, (-3, 1) is returned
        // before any observation is built.
        if ((mode != 0 && 4 != mode) && lastState[0] == 0.0 && lastState[1] == 0.0 && lastState[2] == 0.0) {
            result.status[0] = -3;
            result.status[1] = 1;
            return result;
        }

        // Seed the reference state from the GNSS fix
        if (satSelectMode > 0) {
            // With satSelectMode above 0, the reference is always the GNSS fix, including speed
            // and bearing converted to radians, so gnssLoc must be non-null on this path.
            Arrays.fill(lastState, 0.0);
            lastState[0] = gnssLoc.getLatitude();
            lastState[1] = gnssLoc.getLongitude();
            lastState[2] = gnssLoc.getAltitude();
            lastState[3] = gnssLoc.getSpeed();
            lastState[4] = Math.toRadians(gnssLoc.getBearing());
        }

        // Index 0 carries the mode into countSystems and the engine. The other entries are engine
        // settings adjusted per mode below.
        double[] solvedParams = {mode, 15.0, 0.0, 7200.0, 0.0, 1.0, 0.0, 0.0};
        // For modes 0 and 4, satSelectMode 2 sets [6] to 1, and satSelectMode 1 sets [6] to 2 and
        // [7] to 1. Mode 1 lowers [3] from 7200 to 1800.
        if (mode == 0 || 4 == mode) {
            solvedParams[5] = 1.0;
            if (satSelectMode == 2) {
                solvedParams[6] = 1.0;
            } else if (satSelectMode == 1) {
                solvedParams[6] = 2.0;
                solvedParams[7] = 1.0;
            }
        } else if (1 == mode) {
            solvedParams[3] = 1800.0;
        }
        reset(result);
        // customParams are written from index 1 after the mode adjustments, so they take
        // precedence. Up to 7 values fit; more throws ArrayIndexOutOfBoundsException. Example:
        // {10.0, 1.0} sets [1] to 10 and [2] to 1.
        if (customParams != null) {
            for (int i = 0; i < customParams.length; i++) {
                solvedParams[1 + i] = customParams[i];
            }
        }
        GnssObservation observation = GnssObservationConverter.buildObservation(lastMeasurementEvent.measurements,
            lastMeasurementEvent.clock, nowUtcMs, failCount < 3);
        if (observation == null) {
            result.status[0] = -3;
            result.status[1] = 4;
            return result;
        }
        result.solveStatus = countSystems(solvedParams, observation.satObservations);
        result.unmatchedSats = observation.satNums;
        int detect;
        // When satNums is below the count that countSystems requires, the result is (-4, 5) and
        // the engine is not called, except in mode 4 or with satSelectMode above 0.
        if (result.unmatchedSats < result.solveStatus && mode != 4 && satSelectMode <= 0) {
            result.status[0] = -4;
            result.status[1] = 5;
            detect = -1;
        } else {
            result.tag = GnssLinkMonitor.getInstance().getLinkAddress();
            GnssEngine engine = AppContext.getGnssEngine();
            GnssLinkMonitor.getInstance().getLinkInfo();
            // engine.solve starts from lastState and writes stateVector, the status pair and
            // rtkSolver fields.
            detect = engine.solve(
                observation, lastMeasurementEvent.createdAt, lastState, stateVector, result.status,
                solvedParams, rtkSolver, null
            );
        }
        // Set on every path from here, including when the engine was not called.
        rtkSolver.ticktime = lastMeasurementEvent.createdAt;
        if (result.status[0] == -3 && result.status[1] == 5) {
            failCount++;
            if (failCount >= 3) {
                resetAt(lastMeasurementEvent.receivedAt);
                Metrics.count(100727);
            }
        }
        // Take the satellite count from the solver
        if ((satSelectMode > 0)) {
            result.unmatchedSats = rtkSolver.total_sat_nums;
        }
        // Only detect 1 produces a location; other values return the status pair alone.
        if (detect != 1) {
            return result;
        }

        double xx = 0.0, yy = 0.0, zz = 0.0;
        // Only status[1] == 1 supplies these three values; otherwise they stay 0. expectedDfr is
        // dtr[4] multiplied by the speed of light in m/s.
        if (result.status[1] == 1) {
            xx = rtkSolver.bearing;
            yy = rtkSolver.speed_plane;
            zz = rtkSolver.speed_accuracy;
            GnssObservationConverter.expectedDfr = rtkSolver.dtr[4] * 2.99792458E8;
            if (SdkState.getProtocolCode() == 8) {
                Log2.debug("gnssalgo_core", "soft gnss provide mdfr:" + GnssObservationConverter.expectedDfr);
            }
        }

        AmapLocation solvedLocation = new AmapLocation(
            "agnss",
            13,
            0
        );
        solvedLocation.setSource("agnss");
        solvedLocation.setLocationUtcTime((long) rtkSolver.gpstime);
        solvedLocation.setLocationTickTime(
            (SdkState.getNetworkTypeCode() >= 29)
                ? lastMeasurementEvent.clock.elapsedRealtimeNanos
                : (lastMeasurementEvent.createdAt * 1000000L));
        // stateVector[4] and [5] become longitude and latitude; altitude is not set on this path.
        solvedLocation.setLongitude(stateVector[4]);
        solvedLocation.setLatitude(stateVector[5]);
        solvedLocation.setAccuracy((float) rtkSolver.radius);
        solvedLocation.setBearing((float) xx);
        solvedLocation.setSpeed((float) yy);
        solvedLocation.setSpeedAccuracyMetersPerSecond((float) zz);
        solvedLocation.putOptAttr(
            "satelliteCount", (byte) result.satCount);
        // The type encodes the mode: 0 gives 256, 1 gives 257, 4 gives 260.
        solvedLocation.setType(mode + 256);
        solvedLocation.putOptAttr("satunms", result.unmatchedSats);
        result.location = solvedLocation;
        result.solveType = rtkSolver.useType;
        result.clockBias = rtkSolver.chipSpeedConfidence;
        return result;
    }

    /**
     * A null or empty list gives null, which the solve methods treat as having no event.
     */
    public static GnssMeasurementsEvent2 lastEntry(List<GnssMeasurementsEvent2> list) {
        if (list == null || list.size() == 0) return null;
        return list.get(list.size() - 1);
    }

    public static AlgoResult solveAll(
        long nowUtcMs,
        List<GnssMeasurementsEvent2> measurements,
        AmapLocation gnssLoc,
        AmapLocation networkLoc,
        boolean selfTest,
        boolean strict
    ) {
        // measurements must be non-null, since size() is called on it unchecked.
        if (SdkState.getNetworkTypeCode() < 26) {
            return null;
        }
        // If no entry is newer than retryAfterMs, this empty result is returned, with no location
        // and status (0, 0).
        AlgoResult result = new AlgoResult();
        Arrays.fill(lastState, 0.0);
        boolean solved = false;
        int count = measurements.size();
        for (int i = 0; i < count; i++) {
            GnssMeasurementsEvent2 entry = measurements.get(i);
            long entryTime = entry.receivedAt;
            // retryAfterMs is re-read on every pass, so a resetAt triggered inside solveMode also
            // skips later entries at or before the new cutoff.
            if (entryTime > retryAfterMs) {
                // Only the final entry with strict true gets satSelectMode 2; with 4 entries that
                // is i = 3.
                int flags = (i + 1 < count || !strict) ? 0 : 2;
                nowUtcMs = entryTime;
                // Each processed entry overwrites result, so the last one's result is returned. It
                // can be null when two entries share a receivedAt, since mode 4 rejects a repeated
                // timestamp.
                result = solveMode(4, entryTime, entry, gnssLoc, networkLoc, selfTest, flags, null);
                solved = true;
            }
        }
        // nowUtcMs now holds the last processed entry's time. With isFilter at 1 or more, later calls
        // resume after that entry. Otherwise, a (-3, 5) failure below the third keeps the engine
        // state and only moves the retry time; anything else triggers a full reset.
        if (solved && rtkSolver.isFilter >= 1) {
            solving = true;
            retryAfterMs = nowUtcMs;
        } else if (solved && rtkSolver.isFilter < 1) {
            solving = false;
            if (result != null && result.status[0] == -3 && result.status[1] == 5 && (failCount < 3)) {
                retryAfterMs = nowUtcMs;
            } else {
                resetAt(nowUtcMs);
            }
        }
        return result;
    }

    /**
     * resetAt(0) sets retryAfterMs to 1, so solveAll then accepts any entry received after 1 ms.
     */
    public static void resetState() {
        lastClockId = -9999;
        lastTimestamp = 0L;
        resetAt(0L);
    }

    /**
     * solveAll skips entries at or before v + 1. For example, resetAt(5000) gives a cutoff of
     * 5001: an entry at 5001 is skipped and one at 5002 is processed.
     */
    public static void resetAt(long v) {
        solving = false;
        retryAfterMs = v + 1L;
        AppContext.getGnssEngine().reset();
        GnssObservationConverter.reset();
    }

    public static AlgoResult solveByMode(
        int mode,
        long nowUtcMs,
        List<GnssMeasurementsEvent2> measurements,
        AmapLocation gnssLoc,
        AmapLocation networkLoc,
        boolean selfTest
    ) {
        AlgoResult result = new AlgoResult();
        GnssMeasurementsEvent2 lastMeasurement = lastEntry(measurements);
        // Modes 2 to 4 and 6 try further modes in turn while a result exists but has no location,
        // and the mode 3 and mode 2 fallbacks run only with selfTest. A null result ends the chain
        // and is returned. Mode values outside 0 to 6 return an empty result.
        switch (mode) {
            case 0:
                result = solveMode(0, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                break;
            case 1:
                result = solveMode(1, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                break;
            case 2:
                result = solveMode(0, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                if (result != null && result.location == null) {
                    result = solveMode(1, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                }
                break;
            case 3:
                result = solveMode(0, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                if (result != null && result.location == null) {
                    result = solveMode(1, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                } else {
                    break;
                }
                if (result != null && result.location == null && selfTest) {
                    result = solveMode(3, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                }
                break;
            case 4:
                result = solveMode(0, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                if (result != null && result.location == null) {
                    result = solveMode(1, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                } else {
                    break;
                }
                if (result != null && result.location == null && selfTest) {
                    result = solveMode(3, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                } else {
                    break;
                }
                if (result != null && result.location == null && selfTest) {
                    result = solveMode(2, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                }
                break;
            case 5:
                // Mode 5 processes every new entry in the list rather than only the last one, with
                // strict false so satSelectMode stays 0.
                result = solveAll(nowUtcMs, measurements, gnssLoc, networkLoc, selfTest, false);
                break;
            case 6:
                result = solveAll(nowUtcMs, measurements, gnssLoc, networkLoc, selfTest, false);
                if (result != null && result.location == null) {
                    result = solveMode(1, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                } else {
                    break;
                }
                if (result != null && result.location == null && selfTest) {
                    result = solveMode(3, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                } else {
                    break;
                }
                if (result != null && result.location == null && selfTest) {
                    result = solveMode(2, nowUtcMs, lastMeasurement, gnssLoc, networkLoc, selfTest, 0, null);
                }
                break;
        }
        return result;
    }

    public static void reportCode(int code, boolean close) {
        // Example: code 3 gives 100528, or 100550 with close.
        Metrics.count((close ? 100547 : 100525) + code);
    }

    public static boolean isFailed(int[] status) {
        // Only the sign of status[0] matters, so a zeroed status counts as not failed.
        return status[0] < 0;
    }

    public static void reportFailure(int[] status, boolean close) {
        // Example: (-4, 5) gives 100445 with close and 100345 without.
        int i = (close ? 100400 : 100300) +
            (Math.abs(status[0]) * 10 + Math.abs(status[1]));
        Metrics.count(i);
    }

    public static boolean isRetryable(int[] status) {
        // Exactly three status pairs count as retryable. (-3, 5), which drives failCount, is not
        // one of them.
        return (status[0] == -2 && status[1] == 1) ||
            (status[0] == -3 && status[1] == 2) ||
            (status[0] == -9 && status[1] == 1);
    }
}
