/*
 * Classifies each GNSS request into a state, debounces it into a result code for the request's
 * callback, then serializes inputs, solver output and model features into a compressed FlatBuffers
 * record. handleRequest gates, throttles and solves. Depending on modelType and request mode it
 * uses a tree model, the solver with ScenarioClassifier, or a measurement trend. State carries
 * across calls in lastState, sameStateCount, converged, failCount and lastProcessTime. rtkStats,
 * solutionFlags and featureVector are kept so the following uploadFix call can encode them. The
 * encode helpers return a table offset, or -1 when there is nothing to encode.
 */
package gnss;

import tables.ElevenFieldTable;
import tables.SevenFieldTable;
import tables.ThreeFieldFloatTable;
import tables.TwelveFieldTable;
import tables.TwentyFieldTable;
import tables.TwentyThreeFieldTable;

import app.model.FeatureExtractor;
import app.model.GnssFeatureExtractor;
import app.model.HeadingTracker;
import app.model.ScenarioClassifier;
import app.model.TimedSample;
import app.model.TreeModelHolder;

import app.gnss.GnssMeasurement2;
import app.gnss2.AlgoResult;
import app.gnss2.GnssAlgo;
import app.gnss2.GnssMeasurementsEvent2;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.google.flatbuffers.FlatBufferBuilder;

import app.device.AppContext;
import android.util.Base64;
import location.ExtendedLocation;
import app.request.SdkState;
import log.Log2;
import stats.Metrics;

import java.util.ArrayList;
import java.util.List;

import location.util.GZipUtils;
import location.util.LocationFormatter;

public class GnssFixProcessor {
    /**
     * Last state 0 or 1 seen by the debounce; other states leave it unchanged.
     */
    public int lastState;
    /**
     * Consecutive requests whose state was neither 0 nor 1; only a 0 or 1 state resets it.
     */
    public int failCount;
    public int sameStateCount;
    /**
     * Time of the last request that passed the throttle; also written into every upload and passed
     * to the heading tracker.
     */
    public long lastProcessTime;
    /**
     * Counts uploadFix calls, not requests; uploads stop once it reaches logCount, and it also
     * feeds feature extraction.
     */
    public int callCount = 0;
    public double[] featureVector;
    public double[] rtkStats;
    public int[] solutionFlags;
    /**
     * Set when a run of state 1 reaches its threshold; while true the debounce threshold is
     * newCount instead of detectCount.
     */
    public boolean converged = false;
    public HeadingTracker driftEstimator = new HeadingTracker();
    public double[] extraBuffer;

    public GnssFixProcessor() {
        this.rtkStats = new double[6];
        this.solutionFlags = new int[2];
        this.extraBuffer = new double[2];
    }

