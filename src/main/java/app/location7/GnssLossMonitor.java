/*
 * Periodically builds a '#'-separated GNSS-loss report and records it as a metric while monitoring
 * is running. start() stamps the loss start time, resets the report counter, registers
 * satelliteSnapshot for satellite updates on the handler's looper, and posts reportTask. Each run
 * of reportTask reposts itself every reportIntervalMs until stop() clears running and removes the
 * pending task. A report combines the checkGpsStatus code, satellite counts from SatelliteSnapshot
 * graded by evaluateFix, and device state. In some GPS states a run may also reset GPS, depending
 * on cloud config flags. NmeaCollector separately keeps the GSV sentences of the last complete
 * NMEA epoch.
 */
package app.location7;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import callback.LocationCallbacks;
import app.cloud.BasicCloudConfig;
import app.device.AppContext;
import app.gnss.GnssMeasureOptions;
import gps.GpsState;
import guard.LocationGuarder;
import guard.LocationStatus;
import location3.GnssStatusListener;
import location3.NmeaListener;
import log.Log2;
import stats.Metrics;
import org.json.JSONObject;
import stats.GpsStatistics;
import threading.TaskHandler;
import threading.LooperHandleApi;
import core.LocationEngine;

public class GnssLossMonitor {

    /**
     * Static, so every instance uses the same delay between reports; it is read when each run
     * reposts itself.
     */
    public static int reportIntervalMs = 60000;
    public TaskHandler handler;
    /**
     * Set in start() and written into every report as "<lossStartTime>_<iodCount>", which ties all
     * reports of one monitoring session together.
     */
    public long lossStartTime;
    /**
     * Reset to 0 in start() and post-incremented by each report, so the first report carries 0 and
     * the second carries 1; after the second report's increment the value is 2, which opens the
     * "iod 2" reset branch.
     */
    public int iodCount;
    public NmeaCollector nmeaBuffer = new NmeaCollector();
    public SatelliteSnapshot satelliteSnapshot = new SatelliteSnapshot();
    public boolean running = false;

