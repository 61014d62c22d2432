/*
 * Runs a throttled software GNSS solve on a request's measurement epochs and passes any solved
 * location to the request's callback. requestAgnss checks the network type code and the time since
 * the last attempt, then picks the solver mode. Mode 6 falls back to 4 until updateCount has seen
 * enough qualifying requests in a row. It then solves, reports status, may record the data, pushes
 * merged solver data through reportSoftData and delivers the result. lastRequestTime,
 * lastLocation, consecutiveCount and lastFlag carry over between calls, so one instance should
 * serve one stream of requests.
 */
package gnss;

import app.gnss2.AlgoResult;
import app.gnss2.GnssAlgo;
import app.gnss2.GnssMeasurementsEvent2;
import callback.LocationCallbacks;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;
import log.Log2;
import app.gnss.GnssMeasurement2;
import app.gnss.MergeSoftRgm;
import app.device.AppContext;
import recorder.GnssDataRecorder;
import app.request.SdkState;
import location.util.CallStats;
import location.util.IoUtils;

import java.util.List;

public class AgnssSoftRequest {
   public AmapLocation lastLocation;
   public int consecutiveCount = 0;
   public long lastRequestTime;
   public boolean lastFlag = false;

   public void requestAgnss(GnssRequest request) {
      if (SdkState.getNetworkTypeCode() >= 26) {
         final long currentTime = AppContext.getClock().now();
         long timeDiff = currentTime - this.lastRequestTime;
         // Until a location has been delivered, every call goes through. After that, a call runs
         // only once the clock has advanced by at least GnssConfig.locationRadius, measured in the
         // clock's own units.
         if (this.lastLocation == null || timeDiff >= GnssConfig.locationRadius) {
            // Stamped before the solve, so an attempt with empty epochs, a null result or an
            // exception still starts a new throttle window. The same value is the solve time
            // passed to the solver.
            this.lastRequestTime = currentTime;

            try {
               final List<GnssMeasurementsEvent2> epochs = request.getEpochs();
               if (epochs != null && epochs.size() > 0) {
                  CallStats.incrementCount("request_agnss_soft_count");
                  AmapLocation location = request.getLocation();
                  AmapLocation cachedLocation = request.getCachedLocation();
                  boolean validLimit = request.isValid();
                  this.lastFlag = validLimit;
                  int algoType = GnssConfig.algoType;
                  // Mode 6 is used only after five consecutive epochs with enough usable satellites; otherwise mode 4.
                  if (algoType == 6) {
                     // Only runs in mode 6, so consecutiveCount stays frozen while another mode is
                     // configured. It counts one step per request, judged on that request's last
                     // epoch.
                     this.updateCount(epochs);
                     if (this.consecutiveCount >= 5) {
                        algoType = GnssConfig.algoType;
                     } else {
                        algoType = 4;
                     }
                  }

                  final AlgoResult result = GnssAlgo.solveByMode(algoType, this.lastRequestTime, epochs, location, cachedLocation, this.lastFlag);
                  if (result == null) {
                     // A null result skips status reporting, recording, the soft-data report and
                     // the callback.
                     return;
                  }

                  GnssAlgo.reportFailure(result.status, this.lastFlag);
                  // algoType is reused to hold the log level. Level 0 records only retryable
                  // statuses, and epochs are saved at level 2 or on a retryable status.
                  algoType = GnssConfig.slogLevel;
                  final boolean failed = GnssAlgo.isRetryable(result.status);
                  if (algoType != 0 || failed) {
                     boolean saveObs = algoType == 2 || failed;
                     final boolean finalSaveObs = saveObs;
                     // The cached location is recorded only when detectCode is 1.
                     final AmapLocation finalLocation = result.detectCode == 1 ? cachedLocation : null;

                     GnssDataRecorder.recordAgnss(currentTime, result, finalSaveObs ? epochs : null, this.lastFlag, location, request.getStartTime(), request.getTimestamp(), finalLocation);
                  }

                  // Sent after every non-null result, even when no location was solved.
                  this.reportSoftData();
                  if (result.location != null) {
                     GnssAlgo.reportCode(result.solveType, this.lastFlag);
                     SoftResultListener callback = request.getCallback();
                     if (callback != null) {
                        CallStats.incrementCount("agnss_soft_count");
                        if (SdkState.getProtocolCode() == 8) {
                           // Under protocol code 8, the fix is tagged with the receive and
                           // creation times of the last epoch.
                           result.location.putOptAttr("eventUnixTime", ((GnssMeasurementsEvent2) request.getEpochs().get(request.getEpochs().size() - 1)).receivedAt);
                           result.location.putOptAttr("eventTickTime", ((GnssMeasurementsEvent2) request.getEpochs().get(request.getEpochs().size() - 1)).createdAt);
                        }

                        result.location.putOptAttr("softGnssType", 1);
                        callback.onResult(-1, result.location);
                        // Set only when a callback took the result, so the throttle applies only
                        // after a delivery.
                        this.lastLocation = result.location;
                     }
                  }
               }
            } catch (Exception ex) {
               // Exceptions are logged and swallowed, and the throttle timestamp already set above
               // stays in place.
               Log2.errorWithThrowable("gnssalgo", ex);
            }
         }
      }
   }

