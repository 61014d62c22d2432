package app.sampling;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Samples a process's CPU share (since the previous sample) and the heap's use, as percentages.
 * An interval of 0 pauses sampling: the getters then return the last sample.
 */
public class UsageSampler {
    public final int pid;
    public final Handler handler;
    public long sampleInterval = 2000L;
    public volatile boolean paused;
    public long lastCpuTime = -1;
    public long lastWallTime;
    public float cpuUsage = -1;
    public float memUsage = -1;

    public UsageSampler(int pid, Handler handler) {
        this.pid = pid;
        this.handler = handler;
    }

    public void setSampleInterval(long interval) {
        paused = interval == 0L;
    }

    public float getCpuUsage() {
        if (paused) {
            return cpuUsage;
        }
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = r.readLine();
            String[] f = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
            long cpu = (Long.parseLong(f[11]) + Long.parseLong(f[12])) * 10L; // jiffies of 10 ms
            long now = android.os.SystemClock.elapsedRealtime();
            if (lastCpuTime >= 0 && now > lastWallTime) {
                cpuUsage = Math.min(100f, (cpu - lastCpuTime) * 100f / (now - lastWallTime));
            }
            lastCpuTime = cpu;
            lastWallTime = now;
        } catch (Exception e) {
            cpuUsage = -1;
        }
        return cpuUsage;
    }

    public float getMemUsage() {
        if (!paused) {
            Runtime rt = Runtime.getRuntime();
            memUsage = (rt.totalMemory() - rt.freeMemory()) * 100f / rt.maxMemory();
        }
        return memUsage;
    }
}