    public Runnable reportTask = new Runnable() {
        // Starts at 0, so the five-minute gap check passes on the first reset chance as long as
        // the clock is past 300000 ms.
        public long lastResetMs;
        // Only the value 2 selects the tunnel-exit reset branch; every run with a non-negative
        // status sets it to -1 at the end.
        public byte resetState;

        @Override
        public void run() {
            long now = AppContext.getClock().now();
            // A negative code means no GPS provider, no permission or GPS disabled; such a run
            // records only the "v3#code#start_iod#" header but still reschedules.
            int fixStatus = GnssLossMonitor.this.checkGpsStatus();
            StringBuffer sb = new StringBuffer();
            sb.append("v3");
            sb.append("#");
            sb.append(fixStatus);
            sb.append("#");
            sb.append(GnssLossMonitor.this.lossStartTime);
            sb.append("_");
            sb.append(GnssLossMonitor.this.iodCount++);
            sb.append("#");
            if (fixStatus >= 0) {
                int[] counts = GnssLossMonitor.getSatelliteSnapshot(GnssLossMonitor.this).countSatellites();
                int realFixStatus = GnssLossMonitor.getFixStatusFor(GnssLossMonitor.this, counts);
                sb.append(AppContext.getDeviceState().getSummary());
                sb.append(",");
                int gpsState = GpsStatistics.getState();
                sb.append(gpsState);
                sb.append(",");
                sb.append(GpsState.isForeground() ? 1 : 0);
                sb.append(",");
                // Appending the int 1 or the string "0" produces the same digit text either way.
                sb.append(AppContext.getDeviceState().isActive() ? 1 : "0");
                sb.append(",");
                sb.append(AppContext.getDeviceState().isLocationOn() ? 1 : "0");
                sb.append(",");
                LocationStatus status = LocationGuarder.getInstance().getCurrentStatus();
                sb.append(status == null ? 0 : status.toKey());
                sb.append(",");
                sb.append(realFixStatus);
                sb.append(",");
                sb.append(GpsState.getLevel());
                sb.append(",");
                sb.append(GpsState.getMode());
                sb.append("#");
                // countSatellites is called a second time here, so if the snapshot changed or
                // crossed the 5 s staleness limit, these counts can differ from the ones graded
                // into realFixStatus.
                sb.append(GnssLossMonitor.formatCounts(GnssLossMonitor.getSatelliteSnapshot(GnssLossMonitor.this).countSatellites()));
                sb.append("#");
                GpsState.update();
                // This field is always written as -1; the result of the update() call just before
                // it is not used.
                sb.append(-1);
                sb.append("#");
                // Seconds since the last fix, truncated by integer division, for example 61500 ms
                // gives 61.
                sb.append((now - GpsState.getLastFixTime()) / 1000);
                sb.append("#");
                int hasNet = LocationGuarder.getInstance().isTrackerReady() ? 1 : 0;
                sb.append(hasNet);
                sb.append("#");
                sb.append(AppContext.getDeviceState().getStatus());
                sb.append("#");
                GpsState.update();
                sb.append(-1);
                sb.append("#");
                GpsState.update();
                sb.append(-1);
                sb.append("#");
                try {
                    GpsState.update();
                    JSONObject object = new JSONObject();
                    object.put("matchTunnel", false);
                    object.put("networktrace", hasNet != 0);
                    object.put("satelliteinfo", realFixStatus);
                    object.put("foreground", GpsState.isForeground());
                    object.put("locationOn", AppContext.getDeviceState().isLocationOn());
                    object.put("permissionOn", AppContext.getDeviceState().isPermissionOn());
                } catch (Exception e) {
                    Log2.logError(e);
                }
                sb.append("-1");
                sb.append("#");

                // Reset logic runs only for GpsStatistics states 5, 6, 7 and 11; any exception is
                // logged so that the report is still recorded.
                if (gpsState == 5 || gpsState == 6 || gpsState == 7 || gpsState == 11) {
                    try {
                        if (resetState == 2) {
                            // engnssresetup turns on the tunnel-exit reset; engnssresetall chooses
                            // a full reset via the status callback over the device-level
                            // resetGps().
                            if (BasicCloudConfig.get().getInt("engnssresetup", 0) == 1) {
                                if (BasicCloudConfig.get().getInt("engnssresetall", 0) == 1) {
                                    LocationCallbacks.getInstance().onStatusChanged("gnssreset_all", 0L, 0L, null);
                                } else {
                                    AppContext.getDeviceState().resetGps();
                                }
                                lastResetMs = now;
                                Log2.logInfoNoTag("gnssloss", "reset gps as come out from tunnel");
                            }
                        } else if (GnssLossMonitor.this.iodCount > 1
                                && now - lastResetMs > 300000
                                && BasicCloudConfig.get().getInt("engnssresetcn", 0) == 1) {
                            // Reached from the second report onward, when at least 300000 ms (five
                            // minutes) have passed since the last reset and engnssresetcn is 1.
                            if (BasicCloudConfig.get().getInt("engnssresetall", 0) == 1) {
                                LocationCallbacks.getInstance().onStatusChanged("gnssreset_all", 0L, 0L, null);
                            } else {
                                AppContext.getDeviceState().resetGps();
                            }
                            lastResetMs = now;
                            Log2.logInfoNoTag("gnssloss", "reset gps as iod 2");
                        }
                    } catch (Exception e) {
                        Log2.logError(e);
                    }
                }
                resetState = -1;
            }
            // The report is recorded under metric id 110133 as bytes in the platform default
            // charset.
            Metrics.record(110133, sb.toString().getBytes());
            // Rescheduling depends on running, so after stop() a run that is already executing
            // records once more but posts no follow-up.
            if (GnssLossMonitor.this.handler != null && GnssLossMonitor.getRunning(GnssLossMonitor.this)) {
                GnssLossMonitor.this.handler.postDelayed(GnssLossMonitor.this.reportTask, reportIntervalMs);
            }
        }
    };

