/*
 * Collects raw GNSS satellite status, clock and measurement data and records each callback as a
 * compressed metric. collectMode decides how listeners are registered: 2 registers them at once, 1
 * lets tickListener follow the GPS provider switch, and 0 removes them. While registered,
 * satellite callbacks go to uploadNavSignals and clock callbacks to uploadClockAndMeasurements.
 * Each builds one FlatBuffers root table, gzips it, Base64-encodes it, records it and bumps a
 * counter. The encode helpers return a buffer offset or -1, and the upload methods attach a child
 * only when its offset is positive.
 */
package app.dralanor;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

import app.device.AppContext;
import threading.TaskHandler;
import core.LocationEngine;
import threading.LooperHandleApi;
import gps.GpsState;
import gps.ProviderStateListener;
import app.gnss.GnssMeasureOptions;
import app.gnss.GnssMeasurement2;
import app.cloud.BasicCloudConfig;
import app.request.SdkState;
import location3.GnssClockListener;
import location3.GnssStatusListener;
import location.util.GZipUtils;
import location.util.LocationFormatter;
import log.Log2;
import android.util.Base64;
import stats.Metrics;
import tables.ThreeFieldTable;
import tables.FourFieldTable;
import tables.ElevenFieldTable;
import tables.TwentyFieldTable;
import tables.NineFieldMixedTable;
import tables.VectorTable;

public class GnssSignalCollector {

    /**
     * Message sender wrapping the given looper; its looper handle is where the listener callbacks
     * are delivered.
     */
    public TaskHandler locationSource;

    //采集模式 0 关闭，1 根据gps开关采集，2 立即开始采集
    public int collectMode;

    /**
     * Incremented once per recorded clock/measurement payload and never reset here;
     * signalUploadCount does the same for satellite payloads.
     */
    public int clockUploadCount;

    public int signalUploadCount;

    /**
     * Field initializers run before this body, so tickListener is already set when added. Calling
     * setCollectMode first means mode 2 registers listeners during construction.
     */
    public GnssSignalCollector(LooperHandleApi locationSource) {
        this.locationSource = AppContext.getHandlerFactory().createMessageSender(locationSource, null);
        setCollectMode(BasicCloudConfig.get().getInt("gnss_signal_collect_mode", 0));
        GpsState.addListener(tickListener);
    }

    public ProviderStateListener tickListener = new ProviderStateListener() {
        @Override
        public long getType() {
            return 4L;
        }

        @Override
        public void onStateChanged(int type) {
            if (type != 4) {
                return;
            }
            // Only mode 1 follows the provider switch: on starts collection, off stops it; other
            // modes ignore it.
            boolean enabled = GpsState.enabled;
            if (enabled) {
                if (collectMode == 1) {
                    start();
                }
            } else {
                if (collectMode == 1) {
                    stop();
                }
            }
        }
    };


    /**
     * Read and written only inside the synchronized start and stop.
     */
    public boolean registered = false;

    /**
     * registered becomes true even when registration throws, so a failed attempt is not retried
     * until stop has run.
     */
    public synchronized void start() {
        if (!registered) {
            try {
                LocationEngine.SATELLITES.register(satelliteListener, locationSource.getLooperHandle());
                // The clock listener is registered only when getNetworkTypeCode() is 26 or more;
                // stop uses the same test so the pair stays matched while that value is unchanged.
                if (SdkState.getNetworkTypeCode() >= 26) {
                    LocationEngine.CLOCKS.register(clockListener, locationSource.getLooperHandle());
                }
            } catch (Exception e) {
                Log2.errorWithThrowable("GnssSignalCollector", e);
            }
        }
        registered = true;
    }

    public synchronized void stop() {
        if (registered) {
            try {
                LocationEngine.SATELLITES.unregister(satelliteListener);
                if (SdkState.getNetworkTypeCode() >= 26) {
                    LocationEngine.CLOCKS.unregister(clockListener);
                }
            } catch (Exception e) {
                Log2.errorWithThrowable("GnssSignalCollector", e);
            }
        }
        registered = false;
    }