    public final void uploadFix(int state, int measurementCount, int code,
                           List<GnssMeasurement2> measurements, AmapGnssClock clock,
                           AmapLocation location, long startTime, long timestamp,
                           AmapLocation cachedLocation, int mode, String sourceId,
                           List<TimedSample> extras) {
        // Pre-increment: with logCount 1800, calls 1 to 1799 upload, and call 1800 and later do
        // not, while the count keeps growing.
        boolean isFull = ++this.callCount >= GnssConfig.logCount;
        if (!isFull) {
            try {
                // FlatBuffers needs every string, vector and nested table built before startTable,
                // so all offsets are made here first.
                FlatBufferBuilder builder = new FlatBufferBuilder();
                String imei = SdkState.getDeviceId();
                int v2 = builder.createString(imei);
                int v3 = encodeBaseInfo(builder, location, startTime, timestamp);
                int v4 = encodeMeasurements(builder, measurements);
                int v5 = encodeClock(builder, clock);
                int v6 = encodeLocation(builder, cachedLocation);

                String epPath = LocationFormatter.isEmpty(GnssConfig.ephemerisPath) ? "null" : GnssConfig.ephemerisPath;
                int v7 = builder.createString(epPath);

                // -1 marks a missing vector; only positive offsets are added below, so absent
                // parts leave their slot unset.
                int v8 = -1;
                if (this.solutionFlags != null) {
                    v8 = TwentyThreeFieldTable.createIntVector(builder, this.solutionFlags);
                }

                int v9 = -1;
                if (this.rtkStats != null) {
                    v9 = TwentyThreeFieldTable.createDoubleVector2(builder, this.rtkStats);
                }

                int v10 = -1;
                if (this.featureVector != null) {
                    v10 = TwentyThreeFieldTable.createDoubleVector(builder, this.featureVector);
                }

                // The model label joins the tree model source and the version parsed from murl,
                // for example source A with version v2 gives "A_v2".
                String modelDesc = LocationFormatter.isEmpty(TreeModelHolder.source) ? "null"
                        : TreeModelHolder.source + "_" + GnssConfig.modelVersion;
                int v11 = builder.createString(modelDesc);

                String srcDesc = LocationFormatter.isEmpty(sourceId) ? "null" : sourceId;
                int v12 = builder.createString(srcDesc);

                // A null extras list throws inside encodeSatellites, and the whole upload is then
                // skipped through the catch below.
                int v13 = encodeSatellites(builder, extras);

                TwentyThreeFieldTable.startTable(builder);
                TwentyThreeFieldTable.addIntSlot0(builder, this.callCount);
                TwentyThreeFieldTable.addLongSlot1(builder, this.lastProcessTime);
                TwentyThreeFieldTable.addIntSlot2(builder, state);
                TwentyThreeFieldTable.addIntSlot3(builder, this.converged ? 1 : 0);
                TwentyThreeFieldTable.addIntSlot4(builder, GnssConfig.modelType);
                TwentyThreeFieldTable.addOffsetSlot5(builder, v11);
                TwentyThreeFieldTable.addIntSlot6(builder, mode);
                TwentyThreeFieldTable.addOffsetSlot7(builder, v12);
                TwentyThreeFieldTable.addIntSlot8(builder, GnssConfig.detectCount);
                TwentyThreeFieldTable.addIntSlot9(builder, GnssConfig.newCount);
                TwentyThreeFieldTable.addIntSlot10(builder, measurements != null ? measurements.size() : -1);
                TwentyThreeFieldTable.addIntSlot11(builder, measurementCount);
                TwentyThreeFieldTable.addIntSlot12(builder, code);
                if (v8 > 0) TwentyThreeFieldTable.addOffsetSlot13(builder, v8);
                if (v9 > 0) TwentyThreeFieldTable.addOffsetSlot14(builder, v9);
                if (v10 > 0) TwentyThreeFieldTable.addOffsetSlot15(builder, v10);
                if (v3 > 0) TwentyThreeFieldTable.addOffsetSlot16(builder, v3);
                if (v6 > 0) TwentyThreeFieldTable.addOffsetSlot17(builder, v6);
                if (v4 > 0) TwentyThreeFieldTable.addOffsetSlot18(builder, v4);
                if (v5 > 0) TwentyThreeFieldTable.addOffsetSlot19(builder, v5);
                TwentyThreeFieldTable.addOffsetSlot20(builder, v7);
                if (v13 > 0) TwentyThreeFieldTable.addOffsetSlot21(builder, v13);
                TwentyThreeFieldTable.addOffsetSlot22(builder, v2);
                int v23 = TwentyThreeFieldTable.endTable(builder);
                builder.finish(v23);

                byte[] compressed = GZipUtils.compress(builder.sizedByteArray());
                // Flag 2 is Base64.NO_WRAP, so the payload is a single line.
                String encoded = Base64.encodeToString(compressed, 2);
                if (!LocationFormatter.isEmpty(encoded)) {
                    Metrics.record(100212, encoded.getBytes());
                }
            } catch (Exception e) {
                Log2.errorWithThrowable("gnssalgo", e);
            }
        }
    }

