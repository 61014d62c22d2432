/*
 * Resamples timestamped six-value samples onto a fixed grid of multiples of 40,000,000 time units,
 * by linear interpolation between the two stored samples. Two Sample slots hold the bracketing
 * pair, and lastTime holds the next grid time to emit. Each emitted value set goes to the listener
 * in the shared currentValues array, which is overwritten on every emission, so a listener that
 * keeps the array sees later values.
 */
package app.motion2;

public class PoseInterpolator {
    private static final long SAMPLE_INTERVAL = 40000000L;
    public final OnSampleListener listener;
    public long lastTime = -1L;
    public final Sample previous;
    public final Sample next;
    public float[] currentValues = new float[6];

    public PoseInterpolator(OnSampleListener onSampleListener) {
        this.listener = onSampleListener;
        this.previous = new Sample();
        this.next = new Sample();
    }

    // Emits linearly interpolated values on a fixed time grid between the two stored samples
    public void addSample(long j, float[] fArr) {
        if (this.lastTime < 0) {
            alignTimestamp(j);
        }
        (j < this.lastTime ? this.previous : this.next).set(j, fArr);
        // A gap over 200,000,000 units restarts from the newer sample instead of interpolating
        // across it.
        if (this.next.timestamp > 0 && this.previous.timestamp > 0 && this.next.timestamp - this.previous.timestamp > 200000000) {
            this.previous.copyFrom(this.next);
            this.next.copyFrom(null);
            alignTimestamp(j);
        }
        // Slots with a timestamp of zero or less count as empty, and interpolation needs both
        // slots filled.
        if (this.next.timestamp <= 0 || this.previous.timestamp <= 0) {
            return;
        }
        long duration = this.next.timestamp - this.previous.timestamp;
        long sampleTime = this.lastTime;

        while (true) {
            if (sampleTime > this.next.timestamp) {
                break;
            }
            // Example: previous at 50M, next at 100M and lastTime at 80M give a fraction of 0.6;
            // the next grid time, 120M, passes next, so the loop stops.
            for (int i = 0; i < 6; i++) {
                this.currentValues[i] =
                    this.previous.values[i] + (this.next.values[i] - this.previous.values[i]) * (float) ((double) (sampleTime - this.previous.timestamp) / duration);
            }
            if (this.listener != null) {
                this.listener.onSample(sampleTime, this.currentValues);
            }
            this.lastTime = sampleTime;
            sampleTime += SAMPLE_INTERVAL;
        }
        this.previous.copyFrom(this.next);
        this.next.copyFrom(null);
        // Points lastTime at the grid time after the last one emitted, so the next pair does not
        // repeat it.
        this.lastTime += SAMPLE_INTERVAL;
    }

    /**
     * Sets lastTime to the first grid multiple strictly after j: 80M for 50M, and also 80M for
     * 40M.
     */
    public final void alignTimestamp(long j) {
        if (j % 40000000L == 0L) {
            this.lastTime = j + SAMPLE_INTERVAL;
        } else {
            this.lastTime = (long) Math.ceil((double) j / (double) 40000000L) * SAMPLE_INTERVAL;
        }
    }

    public interface OnSampleListener {
        void onSample(long j, float[] fArr);
    }

    public static class Sample {
        public long timestamp;
        public float[] values;

        public Sample() {
            this.values = new float[6];
        }

        public void copyFrom(Sample sample) {
            if (sample != null) {
                set(sample.timestamp, sample.values);
            } else {
                this.timestamp = 0L;
            }
        }

        /**
         * Arrays longer than six are ignored, which leaves the old values with the new timestamp;
         * shorter arrays overwrite only their prefix.
         */
        public void set(long j, float[] fArr) {
            this.timestamp = j;
            if (fArr.length <= this.values.length) {
                System.arraycopy(fArr, 0, this.values, 0, fArr.length);
            }
        }
    }
}
