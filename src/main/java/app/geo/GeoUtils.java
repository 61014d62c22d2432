/*
 * Converts longitude/latitude to integer grid coordinates with spherical Web Mercator formulas and
 * the WGS84 equatorial radius, packs grid coordinates into one index, and reads big-endian
 * integers from bytes.
 */
package app.geo;

public abstract class GeoUtils {

    public static double earthRadius = 6378137.0d;

    public static int packCellIndex(int x, int y, int originX, int originY) {
        int px = x - originX;
        int py = y - originY;
        // Only a 1000 by 1000 window from the origin can be packed; e.g. px 3, py 42 gives 3042,
        // and anything outside returns -1.
        return 0 <= px && px < 1000 && 0 <= py && py < 1000 ? px * 1000 + py : -1;
    }

    public static int readIntBigEndian(byte[] data, int offset) {
        int result = ((255 & data[offset]) << 24)
                | ((255 & data[offset + 1]) << 16)
                | ((255 & data[offset + 2]) << 8)
                | (255 & data[offset + 3]);
        return result;
    }

    public static int lonToIndex(double lon, int gridSize) {
        double x = earthRadius * lon * Math.PI / 180.0d;
        // Both casts truncate toward zero, so small positive and small negative coordinates land
        // in the same index 0.
        double d = (int) x;
        double cellSize = (double) gridSize;
        return (int) (d / cellSize);
    }

    public static int latToIndex(double lat, int gridSize) {
        double sin = Math.sin((Math.PI * lat) / 180.0d);
        double y = (earthRadius / 2.0d) * Math.log((1.0d + sin) / (1.0d - sin));
        double d = (int) y;
        double cellSize = (double) gridSize;
        return (int) (d / (cellSize));
    }
}
