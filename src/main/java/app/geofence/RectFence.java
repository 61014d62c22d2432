package app.geofence;

/** A latitude/longitude rectangle that FenceTracker tracks: x is the latitude, y the longitude. */
public abstract class RectFence extends RectBounds {
    public final double littleLat, bigLat, littleLng, bigLng;

    public RectFence(double littleLat, double littleLng, double bigLat, double bigLng) {
        super(littleLat, littleLng, bigLat, bigLng);
        this.littleLat = littleLat;
        this.bigLat = bigLat;
        this.littleLng = littleLng;
        this.bigLng = bigLng;
    }
}
