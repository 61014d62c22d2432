/*
 * Measures the angle in degrees between two planar vectors. For three fixes, it also measures the
 * angle at the middle one, after projecting latitudes with the Mercator formula so both axes are
 * in comparable units.
 */
package app.location7;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class GeoMath {
    public static double angleBetween(double aDx, double aDy, double bDx, double bDy) {
        double mA = Math.sqrt(aDx * aDx + aDy * aDy);
        double mB = Math.sqrt(bDx * bDx + bDy * bDy);
        // A zero-length vector makes this ratio NaN. The clamps below leave NaN unchanged, so the
        // result is NaN.
        double cos = (aDx * bDx + aDy * bDy) / (mA * mB);
        // keep rounding errors inside the domain of acos
        if (cos > 1D) {
            cos = 1D;
        } else if (cos < -1D) {
            cos = -1D;
        }
        return Math.toDegrees(Math.acos(cos));
    }

    public static double turnAngle(AmapLocation l0, AmapLocation l1, AmapLocation l2) {
        double lng0 = Math.toRadians(l0.getLongitude());
        double lat0 = mercatorY(Math.toRadians(l0.getLatitude()));
        double lng1 = Math.toRadians(l1.getLongitude());
        double lat1 = mercatorY(Math.toRadians(l1.getLatitude()));
        double lng2 = Math.toRadians(l2.getLongitude());
        double lat2 = mercatorY(Math.toRadians(l2.getLatitude()));
        // Both vectors start at l1. A straight pass through l1 gives about 180 degrees, and a
        // return toward l0 gives close to 0.
        double angle = angleBetween(lng0 - lng1, lat0 - lat1, lng2 - lng1, lat2 - lat1);
        if (angle > 180) {
            return 360 - angle;
        }
        return angle;
    }

    public static double mercatorY(double lat) {
        return 0.5 * Math.log((1 + Math.sin(lat)) / (1 - Math.sin(lat)));
    }
}
