package recorder;

import app.gnss2.AlgoResult;
import app.gnss2.GnssMeasurementsEvent2;
import com.amap.location.support.bean.location.AmapLocation;
import gnss.GnssRequest;
import stats.Metrics;

import java.util.Arrays;
import java.util.List;

/** Records the outcome of a software GNSS solve (and, when asked, its epochs) as a statistics record. */
public abstract class GnssDataRecorder {
    public static void recordAgnss(long now, AlgoResult result, List<GnssMeasurementsEvent2> epochs, boolean flag,
                                   AmapLocation location, long startTime, long timestamp, AmapLocation cached) {
        Metrics.record(100736, line("agnss", now, result, epochs, location, startTime, timestamp)
                .append(cached == null ? "" : "#" + cached.getLatitude() + "," + cached.getLongitude())
                .append('#').append(flag).toString().getBytes());
    }

    public static void record3dma(long now, AlgoResult result, GnssRequest request, boolean withData) {
        Metrics.record(100737, line("3dma", now, result, withData ? request.getEpochs() : null, request.getLocation(),
                request.getStartTime(), request.getTimestamp()).toString().getBytes());
    }

    public static StringBuilder line(String tag, long now, AlgoResult result, List epochs, AmapLocation location,
                                     long startTime, long timestamp) {
        StringBuilder sb = new StringBuilder(tag).append('#').append(now).append('#').append(startTime).append('#')
                .append(timestamp).append('#').append(Arrays.toString(result.status)).append('#').append(result.solveType);
        if (result.location != null) sb.append('#').append(result.location.getLatitude()).append(',').append(result.location.getLongitude());
        if (location != null) sb.append('#').append(location.getLatitude()).append(',').append(location.getLongitude());
        if (epochs != null) sb.append('#').append(epochs.size());
        return sb;
    }
}