    /**
     * Returns -1 for a null location, which makes uploadFix omit slot 16. An empty getProvider() is
     * stored as "".
     */
    public final int encodeBaseInfo(FlatBufferBuilder builder, AmapLocation location,
                               long startTime, long endTime) {
        if (location != null) {
            String provider = LocationFormatter.isEmpty(location.getProvider()) ? "" : location.getProvider();
            int providerOff = builder.createString(provider);
            return TwelveFieldTable.createTable(builder, startTime, endTime,
                    location.getLocationUtcTime(), providerOff, location.getLongitude(), location.getLatitude(),
                    location.getAltitude(), location.getAccuracy(), location.getSpeed(), location.getBearing(),
                    location.getLocationTickTime(), location.getType());
        }
        return -1;
    }

    public void handleRequest(GnssRequest request) {
        // Unlike the drift processor, this gate answers the callback with 0 before returning.
        if (SdkState.getNetworkTypeCode() < 26) {
            request.getCallback().onResult(0, null);
            return;
        }
        long now = AppContext.getClock().now();
        AmapLocation location = request.getLocation();
        // A location whose getLocationUtcTime() lags now by more than 10000 is rejected with 4.
        if (location == null || now - location.getLocationUtcTime() > 10000L) {
            request.getCallback().onResult(4, null);
            return;
        }
        // Requests closer than 90% of requestTimeout to the last processed one are answered 0;
        // with the default 1000 the gap must be at least 900.
        if (now - this.lastProcessTime < GnssConfig.requestTimeout * 0.9) {
            request.getCallback().onResult(0, null);
            return;
        }
        // Stamped before solving, so a request that later fails still restarts the throttle
        // window.
        this.lastProcessTime = now;
        try {
            List<GnssMeasurementsEvent2> epochs = request.getEpochs();
            // A null or empty epoch list returns without any callback.
            if (epochs == null || epochs.size() <= 0) return;
            GnssMeasurementsEvent2 lastEpoch = epochs.get(epochs.size() - 1);
            if (lastEpoch == null) {
                request.getCallback().onResult(0, null);
                return;
            }
            List<GnssMeasurement2> measurements = lastEpoch.measurements;
            AmapGnssClock clock = lastEpoch.clock;
            // Reset per request so an upload never carries the previous request's solver output
            // when this one skips the solver.
            this.rtkStats = new double[6];
            this.solutionFlags = new int[2];
            double[] powerRatio = new double[1];
            powerRatio[0] = 30.0;
            RtkSolM solution = new RtkSolM();
            // A null measurements list throws here and ends in the catch, with no callback and no
            // upload.
            int satCount = lastEpoch.measurements.size();
            int solveCode = -1;
            int state;
            // modelType 1 builds a 32-slot feature vector for the tree model; slots not filled by
            // an enabled block stay 0.
            if (GnssConfig.modelType == 1) {
                this.featureVector = new double[32];
                // A model indexing past slot 31 cannot be fed, so modelType becomes 2 and later
                // requests take the other branches; no loader here sets it back.
                if (TreeModelHolder.maxNodeIndex > 31) {
                    GnssConfig.modelType = 2;
                    Metrics.record(100225, ("modle size error:" + TreeModelHolder.maxNodeIndex).getBytes());
                    request.getCallback().onResult(0, null);
                    return;
                }
                int offset = 0;
                // Block 0 fills six slots: whether the solve code is 1, unmatched satellites over
                // measurement count, and the first four rtkStats values.
                if (GnssConfig.featureSwitches[0] == 1) {
                    AlgoResult algoResult = GnssAlgo.solveMode(0, now, lastEpoch, null, null, false, 0, powerRatio);
                    int[] flags = algoResult.status;
                    solveCode = flags[0];
                    this.rtkStats = GnssAlgo.stateVector;
                    this.solutionFlags = flags;
                    solution = GnssAlgo.rtkSolver;
                    // Solve codes -2 and -3 answer 0 and -9 answers 3, all without debouncing or
                    // upload.
                    if (solveCode == -2 || solveCode == -3) {
                        request.getCallback().onResult(0, null);
                        return;
                    }
                    if (solveCode == -9) {
                        request.getCallback().onResult(3, null);
                        return;
                    }
                    this.featureVector[0] = solveCode == 1 ? 1.0 : 0.0;
                    // For example 3 unmatched of 12 measurements gives 0.25.
                    this.featureVector[1] = algoResult.unmatchedSats * 1.0 / measurements.size();
                    System.arraycopy(this.rtkStats, 0, this.featureVector, 2, 4);
                    offset = 6;
                }
                // Blocks 1, 2 and 3 append 7, 17 and 2 slots after whatever came before, so all
                // four together fill exactly 32; with only blocks 1 and 2 on they occupy slots 0
                // to 23.
                if (GnssConfig.featureSwitches[1] == 1) {
                    double[] features = FeatureExtractor.buildFeatureVector(measurements,
                            request.getThresholds());
                    System.arraycopy(features, 0, this.featureVector, offset, 7);
                    offset += 7;
                }
                if (GnssConfig.featureSwitches[2] == 1) {
                    double[] features = GnssFeatureExtractor.extractFeatures(measurements, clock,
                            this.callCount, location, this.extraBuffer);
                    System.arraycopy(features, 0, this.featureVector, offset, 17);
                    offset += 17;
                }
                // Slot 0 holds the solve flag only when block 0 ran; solution is the solver's in
                // that case and a fresh RtkSolM otherwise.
                if (GnssConfig.featureSwitches[3] == 1 && this.featureVector[0] == 1.0) {
                    double[] heading = this.driftEstimator.updateHeading(solution,
                            this.lastProcessTime, request.getExtras());
                    System.arraycopy(heading, 0, this.featureVector, offset, 2);
                }
                state = TreeModelHolder.predict(this.featureVector);
            } else if (request.getMode() == 0) {
                // Mode 0 uses the solver alone: a solve code of 1 is classified from rtkStats, and
                // any other code that gets past the checks below gives state -1.
                int[] statusFlags = GnssAlgo.solveMode(0, now, lastEpoch, null, null, false, 0, powerRatio).status;
                solveCode = statusFlags[0];
                this.rtkStats = GnssAlgo.stateVector;
                this.solutionFlags = statusFlags;
                if (solveCode == -2 || solveCode == -3) {
                    request.getCallback().onResult(0, null);
                    return;
                }
                if (solveCode == -9) {
                    request.getCallback().onResult(3, null);
                    return;
                }
                state = solveCode == 1 ? ScenarioClassifier.classify(this.rtkStats) : -1;
            } else {
                // Any other mode classifies from the measurement trend and leaves solveCode at -1.
                state = FeatureExtractor.classifyTrend(measurements);
            }

            // A state is only reported after it repeated detectCount times (newCount once converged)
            int result;
            if (state == 0 || state == 1) {
                if (state != this.lastState) {
                    this.sameStateCount = 0;
                }
                // Example with detectCount 3: states 1,1,1 give results 0,0,2 and set converged;
                // further 1s push the count past the threshold, which it never equals again, so
                // they give 0 until the state changes.
                ++this.sameStateCount;
                int threshold = this.converged ? GnssConfig.newCount : GnssConfig.detectCount;
                if (this.sameStateCount == threshold) {
                    // Reaching the threshold with state 0 clears converged and gives 1, so later
                    // runs use detectCount again.
                    this.converged = state != 0;
                    result = this.converged ? 2 : 1;
                } else {
                    result = 0;
                }
                this.lastState = state;
                this.failCount = 0;
            } else {
                ++this.failCount;
                // failCount is not reset on this path, so once it reaches errorLogCount (default
                // 20) every further state other than 0 or 1 answers 3 and skips the upload.
                if (this.failCount >= GnssConfig.errorLogCount) {
                    request.getCallback().onResult(3, null);
                    return;
                }
                result = 0;
            }
            // The callback is answered before uploadFix runs, so encoding time never delays the
            // result.
            request.getCallback().onResult(result, null);
            this.uploadFix(state, satCount, solveCode, measurements, clock, location,
                    request.getStartTime(), request.getTimestamp(),
                    request.getCachedLocation(), request.getMode(),
                    request.getSourceId(), request.getExtras());
        } catch (Exception e) {
            Log2.errorWithThrowable("gnssalgo", e);
        }
    }