    public GnssStatusListener satelliteListener = new GnssStatusListener() {

        @Override
        public void onSatelliteChanged(int satelliteCount, float distance, List status) {
            // Null or empty status lists are dropped; the raw list is passed on as a list of
            // GnssMeasureOptions.
            if (status != null && status.size() > 0) {
                uploadNavSignals(status);
            }
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onFirstFix(int i) {
        }


    };

    public GnssClockListener clockListener = new GnssClockListener() {

        @Override
        public void onGnssStatus(int status) {

        }

        @Override
        public void onGnssClockChanged(List gnssMeasurement2List, AmapGnssClock amapGnssClock) {
            // No null check here; the encode helpers return -1 for a null list or clock, and the
            // record still carries its timestamps.
            uploadClockAndMeasurements(gnssMeasurement2List, amapGnssClock);
        }

    };

    /**
     * 采集原始观测量：
     * 码相位跟踪环路状态
     * 累积量:距离、偏差、不确定度
     * 自动增益、载波频率、载波周期、相应不确定度、
     * 载波相位、载波相位的不确定度、
     * CN0、
     * constellationType
     * MultipathIndecator
     * 伪距变化率、伪距变化率不确定度、
     * 接收机观测时钟
     * 接受机时钟不确定度、
     * SNRInDB
     * 跟踪状态
     * svId
     * 观测时间偏差
     */

    public final int encodeMeasurements(FlatBufferBuilder writer, List<GnssMeasurement2> signals) {
        // Null elements are dropped first so the offsets array has no gaps. Returns -1 for a null
        // or all-null list, or when encoding throws.
        if (signals != null) {
            try {
                List<GnssMeasurement2> filterSignals = new ArrayList<GnssMeasurement2>();
                for (GnssMeasurement2 signal : signals) {
                    if (signal != null) {
                        filterSignals.add(signal);
                    }
                }

                int size = filterSignals.size();
                if (size == 0) {
                    return -1;
                }

                // FlatBuffers forbids building a string while a table is open, so createString
                // runs for each element before its table is created.
                int[] offsets = new int[size];
                for (int i = 0; i < size; i++) {
                    GnssMeasurement2 signal = filterSignals.get(i);
                    int navMessageType = writer.createString("null");
                    int accumulatedDeltaRangeState = signal.accumulatedDeltaRangeState;
                    double accumulatedDeltaRangeMeters = signal.accumulatedDeltaRangeMeters;
                    double accumulatedDeltaRangeUncertaintyMeters = signal.accumulatedDeltaRangeUncertaintyMeters;
                    // Fields equal to their unavailable marker (Double.MAX_VALUE, -1.0f or
                    // Long.MAX_VALUE) are replaced with -9999. For example, a carrierFrequencyHz
                    // of -1.0f is written as -9999.
                    double automaticGainControlLevelDb = signal.automaticGainControlLevelDb == java.lang.Double.MAX_VALUE ? -9999 : signal.automaticGainControlLevelDb;
                    float carrierFrequencyHz = signal.carrierFrequencyHz == -1.0f ? -9999 : signal.carrierFrequencyHz;
                    long carrierCycles = signal.carrierCycles == Long.MAX_VALUE ? -9999 : signal.carrierCycles;
                    double carrierPhase = signal.carrierPhase == java.lang.Double.MAX_VALUE ? -9999 : signal.carrierPhase;
                    double carrierPhaseUncertainty = signal.carrierPhaseUncertainty == java.lang.Double.MAX_VALUE ? -9999 : signal.carrierPhaseUncertainty;
                    // cn0DbHz, the pseudorange-rate pair, the received time pair and
                    // timeOffsetNanos are written unchanged.
                    double cn0DbHz = signal.cn0DbHz;
                    int constellationType = signal.constellationType;
                    int multipathIndicator = signal.multipathIndicator;
                    double pseudorangeRateMetersPerSecond = signal.pseudorangeRateMetersPerSecond;
                    double pseudorangeRateUncertaintyMetersPerSecond = signal.pseudorangeRateUncertaintyMetersPerSecond;
                    long receivedSvTimeNanos = signal.receivedSvTimeNanos;
                    long receivedSvTimeUncertaintyNanos = signal.receivedSvTimeUncertaintyNanos;
                    double snrInDb = signal.snrInDb == java.lang.Double.MAX_VALUE ? -9999 : signal.snrInDb;
                    // signal.state is written into the slot the local calls signalType.
                    int signalType = signal.state;
                    int svId = signal.svid;
                    double timeOffsetNanos = signal.timeOffsetNanos;

                    offsets[i] = TwentyFieldTable.createTable(writer, accumulatedDeltaRangeState, accumulatedDeltaRangeMeters,
                            accumulatedDeltaRangeUncertaintyMeters, automaticGainControlLevelDb,
                            carrierFrequencyHz, carrierCycles, carrierPhase,
                            carrierPhaseUncertainty, cn0DbHz,
                            navMessageType, constellationType,
                            multipathIndicator, pseudorangeRateMetersPerSecond,
                            pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeNanos,
                            receivedSvTimeUncertaintyNanos, snrInDb,
                            signalType, svId, timeOffsetNanos);


                }
                // The finished tables are collected into one vector whose offset becomes slot 2 of
                // the root table.
                return VectorTable.createOffsetVector(writer, offsets);
            } catch (Exception e) {
                Log2.errorWithThrowable("GnssSignalCollector", e);
            }
        }
        return -1;
    }

    public final int encodeClock(FlatBufferBuilder writer, AmapGnssClock clock) {
        // Returns -1 for a null clock or when encoding throws. Otherwise each available field is
        // written, with its unavailable marker mapped to -9999.
        if (clock != null) {
            try {
                //偏移
                double bias = clock.biasNanos == java.lang.Double.MAX_VALUE ? -9999 : clock.biasNanos;
                //漂移
                double drift = clock.driftNanosPerSecond == -1.0D ? -9999 : clock.driftNanosPerSecond;
                //drift uncertainty
                double driftUncertainty = clock.driftUncertaintyNanosPerSecond == java.lang.Double.MAX_VALUE ? -9999 : clock.driftUncertaintyNanosPerSecond;
                //hw clock discontinuity count
                double hwClockDiscontinuityCount = clock.hardwareClockDiscontinuityCount == -1.0D ? -9999 : clock.hardwareClockDiscontinuityCount;
                //time
                long time = clock.timeNanos == Long.MAX_VALUE ? -9999 : clock.timeNanos;
                // leapSecond and fullBiasNanos are passed through without a marker check.
                int leapSecond = clock.leapSecond;
                //time 不确定度
                int timeUncertainty = clock.timeUncertaintyNanos == -1 ? -9999 : (int) clock.timeUncertaintyNanos;

                //full bias
                long fullBias = clock.fullBiasNanos;
                //full bias 不确定度
                double fullBiasUncertainty = clock.biasUncertaintyNanos == -1.0D ? -9999 : clock.biasUncertaintyNanos;
                //29及以上支持
                long hwClock = SdkState.getNetworkTypeCode() < 29 ? -9999 : clock.hasElapsedRealtimeNanos() ? clock.elapsedRealtimeNanos : -9999;
                double hwClockUncertainty = SdkState.getNetworkTypeCode() < 29 ? -9999 : clock.hasElapsedRealtimeUncertaintyNanos() ? clock.elapsedRealtimeUncertaintyNanos : -9999;

                // hwClock and hwClockUncertainty are -9999 whenever getNetworkTypeCode() is below
                // 29. They are also -9999 when clock.hasElapsedRealtimeNanos() or clock.hasElapsedRealtimeUncertaintyNanos() returns false. At 28, for
                // example, both are -9999 whatever the clock holds.
                return ElevenFieldTable.createTable(writer, bias, drift, driftUncertainty,
                        hwClockDiscontinuityCount, time, leapSecond, timeUncertainty,
                        fullBias, fullBiasUncertainty,
                        hwClock, hwClockUncertainty);
            } catch (Exception e) {
                Log2.errorWithThrowable("GnssSignalCollector", e);
            }
        }
        return -1;
    }

    /**
     * Each non-null GnssMeasureOptions becomes one nine-field table. isVisible, isEnabled and
     * isSelected are stored as bytes 1 or 0. getPageCount and getPageIndex are stored as ints.
     * getAlpha, getOffsetY, getOffsetX and getWeight are stored as floats. Returns -1 for a null
     * or all-null list, or on error.
     */
    public final int encodeNavSignals(FlatBufferBuilder writer, List<GnssMeasureOptions> signals) {
        if (signals != null) {
            try {
                List<GnssMeasureOptions> filterSignals = new ArrayList<GnssMeasureOptions>();
                for (GnssMeasureOptions signal : signals) {
                    if (signal != null) {
                        filterSignals.add(signal);
                    }
                }
                int size = filterSignals.size();
                if (size == 0) {
                    return -1;
                }
                int[] arrVisibleAloList = new int[size];
                for (int i = 0; i < size; i++) {
                    GnssMeasureOptions signal = filterSignals.get(i);
                    boolean isHasAlmanac = signal.isVisible();
                    int visibleAloList = isHasAlmanac ? 1 : 0;
                    int usedInFixInt = signal.getPageCount();
                    float carrierFrequencyHz = signal.getAlpha();
                    float cn0DbHz = signal.getOffsetY();
                    float constellationType = signal.getOffsetX();
                    int toc = signal.getPageIndex();
                    boolean isHasEphemeris = signal.isEnabled();
                    int hasEphemeris = isHasEphemeris ? 1 : 0;
                    boolean usedInFix = signal.isSelected();
                    int toe = usedInFix ? 1 : 0;
                    float tgd = signal.getWeight();


                    arrVisibleAloList[i] = NineFieldMixedTable.createTable(writer, (byte) visibleAloList, usedInFixInt,
                            carrierFrequencyHz, cn0DbHz,
                            constellationType, toc, (byte) hasEphemeris, (byte) toe, tgd);

                }
                // The element offsets are packed into a vector through
                // ThreeFieldTable.createOffsetVector, which matches slot 2 that uploadNavSignals
                // fills.
                return ThreeFieldTable.createOffsetVector(writer, arrVisibleAloList);
            } catch (Exception e) {
                Log2.errorWithThrowable("GnssSignalCollector", e);
            }
        }
        return -1;
    }

    public final void uploadNavSignals(List<GnssMeasureOptions> signals) {

        try {
            // Each call uses a new builder, so no buffer state is shared between callbacks.
            FlatBufferBuilder writer = new FlatBufferBuilder();
            // The vector must be complete before startTable, because FlatBuffers cannot nest
            // object building inside an open table.
            int signalsOff = encodeNavSignals(writer, signals);

            ThreeFieldTable.startTable(writer);
            ThreeFieldTable.addLongSlot0(writer, AppContext.getClock().elapsedRealtime());
            ThreeFieldTable.addLongSlot1(writer, AppContext.getClock().currentTimeMillis());
            // A -1 offset leaves slot 2 empty, so the record still carries the elapsed-realtime
            // and wall-clock timestamps.
            if (signalsOff > 0) {
                ThreeFieldTable.addOffsetSlot2(writer, signalsOff);
            }

            int loc = ThreeFieldTable.endTable(writer);
            writer.finish(loc);

            // Only the finished bytes are compressed and then Base64-encoded. The counter rises
            // only when the encoded string is non-empty.
            byte[] dataBytes = writer.sizedByteArray();
            byte[] buffer = GZipUtils.compress(dataBytes);
            String cttData = Base64.encodeToString(buffer, 2);
            if (!LocationFormatter.isEmpty(cttData)) {
                signalUploadCount++;
                Metrics.record(100712, cttData.getBytes());
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("GnssSignalCollector", e);
        }

    }

    public final void uploadClockAndMeasurements(List<GnssMeasurement2> gnssMeasurement2List, AmapGnssClock amapGnssClock) {
        try {
            FlatBufferBuilder writer = new FlatBufferBuilder();
            // Both children are built before FourFieldTable.startTable for the same nesting rule.
            int offMeasurement = encodeMeasurements(writer, gnssMeasurement2List);
            int offClock = encodeClock(writer, amapGnssClock);
            FourFieldTable.startTable(writer);
            FourFieldTable.addLongSlot0(writer, AppContext.getClock().elapsedRealtime());
            FourFieldTable.addLongSlot1(writer, AppContext.getClock().currentTimeMillis());
            // The slots are independent: a valid clock with no measurements still produces a
            // record, and so does the reverse.
            if (offMeasurement > 0) {
                FourFieldTable.addOffsetSlot2(writer, offMeasurement);
            }
            if (offClock > 0) {
                FourFieldTable.addOffsetSlot3(writer, offClock);
            }

            int loc = FourFieldTable.endTable(writer);
            writer.finish(loc);

            byte[] dataBytes = writer.sizedByteArray();
            byte[] buffer = GZipUtils.compress(dataBytes);
            String cttData = Base64.encodeToString(buffer, 2);
            if (!LocationFormatter.isEmpty(cttData)) {
                clockUploadCount++;
                Metrics.record(100713, cttData.getBytes());
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("GnssSignalCollector", e);
        }

    }

    /**
     * Mode 1 leaves registration as it is, and tickListener acts on the next provider change.
     * Values other than 0, 1 and 2 are stored but neither start nor stop collection.
     */
    public final void setCollectMode(int mode) {
        this.collectMode = mode;
        switch (mode) {
            case 0:
                stop();
                break;
            case 1:
                break;
            case 2:
                start();
                break;
        }

    }

}
