package sensor;

/** Receives the samples of the sensor types it is registered for through SensorService. */
public interface SensorDataListener {
    /** timestamp: the sample's elapsed-realtime time in ms; values as android.hardware.SensorEvent holds them. */
    void onSensorChanged(int sensorType, int accuracy, long timestamp, float[] values);

    void onAccuracyChanged(int sensorType, int accuracy);
}