    public final int encodeClock(FlatBufferBuilder builder, AmapGnssClock clock) {
        // Returns -1 below 26 or for a null clock, which leaves slot 19 unset.
        if (SdkState.getNetworkTypeCode() >= 26 && clock != null) {
            // -9999 marks values the clock does not report
            double v1 = clock.biasNanos != Double.MAX_VALUE ? clock.biasNanos : -9999.0;
            double v2 = clock.driftNanosPerSecond != -1.0 ? clock.driftNanosPerSecond : -9999.0;
            double v3 = clock.driftUncertaintyNanosPerSecond != Double.MAX_VALUE ? clock.driftUncertaintyNanosPerSecond : -9999.0;
            double v4 = clock.hardwareClockDiscontinuityCount != -1.0 ? clock.hardwareClockDiscontinuityCount : -9999.0;
            long v5 = clock.timeNanos != Long.MAX_VALUE ? clock.timeNanos : -9999;
            // leapSecond and fullBiasNanos are copied without a sentinel check.
            int v6 = clock.leapSecond;
            int v7 = clock.timeUncertaintyNanos != -1 ? (int) clock.timeUncertaintyNanos : -9999;
            long v8 = clock.fullBiasNanos;
            double v9 = clock.biasUncertaintyNanos != -1.0 ? clock.biasUncertaintyNanos : -9999.0;
            // These two fields also need 29 or above and the clock's hasElapsedRealtimeNanos() or hasElapsedRealtimeUncertaintyNanos() flag.
            long v10 = SdkState.getNetworkTypeCode() >= 29 && clock.hasElapsedRealtimeNanos() ? clock.elapsedRealtimeNanos : -9999;
            double v11 = SdkState.getNetworkTypeCode() >= 29 && clock.hasElapsedRealtimeUncertaintyNanos() ? clock.elapsedRealtimeUncertaintyNanos : -9999.0;
            return ElevenFieldTable.createTable(builder, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11);
        }
        return -1;
    }

