/*
 * Stores a copy of the sample values with the nanosecond timestamp converted to milliseconds.
 */
package app.model;

public class TimedSample {
    public long timestampMs;
    public float[] values;

    public TimedSample(long timestampNs, float[] values) {
        this.timestampMs = (long) (timestampNs  * 0.000001);
        this.values = values.clone();
    }


}
