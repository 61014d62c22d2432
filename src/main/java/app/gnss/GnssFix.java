package app.gnss;

/** A position fix kept by a PositionSource. */
public class GnssFix {
    public double latitude;
    public double longitude;
    public float accuracy;
    public long time;
}