    /**
     * Only an ExtendedLocation carries a query id; anything else, including null, gives the empty
     * string.
     */
    public final String getQueryId(AmapLocation location) {
        if (location instanceof ExtendedLocation) {
            ExtendedLocation extended = (ExtendedLocation) location;
            return !LocationFormatter.isEmpty(extended.getQueryId()) ? extended.getQueryId() : "";
        }
        return "";
    }

    /**
     * Same rule as getQueryId, applied to the extra info string.
     */
    public final String getExtraInfo(AmapLocation location) {
        if (location instanceof ExtendedLocation) {
            ExtendedLocation extended = (ExtendedLocation) location;
            return !LocationFormatter.isEmpty(extended.getExtraInfo()) ? extended.getExtraInfo() : "";
        }
        return "";
    }

    /**
     * Each sample becomes a nested table of its float values and timestampMs with 0 in the first
     * field, and the offsets are collected into one vector; an empty list gives -1.
     */
    public final int encodeSatellites(FlatBufferBuilder builder, List<TimedSample> satellites) {
        int count = satellites.size();
        if (count == 0) return -1;
        int[] offsets = new int[count];
        for (int i = 0; i < count; ++i) {
            int vecOff = ThreeFieldFloatTable.createFloatVector(builder, satellites.get(i).values);
            offsets[i] = ThreeFieldFloatTable.createTable(builder, 0,
                    satellites.get(i).timestampMs, vecOff);
        }
        return TwentyThreeFieldTable.createOffsetVector(builder, offsets);
    }