   /**
    * Builds a MergeSoftRgm from the shared GnssAlgo.rtkSolver state and skips it when it is
    * invalid or has no satellites. Otherwise it serializes it and hands it to the global
    * callbacks. Payloads of 520192 bytes (508 KiB) or more are dropped and their size is logged.
    * Errors are logged and nothing is reported.
    */
   public final void reportSoftData() {
      if (LocationCallbacks.getInstance() != null) {
         try {
            MergeSoftRgm mergeSoftRgm = new MergeSoftRgm(GnssAlgo.rtkSolver);
            if (!mergeSoftRgm.valid || mergeSoftRgm.satNum <= 0) {
               return;
            }

            byte[] data = IoUtils.serialize(mergeSoftRgm);
            if (data != null) {
               if (data.length < 520192) {
                  LocationCallbacks.getInstance().onDataReport("merge_soft_rgm", -1L, -1L, data);
                  return;
               }

               Log2.error("gnssalgo", "onDataReport transfer too much data, size:" + data.length);
            }
         } catch (Exception ex) {
            Log2.errorWithThrowable("gnssalgo", ex);
         }
      }
   }

   public final void updateCount(List<GnssMeasurementsEvent2> epochs) {
      // The caller guarantees a non-empty list, and only the newest epoch is checked.
      GnssMeasurementsEvent2 lastEvent = epochs.get(epochs.size() - 1);

      // 统计符合条件的卫星
      int count = countValidSatellites(lastEvent.measurements, lastEvent.clock);

      // A return of -1 (unusable input) is below 10, so it resets the streak like a low count.
      if (count >= 10) {
         this.consecutiveCount++;  // 连续符合，计数+1
      } else {
         this.consecutiveCount = 0;  // 数量不符合，重置计数
      }
   }

   /**
    * Returns -1 when the network type code is below 26, the list or clock is null, or the clock
    * lacks full bias or bias. Otherwise it returns the number of measurements passing all three
    * tests.
    */
   public final int countValidSatellites(List<GnssMeasurement2> measurements, AmapGnssClock clock) {
      // 1. 参数校验
      if (SdkState.getNetworkTypeCode() < 26 || measurements == null || clock == null || !clock.hasFullBiasNanos() || !clock.hasBiasNanos()) {
         return -1;
      }

      // 2. 统计卫星数
      int count = 0;

      // 3. 遍历测量数据，只统计符合条件的卫星
      for (GnssMeasurement2 measurement : measurements) {
         // The uncertainty is converted from nanoseconds to metres by multiplying by the speed of
         // light and 1e-9. For example, 100 ns gives about 29.98 m and passes, while 200 ns gives
         // about 59.96 m and fails. A state must have bit 8 or bit 128 set, and cn0 must be
         // strictly above 20.
         if (((measurement.state & 8) > 0 || (measurement.state & 128) > 0)
                 && measurement.cn0DbHz > 20.0D
                 && measurement.receivedSvTimeUncertaintyNanos * 299792458.0D * 1.0E-9D < 50.0D) {
            count++;  // 每找到一个合格卫星，计数+1
         }
      }

      // 4. 返回最终统计结果
      return count;
   }

}
