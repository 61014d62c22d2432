/*
 * Axis-aligned rectangle with inclusive edges, so border points count as inside. The constructor
 * takes minX, minY, maxX, maxY in that order, while toString prints minX, maxX, minY, maxY.
 */
package app.geofence;

public abstract class RectBounds {
    public final  double minX,maxX,minY,maxY;

    public RectBounds(double minX, double minY,double maxX, double maxY){
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public boolean contains(double x, double y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    @Override
    public String toString() {
        return "{"+
                minX + "," +
                maxX + "," +
                minY + "," +
                maxY + "}";
    }
}