    /**
     * The handler is bound to the given looper context; satellite callbacks and report runs both
     * go through it.
     */
    public GnssLossMonitor(LooperHandleApi ctx) {
        handler = AppContext.getHandlerFactory().createMessageSender(ctx, null);
    }

    /**
     * Collects NMEA sentences in two lists: pendingSentences fills during the current epoch, and
     * snapshotSentences holds the previous complete epoch, copied while the read lock is held.
     */
    public static class NmeaCollector implements NmeaListener {
        public long snapshotTime = 0;
        public long lastTimestamp = 0;
        public List snapshotSentences = new ArrayList();
        public List pendingSentences = new ArrayList();
        public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        // Keeps the GSV sentences of the last complete epoch; a new timestamp starts a new epoch.
        @Override
        public void onNmeaMessage(long timestamp, String sentence) {
            if (sentence != null && sentence.contains("GSV")) {
                // Epoch boundary: with timestamps 100, 100, 200, the two sentences at 100 become
                // the snapshot when the 200 sentence arrives, and pending then holds only that new
                // sentence.
                if (timestamp != lastTimestamp) {
                    lock.readLock().lock();
                    try {
                        snapshotTime = AppContext.getClock().now();
                        snapshotSentences.clear();
                        snapshotSentences.addAll(pendingSentences);
                    } finally {
                        lock.readLock().unlock();
                    }
                    pendingSentences.clear();
                }
                lastTimestamp = timestamp;
                pendingSentences.add(sentence);
            }
        }
    }

    /**
     * Holds the latest satellite list reference and the time it arrived; countSatellites treats
     * data older than 5 s as absent.
     */
    public static class SatelliteSnapshot implements GnssStatusListener {
        public long updateTime = 0;
        public List satellites;

        @Override
        public void onFirstFix(int timeToFirstFix) {
        }

        @Override
        public void onSatelliteChanged(int satelliteCount, float cn, List satellites3) {
            this.updateTime = AppContext.getClock().now();
            this.satellites = satellites3;
        }

        /**
         * Returns [state, total, with signal, with signal above 20, used in fix].
         * State is 0 when the satellite data is older than 5 s, 1 when any satellite
         * is used in a fix, otherwise -1.
         */
        public int[] countSatellites() {
            int[] counts = new int[5];
            List sats = this.satellites;
            // A stale or null list returns all zeros, which evaluateFix grades as 0.
            if (AppContext.getClock().now() - this.updateTime >= 5000 || sats == null) {
                return counts;
            }
            try {
                // Starts at -1 and becomes 1 once any satellite reports isVisible(), matching the
                // state values in the method doc.
                counts[0] = -1;
                Iterator it = sats.iterator();
                while (it.hasNext()) {
                    GnssMeasureOptions sat = (GnssMeasureOptions) it.next();
                    // Null entries are skipped and not counted in the total.
                    if (sat == null) {
                        continue;
                    } else {
                        counts[1]++;
                    }
                    if (sat.getAlpha() > 0.0f) {
                        counts[2]++;
                        // Nested, so the above-20 count is always a subset of the with-signal
                        // count. Example: three satellites with alpha 0, 15 and 25, none visible,
                        // give [-1,3,2,1,0].
                        if (sat.getAlpha() > 20.0f) {
                            counts[3]++;
                        }
                    }
                    if (sat.isVisible()) {
                        counts[0] = 1;
                        counts[4]++;
                    }
                }
            } catch (Exception e) {
                // On an exception the counts gathered so far are returned.
                Log2.errorWithThrowable("gnssloss", e);
            }
            return counts;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }
    }

