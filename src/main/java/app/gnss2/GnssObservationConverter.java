/*
 * Turns a list of GNSS measurements and their clock into a GnssObservation. buildObservation picks
 * a time base, runs each measurement through buildMeasurement, screens the pseudoranges for
 * agreement and builds the epoch time with buildClock. The clock anchor and expectedDfr are static
 * and shared by every call, so results depend on earlier calls until reset() clears them.
 */
package app.gnss2;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.security.gnssrtk.GnssObservation;

import app.gnss.GnssMeasurement2;
import app.request.SdkState;
import gnss2.TimeReading;
import log.Log2;
import stats.Metrics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class GnssObservationConverter {
    public static final long NANOS_PER_MS = TimeUnit.MILLISECONDS.toNanos(1);
    public static final long NANOS_PER_DAY = TimeUnit.DAYS.toNanos(1);
    public static final long NANOS_PER_WEEK = TimeUnit.DAYS.toNanos(7);
    private static final double SPEED_OF_LIGHT_MPS = 299792458.0d;
    /**
     * Equals SPEED_OF_LIGHT_MPS divided by 1e9, which is metres per nanosecond; it turns time
     * differences into pseudoranges.
     */
    private static final double NANOS_TO_METERS = 0.29979245800000004d;
    public static final int[] CORRECTION_TABLE =
            new int[]{
                    1, -4, 5, 6, 1, -4, 5, 6, -2, -7, 0, -1, -2, -7, 0, -1, 4, -3, 3, 2, 4, -3, 3, 2
            };

    /**
     * Clock anchor captured from the first usable clock: lastNanos from clok.timeNanos, lastFraction
     * from clok.biasNanos. It only counts while hasLastClock is true, and reset() clears it.
     */
    public static long lastNanos = -1;
    public static double lastFraction = -1.0;
    public static long lastBias = 0;
    public static boolean hasLastClock = false;
    /**
     * When this is non-null, buildObservation checks every kept signal's pseudorangeRate against
     * it and may drop the whole epoch.
     */
    public static Double expectedDfr = null;

    // Offset of the GPS time scale from the Unix epoch (3657 days)
    public static final long GPS_EPOCH_SECONDS = TimeUnit.DAYS.toSeconds(3657L);
    public static final long GPS_EPOCH_NANOS = TimeUnit.SECONDS.toNanos(GPS_EPOCH_SECONDS);

    /**
     * Without this, a later local call would keep measuring time from the previous stream's
     * anchor.
     */
    public static void reset() {
        hasLastClock = false;
        lastNanos = -1L;
        lastFraction = -1.0;
        lastBias = 0L;
        expectedDfr = null;
    }

    public static GnssObservation buildObservation(
            List<GnssMeasurement2> measurements,
            AmapGnssClock clok,
            long timeMillis,
            boolean isLocal) {

        // Returns null without touching the static anchor when the network type code is below 26
        // or either input is null. When the protocol code is 8, it also logs which input was
        // missing.
        if (SdkState.getNetworkTypeCode() < 26
                || measurements == null
                || clok == null) {
            if (SdkState.getProtocolCode() == 8) {
                Log2.debug(
                        "gnssconvert",
                        "measurements is null:"
                                + (measurements == null)
                                + ", clok is null:"
                                + (clok == null));
            }
            return null;
        }

        GnssObservation obs = new GnssObservation();
        TimeReading convertTime;
        HashMap<String, gnss2.GnssMeasurement2> signalMap =
                new HashMap<String, gnss2.GnssMeasurement2>();

        long nanos_tmp = 0;
        double fullbias_tmp = 0;
        // A local call reuses the stored anchor even when this clock's own fields do not pass
        // hasFullBiasNanos()/hasBiasNanos(). Any other call with a passing clock re-anchors. With no anchor and no passing
        // clock, time falls back to timeMillis with no sub-nanosecond part.
        if (hasLastClock && isLocal) {
            // Example: fullBiasNanos 1000, lastNanos 300 and lastFraction 2.7 give 1000 - 300 - 2
            // = 698, and fullbias_tmp keeps the 0.7 that longValue() dropped.
            nanos_tmp = clockBias(clok.fullBiasNanos, lastNanos, lastFraction);
            fullbias_tmp = lastFraction - new Double(lastFraction).longValue();

            if (clok.hasFullBiasNanos()) {
                // lastBias tracks how far this clock's timeNanos has moved from the anchor; it
                // does not feed into the time computed here.
                lastBias = clok.timeNanos - lastNanos;
            }
        } else if (clok.hasFullBiasNanos() && clok.hasBiasNanos()) {
            hasLastClock = true;
            lastNanos = clok.timeNanos;
            lastFraction = clok.biasNanos;
            lastBias = 0;

            nanos_tmp = clockBias(clok.fullBiasNanos, lastNanos, lastFraction);
            fullbias_tmp = lastFraction - new Double(lastFraction).longValue();
        } else {
            nanos_tmp = toGpsTime(timeMillis);
            fullbias_tmp = 0.0d;
        }

        convertTime = buildClock(nanos_tmp, fullbias_tmp);

        // Measurements rejected by buildMeasurement are skipped. Two results with the same satId
        // and obsCode share a key, so the later one replaces the earlier one.
        for (GnssMeasurement2 measurement : measurements) {
            gnss2.GnssMeasurement2 tmpMeasurement =
                    buildMeasurement(measurement, nanos_tmp);
            if (tmpMeasurement != null) {
                signalMap.put(
                        tmpMeasurement.satId + "_" + tmpMeasurement.obsCode,
                        tmpMeasurement);
            }
        }

        // Find the signal whose pseudorange agrees with the most other signals
        String onceKey = "";
        int onceMax = 0;
        double onceC = 0;
        // Each unflagged signal counts the other unflagged signals that lie strictly within
        // 1.49896229E08 m of its pseudorange. Only a strictly larger count replaces the leader, so
        // among ties the first one reached wins, which depends on HashMap iteration order.
        for (Map.Entry<String, gnss2.GnssMeasurement2> entry : signalMap.entrySet()) {
            if (entry.getValue().isCt == 1) {
                continue;
            }
            String curKey = entry.getKey();
            double curC = entry.getValue().pseudorange;
            int curMax = 0;
            for (Map.Entry<String, gnss2.GnssMeasurement2> otherEntry : signalMap.entrySet()) {
                if (otherEntry.getValue().isCt == 1) {
                    continue;
                }
                if (otherEntry.getKey().equals(curKey)) {
                    continue;
                }
                if (curC - 1.49896229E08 < otherEntry.getValue().pseudorange
                        && otherEntry.getValue().pseudorange < curC + 1.49896229E08) {
                    curMax++;
                }
            }
            if (curMax > onceMax) {
                onceMax = curMax;
                onceKey = curKey;
                onceC = curC;
            }
        }

        Iterator<Map.Entry<String, gnss2.GnssMeasurement2>> it = signalMap.entrySet().iterator();
        // No unflagged signal agreed with any other, so there is no reference and every signal is
        // kept unchanged.
        if (onceMax == 0) {
            while (it.hasNext()) {
                Map.Entry<String, gnss2.GnssMeasurement2> entry = it.next();
                obs.satObservations.add(entry.getValue());
            }
        } else {
            while (it.hasNext()) {
                Map.Entry<String, gnss2.GnssMeasurement2> entry = it.next();
                // && binds tighter than ||, so a signal is kept as it is when it is the reference,
                // is already flagged, or lies inside the reference window.
                if (entry.getKey().equals(onceKey)
                        || (entry.getValue().isCt == 1)
                        || (onceC - 1.49896229E08) < entry.getValue().pseudorange
                        && entry.getValue().pseudorange < onceC + 1.49896229E08) {
                    obs.satObservations.add(entry.getValue());
                } else {
                    // This changes the shared gnss2.GnssMeasurement2 in place. It gets the same flag
                    // and 1 ms modulo (299792.458 m) that buildMeasurement applies.
                    gnss2.GnssMeasurement2 tmpTc = entry.getValue();
                    tmpTc.isCt = 1;
                    tmpTc.pseudorange %= 299792.458;
                    obs.satObservations.add(tmpTc);
                }
            }
        }
        obs.satNums = obs.satObservations.size();
        obs.gpsTime = convertTime;

        if (expectedDfr != null && hasExcessOutliers(obs)) {
            Metrics.count(100711);
            if (SdkState.getProtocolCode() == 8) {
                Log2.debug("gnssconvert", "mDfr:" + expectedDfr);
            }
            return null;
        }

        return obs;
    }

    /**
     * Double.longValue() truncates toward zero, so only the whole-nanosecond part of lastFraction
     * is subtracted; callers carry the fraction separately.
     */
    public static long clockBias(long nanos, long lastNanos, double lastFraction) {
        Double bias = new Double(lastFraction);
        return nanos - lastNanos - bias.longValue();
    }

    /**
     * An outlier's pseudorangeRate differs from expectedDfr by more than 1000. The result is true
     * when there are more than 2 outliers, more than 3 signals and fewer than 4 others: 6 signals
     * with 3 outliers give true, but 7 with 3 leave 4 and give false. This unboxes expectedDfr, so
     * it is only called when that is non-null.
     */
    public static boolean hasExcessOutliers(GnssObservation observation) {
        int outliers = 0;
        int total = 0;
        for (int i = 0; i < observation.satNums; ++i) {
            if (Math.abs(((gnss2.GnssMeasurement2) observation.satObservations.get(i)).pseudorangeRate - expectedDfr)
                    > 1000.0d) {
                ++outliers;
            }
            ++total;
        }
        return outliers > 2 && total > 3 && (total - outliers) < 4;
    }

    /**
     * Adds a fixed 18 s to the millisecond time and subtracts GPS_EPOCH_NANOS. Example: timeMillis
     * 1000 gives 19,000,000,000 ns minus GPS_EPOCH_NANOS.
     */
    public static long toGpsTime(long timeMillis) {
        return TimeUnit.MILLISECONDS.toNanos(timeMillis)
                + TimeUnit.SECONDS.toNanos(18L)
                - GPS_EPOCH_NANOS;
    }

    public static gnss2.GnssMeasurement2 buildMeasurement(
            GnssMeasurement2 measurement,
            long nanos) {

        int state = measurement.state;
        // A zero state rejects the measurement. Otherwise the measurement is flagged with isCt = 1
        // when neither mask 8 nor mask 128 is set in state.
        if (state == 0) {
            return null;
        }

        int isCt = 0;
        if ((state & 8) <= 0 && (state & 128) <= 0) {
            isCt = 1;
        }

        float frequency = 0.0f;
        // frequency stays 0 unless the accumulated delta range is valid, and GnssSignalInfo
        // receives that value.
        if (measurement.isAccumulatedDeltaRangeValid()) {
            frequency = measurement.carrierFrequencyHz;
        }

        int svid = measurement.svid;
        int constellationType = measurement.constellationType;
        long measurementTimePrecision = measurement.receivedSvTimeUncertaintyNanos;
        double dopploerPrecision = measurement.pseudorangeRateUncertaintyMetersPerSecond;
        String codeType = measurement.codeType;

        GnssSignalInfo signalInfo =
                new GnssSignalInfo(constellationType, frequency, codeType, svid, nanos);
        String satId = signalInfo.getLabel();
        if ("null".equals(satId)) {
            return null;
        }

        double carrierFrequency = signalInfo.getFrequency();
        String codeType2 = signalInfo.getSignalCode();
        long nanos_tmp = signalInfo.getTimeNanos();
        long distanceDiffX =
                nanos_tmp
                        + new Double(measurement.timeOffsetNanos).longValue()
                        - measurement.receivedSvTimeNanos;
        if (isCt == 1) {
            // Flagged signals keep only the remainder within one millisecond. Integer division
            // truncates toward zero, so a negative difference keeps its sign: -2,300,000 ns
            // becomes -300,000 ns.
            long div = distanceDiffX / NANOS_PER_MS;
            distanceDiffX -= div * NANOS_PER_MS;
        } else {
            long cycleNanos;
            // constellation type 3 uses a one-day time cycle, the others a one-week cycle
            if (measurement.constellationType == 3) {
                cycleNanos = NANOS_PER_DAY;
            } else {
                cycleNanos = NANOS_PER_WEEK;
            }
            // Unflagged signals are folded into the range of plus or minus half a cycle. One week
            // minus 70 ms becomes -70 ms, and a value below minus half a cycle gains one full
            // cycle.
            if (distanceDiffX <= cycleNanos / 2) {
                if (distanceDiffX < -(cycleNanos / 2)) {
                    distanceDiffX += cycleNanos;
                }
            } else {
                distanceDiffX -= cycleNanos;
            }
        }
        // Example: 70,000,000 ns times NANOS_TO_METERS gives about 20,985,472 m.
        double pseudorange = distanceDiffX * NANOS_TO_METERS;

        if (isCt == 1) {
            pseudorange %= 299792.458;
        }
        double doppler = measurement.pseudorangeRateMetersPerSecond;
        double accumulatedDelta = measurement.accumulatedDeltaRangeMeters;
        double accumulatedDeltaNum = 0.0d;
        // The check avoids dividing by zero. Example: 1575.42e6 Hz gives a wavelength near 0.1903
        // m, so a pseudorange rate of 100 m/s yields about -525.5.
        if (carrierFrequency != 0.0d) {
            double wavelength = SPEED_OF_LIGHT_MPS / carrierFrequency;
            accumulatedDeltaNum = -doppler / wavelength;
        }
        double snr = measurement.cn0DbHz;
        int lliRaw = measurement.accumulatedDeltaRangeState;

        gnss2.GnssMeasurement2 retMeasurement =
                new gnss2.GnssMeasurement2(
                        codeType2,
                        satId,
                        pseudorange,
                        snr,
                        accumulatedDeltaNum,
                        doppler,
                        accumulatedDelta,
                        carrierFrequency,
                        lliRaw,
                        dopploerPrecision,
                        measurementTimePrecision);
        retMeasurement.isCt = isCt;
        retMeasurement.isSmooth = 0;
        return retMeasurement;
    }

    /**
     * time holds whole seconds offset by GPS_EPOCH_SECONDS. sec holds the leftover fraction plus
     * fullbias, both scaled to seconds. Example: nanos 2,500,000,000 with fullbias 0.25 gives time
     * GPS_EPOCH_SECONDS + 2 and sec 0.5 + 0.25e-9.
     */
    public static TimeReading buildClock(long nanos, double fullbias) {
        TimeReading timeResult = new TimeReading();
        long unixSeconds =
                GPS_EPOCH_SECONDS
                        + TimeUnit.NANOSECONDS.toSeconds(nanos);
        timeResult.time = unixSeconds;
        timeResult.sec =
                (nanos - TimeUnit.SECONDS.toNanos(TimeUnit.NANOSECONDS.toSeconds(nanos)))
                        * 1.0E-9d
                        + fullbias * 1.0E-9d;
        return timeResult;
    }
}
