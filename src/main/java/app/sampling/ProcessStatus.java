package app.sampling;

import app.probe.SystemProbe;

/**
 * This process's thread count, read from /proc/self/status; no frames are sampled, so
 * sampleCount and frameRate stay 0.
 */
public class ProcessStatus {
    public int sampleCount;
    public float frameRate;
    public int threadCount = -1;

    public void collect() {
        try {
            threadCount = (int) SystemProbe.field(SystemProbe.findLine("/proc/self/status", "Threads:"), 1);
        } catch (Exception e) {
            threadCount = -1;
        }
    }
}
