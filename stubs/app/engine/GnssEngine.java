package app.engine;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.List;

/**
 * Stand-in for the native GNSS/RTK solver engine (not a served package). It solves nothing: with
 * at least four satellites it reports success (1, 1) and hands back the reference position, speed
 * and bearing it is given (speed accuracy 0.5 m/s, chip speed confidence 1), otherwise it reports
 * status (-3, 5), so that GnssAlgo and its callers run.
 */
public class GnssEngine {
    public int detect(GnssObservation obs, long tickMs, List nmea, long nmeaUtcMs, AmapLocation ref, long refUtcMs,
                      int[] status, double[] params) {
        if (obs == null || obs.satNums < 4 || ref == null) {
            status[0] = -3;
            status[1] = 5;
            return -1;
        }
        status[0] = 1;
        status[1] = 1;
        params[0] = tickMs;
        params[1] = ref.getLocationUtcTime();
        params[2] = ref.getLongitude();
        params[3] = ref.getLatitude();
        params[4] = ref.getAltitude();
        params[5] = ref.getAccuracy();
        params[6] = ref.getSpeed();
        params[7] = ref.getBearing();
        params[8] = ref.getSpeedAccuracyMetersPerSecond();
        return 1;
    }

    public int solve(GnssObservation obs, long tickMs, double[] ref, double[] state, int[] status, double[] params,
                     RtkSolM sol, Object extra) {
        if (obs == null || obs.satNums < 4 || (ref[0] == 0.0 && ref[1] == 0.0)) {
            status[0] = -3;
            status[1] = 5;
            return -1;
        }
        status[0] = 1;
        status[1] = 1;
        state[4] = ref[1];
        state[5] = ref[0];
        sol.ticktime = tickMs;
        sol.total_sat_nums = obs.satNums;
        sol.valid_sat_nums = obs.satNums;
        sol.radius = 10.0;
        sol.bearing = Math.toDegrees(ref[4]);
        sol.speed_plane = ref[3];
        sol.speed_accuracy = 0.5;
        sol.chipSpeedConfidence = 1.0;
        sol.dtr = new double[6];
        sol.pos = new double[6];
        return 1;
    }

    public void reset() {
    }

    /** 3DMA model load: 1 when the unpacked model folder holds files, else -1. */
    public int initModel(String modelDir) {
        String[] files = modelDir == null ? null : new java.io.File(modelDir).list();
        return files != null && files.length > 0 ? 1 : -1;
    }

    public void release() {
    }

    /** Navigation (ephemeris) file load: 1 when the file is there, else 0. */
    public int loadNavFile(String path) {
        return path != null && new java.io.File(path).isFile() ? 1 : 0;
    }
}
