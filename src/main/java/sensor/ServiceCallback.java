package sensor;

/**
 * The host's receiver of motion-sensor samples (app.motion2.SensorProxy), set through
 * LocationClient.setSensorInfo. Times are in ms; interval is the sampling step in ms (-1 when the
 * sensor reports on change).
 */
public interface ServiceCallback {
    void onSetHeading(long time, int interval, float heading);

    void onSetOrientation(long time, int interval, float azimuth, float pitch, float roll);

    void onSetPressure(long time, int interval, float pressure);

    void onSetTemperature(long time, int interval, float temperature);

    void onSetAccelerometer(long time, int interval, float x, float y, float z, float rawX, float rawY, float rawZ);

    void onSetGyroscope(long time, int interval, float x, float y, float z, float rawX, float rawY, float rawZ);

    void onSetMagnetic(long time, int interval, float x, float y, float z, float rawX, float rawY, float rawZ);
}