    /**
     * Joins with commas and no trailing separator, so [1,8,6,4,3] gives "1,8,6,4,3"; null or empty
     * gives "".
     */
    public static String joinInts(int[] arr) {
        if (arr == null || arr.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            sb.append(arr[i]);
            if (i < arr.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * These static helpers take the monitor explicitly; reportTask reads running and the snapshot
     * through them.
     */
    public static boolean getRunning(GnssLossMonitor self) {
        return self.running;
    }

    public static SatelliteSnapshot getSatelliteSnapshot(GnssLossMonitor self) {
        return self.satelliteSnapshot;
    }

    public static String formatCounts(int[] counts) {
        return joinInts(counts);
    }

    public static int getFixStatusFor(GnssLossMonitor self, int[] counts) {
        return self.evaluateFix(counts);
    }

    public static TaskHandler getHandler(GnssLossMonitor self) {
        return self.handler;
    }

    public static Runnable getReportTask(GnssLossMonitor self) {
        return self.reportTask;
    }

    public static int getReportIntervalMs() {
        return reportIntervalMs;
    }

    public static int getIodCount(GnssLossMonitor self) {
        return self.iodCount;
    }

    public static int getFixStatus(GnssLossMonitor self) {
        return self.checkGpsStatus();
    }

    public static long getLossStartTime(GnssLossMonitor self) {
        return self.lossStartTime;
    }

    /**
     * Post-increment: returns the current value and advances the counter, the same step reportTask
     * performs inline.
     */
    public static int nextIod(GnssLossMonitor self) {
        int iod = self.iodCount++;
        return iod;
    }

    /**
     * Checks run in order and the first match wins, so counts must have at least four entries. For
     * [-1,3,2,1,0]: state is neither 0 nor 1, the total is 3, two have signal, and only one is
     * above 20, which is fewer than 3, so the result is 4.
     */
    public final int evaluateFix(int[] counts) {
        if (counts[0] == 0) return 0;
        if (counts[0] == 1) return 1;
        if (counts[1] == 0) return 2;
        if (counts[2] == 0) return 3;
        if (counts[3] < 3) return 4;
        return 5;
    }

    /**
     * Idempotent: the removal and unregistration happen only while running, so a second stop()
     * just keeps running false.
     */
    public void stop() {
        if (this.running) {
            this.handler.removeCallbacks(this.reportTask);
            LocationEngine.SATELLITES.unregister(this.satelliteSnapshot);
            Log2.info("gnssloss", "gnss gpsloss stop: " + this.lossStartTime);
        }
        this.running = false;
    }

    /**
     * Checks run in order, so a missing provider reports -1 even when permission is also off.
     * Otherwise a GpsStatistics code other than -1 is offset by 10 (code 2 gives 12), which keeps
     * it apart from the negative codes and 0.
     */
    public final int checkGpsStatus() {
        if (!AppContext.getDeviceState().hasGpsProvider()) {
            return -1;
        }
        if (!AppContext.getDeviceState().isPermissionOn()) {
            return -2;
        }
        if (!AppContext.getDeviceState().isGpsEnabled()) {
            return -3;
        }
        if (GpsStatistics.getStatusCode() != -1) {
            return GpsStatistics.getStatusCode() + 10;
        }
        return 0;
    }

    /**
     * Does nothing but set running when already started. The earlier task is removed before
     * posting so only one report chain exists. The first report runs at once when GPS is
     * unavailable, and otherwise after 2 s.
     */
    public void start() {
        if (!this.running) {
            this.lossStartTime = AppContext.getClock().now();
            this.iodCount = 0;
            LocationEngine.SATELLITES.register(this.satelliteSnapshot, this.handler.getLooperHandle());
            int fixStatus = checkGpsStatus();
            this.handler.removeCallbacks(this.reportTask);
            this.handler.postDelayed(this.reportTask, fixStatus < 0 ? 0L : 2000L);
            Log2.info("gnssloss", "gnss gpsloss start: " + this.lossStartTime);
        }
        this.running = true;
    }
}
