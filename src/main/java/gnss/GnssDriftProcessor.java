/*
 * Runs one drift-positioning attempt per request on the newest measurement epoch and hands a
 * qualifying fix to the request's callback. GnssConfig.solveAlgorithm picks the solver path and
 * the result's status flags decide acceptance. dlLogLevel or a retryable status decides whether
 * the output is reported. Any exception is logged and dropped, so the callback may never be
 * called.
 */
package gnss;

import app.gnss2.AlgoResult;
import app.gnss2.GnssAlgo;
import app.gnss2.GnssMeasurementsEvent2;
import app.overlay.OverlayOptions;
import app.request.SdkState;

import com.amap.location.support.bean.location.AmapLocation;

import app.device.AppContext;
import log.Log2;
import location.util.CallStats;
import report.DriftReporter;
import stats.Metrics;

import java.util.List;

public class GnssDriftProcessor {
  public void process(GnssRequest request) {
    // Below 26 the method returns at once without touching the callback.
    if (SdkState.getNetworkTypeCode() < 26) {
      return;
    }
    try {
      List<GnssMeasurementsEvent2> epochs = request.getEpochs();
      if (epochs != null && epochs.size() > 0) {
        // Only the last epoch is solved, and it needs both measurements and a clock; an empty or
        // incomplete epoch list ends silently.
        GnssMeasurementsEvent2 lastEpoch = epochs.get(epochs.size() - 1);
        if (lastEpoch != null && lastEpoch.measurements != null && lastEpoch.clock != null) {
          AmapLocation location = request.getLocation();
          if (location == null) {
            Log2.info("gnssdrift", "gnss drift no gps");
          } else {
            CallStats.incrementCount("request_agnss_drift_count");
            long now = AppContext.getClock().now();
            AlgoResult result;
            double speed;
            if ("spp".equals(GnssConfig.solveAlgorithm)) {
              result = GnssAlgo.solveMode(0, now, lastEpoch, location, null, false, 1, null);
              if (result == null) {
                return;
              }
              // The same epoch is solved again with mode 2, and that result's speed accuracy
              // becomes speed; -10 stays when it has no location, which then fails the speed > 0
              // gate.
              AlgoResult speedResult = GnssAlgo.solveMode(0, now, lastEpoch, location, null, false, 2, null);
              if (speedResult == null) {
                return;
              }
              speed = -10.0;
              AmapLocation options = speedResult.location;
              if (options != null) {
                speed = options.getSpeedAccuracyMetersPerSecond();
              }
            } else {
              result = GnssAlgo.solveAll(now, epochs, location, null, false, true);
              if (result == null) {
                return;
              }
              speed = -10.0;
              if (result.location != null) {
                // In this branch speed takes the result's clockBias.
                speed = result.clockBias;
              }
            }
            SoftResultListener callback = request.getCallback();
            boolean include = true;
            // A fix is offered only when a callback exists, both status flags equal 1, and both
            // the fix's speed accuracy and speed are positive; anything else counts 100739.
            if (callback != null && result.location != null
                    && result.status[0] == 1 && result.status[1] == 1
                    && result.location.getSpeedAccuracyMetersPerSecond() > 0.0 && speed > 0.0) {
              // For tkf results with solveType 0 the fix is dropped on speed accuracy above 1.0,
              // fewer than 10 unmatched satellites, or getSpeed() times 3.6 above 120; for example
              // a speed of 34 gives 122.4 and is rejected.
              if ("tkf".equals(GnssConfig.solveAlgorithm) && result.solveType == 0) {
                include = (result.location.getSpeedAccuracyMetersPerSecond() > 1.0
                    || result.unmatchedSats < 10
                    || result.location.getSpeed() * 3.6 > 120) ? false : true;
              }
              if (include) {
                result.location.putOptAttr("chipSpeedConfidence", speed);
                result.location.putOptAttr("softGnssType", 2);
                CallStats.incrementCount("agnss_drift_count");
                callback.onResult(-1, result.location);
                Metrics.count(100738);
              } else {
                Metrics.count(100740);
              }
            } else {
              Metrics.count(100739);
            }
            boolean retryable = GnssAlgo.isRetryable(result.status);
            int logLevel = GnssConfig.dlLogLevel;
            if (logLevel != 0 || retryable) {
              // Epochs are attached only at level 2 or when the status is retryable; level 1
              // reports the result without them.
              List<GnssMeasurementsEvent2> withData = (logLevel == 2 || retryable) ? epochs : null;
              DriftReporter.report(now, result, withData, location,
                  request.getStartTime(), request.getTimestamp(), speed);
            }
          }
        }
      }
    } catch (Exception e) {
      Log2.errorWithThrowable("gnssdrift", e);
    }
  }
}