    /**
     * The second string is the query id and extra info joined by ";", so a plain location stores
     * just ";"; the first string field is always empty.
     */
    public final int encodeLocation(FlatBufferBuilder builder, AmapLocation location) {
        if (location != null) {
            int v1 = builder.createString("");
            String info = getQueryId(location) + ";" + getExtraInfo(location);
            int v2 = builder.createString(info);
            return SevenFieldTable.createTable(builder, location.getLocationUtcTime(), location.getLongitude(),
                    location.getLatitude(), location.getAccuracy(), location.getSpeed(), v1, v2);
        }
        return -1;
    }

    /**
     * Null entries are dropped first so offsets has no gaps; a list of only nulls gives -1, as do
     * a null list and a level below 26.
     */
    public final int encodeMeasurements(FlatBufferBuilder builder, List<GnssMeasurement2> measurements) {
        if (SdkState.getNetworkTypeCode() >= 26 && measurements != null) {
            ArrayList<GnssMeasurement2> filtered = new ArrayList<>();
            for (GnssMeasurement2 m : measurements) {
                if (m != null) filtered.add(m);
            }
            int count = filtered.size();
            if (count == 0) return -1;
            int[] offsets = new int[count];
            for (int i = 0; i < count; ++i) {
                GnssMeasurement2 m = filtered.get(i);
                // codeType is recorded only at 29 or above and when non-empty, otherwise as
                // "null".
                int strOff = builder.createString(SdkState.getNetworkTypeCode() >= 29
                        && !LocationFormatter.isEmpty(m.codeType) ? m.codeType : "null");
                int v2 = m.svid;
                double v3 = m.timeOffsetNanos;
                double v4 = m.cn0DbHz;
                // The -9999 substitutions mark unavailable values the same way encodeClock does;
                // the other fields are copied as they are.
                double v5 = m.snrInDb != Double.MAX_VALUE ? m.snrInDb : -9999.0;
                float v6 = m.carrierFrequencyHz != -1.0 ? m.carrierFrequencyHz : -9999.0f;
                long v7 = m.carrierCycles != Long.MAX_VALUE ? m.carrierCycles : -9999;
                double v8 = m.carrierPhase != Double.MAX_VALUE ? m.carrierPhase : -9999.0;
                double v9 = m.carrierPhaseUncertainty != Double.MAX_VALUE ? m.carrierPhaseUncertainty : -9999.0;
                double v10 = m.pseudorangeRateMetersPerSecond;
                int v11 = m.state;
                int v12 = m.constellationType;
                double v13 = m.accumulatedDeltaRangeMeters;
                double v14 = m.accumulatedDeltaRangeUncertaintyMeters;
                long v15 = m.receivedSvTimeNanos;
                long v16 = m.receivedSvTimeUncertaintyNanos;
                double v17 = m.automaticGainControlLevelDb != Double.MAX_VALUE ? m.automaticGainControlLevelDb : -9999.0;
                double v18 = m.pseudorangeRateUncertaintyMetersPerSecond;
                int v19 = m.accumulatedDeltaRangeState;
                int v20 = m.multipathIndicator;
                // v18 is passed after v19 and v20, so the argument order, not the variable
                // numbering, decides which table field each value fills.
                offsets[i] = TwentyFieldTable.createTable(builder, v2, v3, v4, v5, v6, v7, v8, v9, v10,
                        strOff, v11, v12, v13, v14, v15, v16, v17, v19, v20, v18);
            }
            return TwentyThreeFieldTable.createOffsetVector2(builder, offsets);
        }
        return -1;
    }
}
