/*
 * Runs a throttled GNSS solve on a request's epochs together with its satellite list, GPS time,
 * location and timestamp, and delivers any fix to the callback tagged with softGnssType 3. It uses
 * the same gate on network type code and elapsed time as the other software solve, with a fixed
 * threshold. Status is reported and data recorded according to the log level. Under protocol code
 * 8, each early exit writes a distinct debug marker.
 */
package gnss;

import app.gnss2.AlgoResult;
import app.gnss2.GnssAlgo;
import app.gnss2.GnssMeasurementsEvent2;
import com.amap.location.support.bean.location.AmapLocation;
import log.Log2;
import app.device.AppContext;
import recorder.GnssDataRecorder;
import app.request.SdkState;
import location.util.CallStats;
import location.util.TestCaseLog;

import java.util.Arrays;
import java.util.List;

public class Gnss3DmaRequest {
   public long lastRequestTime;
   public AmapLocation lastLocation;

   public void request(GnssRequest request) {
      TestCaseLog.writeLog("3dma start");
      if (SdkState.getProtocolCode() == 8) {
         Log2.debug("gnss3dma", "gnssAlgo3DMA");
      }

      if (SdkState.getNetworkTypeCode() >= 26) {
         final long currentTime = AppContext.getClock().now();
         long timeDiff = currentTime - this.lastRequestTime;
         // The threshold is a fixed 900 clock units. It applies only once a location has been
         // delivered.
         if (this.lastLocation == null || timeDiff >= 900L) {
            // Stamped before solving, so empty epochs, a null result or an exception still restart
            // the throttle window.
            this.lastRequestTime = currentTime;

            try {
               List<GnssMeasurementsEvent2> epochs = request.getEpochs();
               if (epochs == null || epochs.size() <= 0) {
                  if (SdkState.getProtocolCode() == 8) {
                     Log2.debug("gnss3dma", "return2");
                  }
                  return;
               }

               CallStats.incrementCount("request_3dma_count");
               // The stamped request time is passed as the solve time.
               AlgoResult result = GnssAlgo.solveGnss(this.lastRequestTime, epochs, request.getSatelliteList(), request.getGpsTime(), request.getLocation(), request.getTimestamp());
               if (result == null) {
                  if (SdkState.getProtocolCode() == 8) {
                     Log2.debug("gnss3dma", "return3");
                  }
                  return;
               }

               GnssAlgo.reportStatus(result.status);
               if (SdkState.getProtocolCode() == 8) {
                  Log2.debug("gnss3dma", "RtkErrorCode:" + Arrays.toString(result.status));
               }

               boolean failed = GnssAlgo.isFailed(result.status);
               int logLevel = GnssConfig.logLevel;
               // Level 0 records only failed statuses. The final flag is true at level 2 or on
               // failure.
               if (logLevel != 0 || failed) {
                  GnssDataRecorder.record3dma(currentTime, result, request, logLevel == 2 || failed);
               }

               if (result.location != null) {
                  SoftResultListener callback = request.getCallback();
                  if (callback != null) {
                     CallStats.incrementCount("3dma_soft_count");
                     if (SdkState.getProtocolCode() == 8) {
                        result.location.putOptAttr("eventUnixTime", ((GnssMeasurementsEvent2) request.getEpochs().get(request.getEpochs().size() - 1)).receivedAt);
                        result.location.putOptAttr("eventTickTime", ((GnssMeasurementsEvent2) request.getEpochs().get(request.getEpochs().size() - 1)).createdAt);
                     }

                     result.location.putOptAttr("softGnssType", 3);
                     TestCaseLog.writeLog("3dma success");
                     if (SdkState.getProtocolCode() == 8) {
                        Log2.debug("gnss3dma", "onGnssAlogComplete:" + result.location);
                     }

                     callback.onResult(-1, result.location);
                     // Remembered only on delivery, which is what enables the throttle.
                     this.lastLocation = result.location;
                  } else if (SdkState.getProtocolCode() == 8) {
                     Log2.debug("gnss3dma", "callback == null");
                  }
               } else if (SdkState.getProtocolCode() == 8) {
                  Log2.debug("gnss3dma", "return4");
               }
            } catch (Exception ex) {
               // Errors are logged and swallowed, and no callback is made.
               Log2.errorWithThrowable("gnss3dma", ex);
            }
         } else {
            if (SdkState.getProtocolCode() == 8) {
               Log2.debug("gnss3dma", "return1");
            }
         }
      }
   }
}
