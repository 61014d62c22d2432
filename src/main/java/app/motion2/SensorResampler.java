/*
 * Turns irregular timestamped six-value samples into a regular 25 Hz stream. add stores a copy of
 * each sample in a queue. Whenever the newest sample passes the window boundary, flush averages
 * the linearly interpolated signal over that window and gives it to the listener with the window's
 * end time, then drops samples no longer needed. A small pool recycles Sample objects, and a gap
 * of more than five windows clears the queue and realigns.
 */
package app.motion2;

import java.util.LinkedList;
import java.util.Queue;

public class SensorResampler {
    private static final int MAX_QUEUE_COUNT = 500;
    /**
     * 1e9 / 25 = 40,000,000 timestamp units per window, which the SensorProxy callbacks report as
     * 40 ms.
     */
    private static final int SAMPLE_INTERVAL = 1000000000 / 25;
    private static final long SAMPLE_RESET_ERROR = SAMPLE_INTERVAL * 5;

    public LinkedList<Sample> samples = new LinkedList<>();
    public SamplePool pool = new SamplePool();
    /**
     * End of the next window to emit; -1 until the first sample aligns it.
     */
    public long boundary = -1;
    public SampleListener listener;
    /**
     * Output buffer handed to the listener and overwritten on every flush.
     */
    public float[] accumulator = new float[6];

    public interface SampleListener {
        void onSample(long timestamp, float[] values);
    }

    public SensorResampler(SampleListener listener) {
        this.listener = listener;
    }

    public static class SamplePool {
        public Queue<Sample> pool = new LinkedList<>();
        private static final int POOL_SIZE = 10;

        public SamplePool() {
            float[] data = new float[6];
            for (int i = 0; i < POOL_SIZE; i++) {
                Sample sample = new Sample();
                sample.set(0,data);
                recycle(sample);
            }
        }

        public void recycle(Sample sample) {
            if (sample == null) {
                return;
            }
            if (pool.size() < POOL_SIZE) {
                pool.offer(sample);
            }
        }

        public Sample obtain() {
            Sample sample = pool.poll();
            return sample == null ? new Sample() : sample;
        }
    }

    public static class Sample {
        public long timestamp;
        public float[] values = new float[6];

        /**
         * Copies the values, so callers may reuse their buffer. An array longer than 6 keeps the
         * old values but still updates the timestamp.
         */
        public void set(long timestamp, float[] values) {
            this.timestamp = timestamp;
            if (values.length <= this.values.length) {
                System.arraycopy(values, 0, this.values, 0, values.length);
            }
        }
    }

    /**
     * With 40 ms windows, a sample at 100 ms gives a boundary of 120 ms, and one at exactly 80 ms
     * also gives 120 ms.
     */
    public final void alignBoundary(long timestamp) {
        if (timestamp % SAMPLE_INTERVAL == 0) {
            boundary = timestamp + SAMPLE_INTERVAL; //直接使用两个时间帧之间的时间点
        }else{
            boundary = (long)Math.ceil(timestamp / (double)SAMPLE_INTERVAL) * SAMPLE_INTERVAL; //使用比当前时间帧大的最近时间点
        }
    }

    /**
     * Each consecutive pair overlapping the window adds the interpolated value at the middle of
     * its overlap times the overlap length, the exact integral of the line. Dividing by the total
     * overlap gives the mean, e.g. values 1 and 3 at 10 and 30 ms in a 0-40 ms window give 2.
     */
    public final void flush(long left, long right) {
        int popCount = -1;
        int values = accumulator.length;
        for (int i = 0; i < values; i++) {
            accumulator[i] = 0;
        }
        long totalMillis = 0;
        Sample last;
        Sample current;
        for (int i = 1; i < samples.size(); i++) {
            last = ((LinkedList<Sample>) samples).get(i - 1);
            current = ((LinkedList<Sample>) samples).get(i);
            long range = current.timestamp - last.timestamp;
            if (range <= 0) {
                continue;
            }
            if (current.timestamp <= left || last.timestamp >= right) {
                continue;
            }
            long start = Math.max(last.timestamp, left);
            long duration = Math.min(current.timestamp, right) - start;
            totalMillis += duration;
            for (int j = 0; j < values; j++) {
                accumulator[j] += (last.values[j] + (current.values[j] - last.values[j]) / range * (duration * 0.5 + start - last.timestamp)) * duration;
            }
            popCount = i;
        }
        if (listener != null && totalMillis != 0) {
            for (int i = 0; i < values; i++) {
                accumulator[i] /= totalMillis;
            }
            listener.onSample(right, accumulator);
        }
        // Removes every sample before the first sample of the last overlapping pair, which stays
        // to start the next window; e.g. a last pair at indices 2 and 3 removes 0 and 1. With no
        // overlap nothing is removed.
        for (int i = 0; i < popCount - 1; i++) {
            if (samples.size() <= 0) {
                break;
            }
            pool.recycle(samples.removeFirst());
        }
    }

    public void clear() {
        samples.clear();
        boundary = -1;
    }

    public void add(long tagmillis, float[] accum) {
        if (samples.size() > 0) {
            if (tagmillis - samples.getLast().timestamp > SAMPLE_RESET_ERROR) {
                clear();
            }
        }
        // Holds the queue to at most 501 entries after the add; if the new oldest sample lies past
        // the boundary, the boundary is realigned to it.
        if (samples.size() > MAX_QUEUE_COUNT) {
            samples.removeFirst();
            if (samples.getFirst().timestamp > boundary) {
                alignBoundary(samples.getFirst().timestamp);
            }
        }
        Sample sample = pool.obtain();
        sample.set(tagmillis, accum);
        samples.add(sample);
        if (boundary < 0) {
            alignBoundary(tagmillis);
        }
        // One sample can close several windows, e.g. a sample 100 ms past the boundary runs flush
        // three times.
        while (samples.size() >= 2 && samples.getLast().timestamp > boundary) {
            flush(boundary - SAMPLE_INTERVAL, boundary);
            boundary += SAMPLE_INTERVAL;
        }
    }
}
