package app.bluetooth;

/** Prepares platform calls made by SystemGnssProvider. */
public abstract class SystemUtils {
    /**
     * Called before the full-tracking measurement request. GnssMeasurementRequest is public API
     * from Android 12 (API 31), the only level this path runs on, so nothing needs unlocking.
     */
    public static void initialize() {
    }
}
