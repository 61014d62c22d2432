package report;

import app.gnss2.AlgoResult;
import app.gnss2.GnssMeasurementsEvent2;
import com.amap.location.support.bean.location.AmapLocation;
import recorder.GnssDataRecorder;
import stats.Metrics;

import java.util.List;

/** Records the outcome of a drift-checked software GNSS solve as a statistics record. */
public abstract class DriftReporter {
    public static void report(long now, AlgoResult result, List<GnssMeasurementsEvent2> epochs, AmapLocation location,
                              long startTime, long timestamp, double speed) {
        Metrics.record(100741, GnssDataRecorder.line("drift", now, result, epochs, location, startTime, timestamp)
                .append('#').append(speed).toString().getBytes());
    }
}
