/*
 * Approximates the distance in meters between two longitude/latitude points on a flat plane. It
 * shrinks the longitude difference by the cosine of the first latitude.
 */
package app.location7;

public abstract class GeoDistance {
    public static double distanceMeters(double lng1, double lat1,
                                        double lng2, double lat2) {
        // For latitudes from 0 to 90, the radius falls linearly from 6378137 to 6356725 meters.
        double radius = (90 - lat1) * 21412 / 90 + 6356725;
        double x = getRadian(lng2) - getRadian(lng1);
        double y = getRadian(lat2) - getRadian(lat1);
        // pi in float precision
        x *= Math.cos(3.1415927410125732 * lat1 / 180) * radius;
        y *= radius;
        return Math.pow(x * x + y * y, 0.5);
    }

    // degree-to-radian factor in float precision
    private static double getRadian(double coordinate) {
        return coordinate * 0.01745329238474369;
    }
}
