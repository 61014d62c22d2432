/*
 * Collects device and process performance figures into four cached snapshot objects and combines
 * them into a score. attach or init must run first; without a context every getter returns a new
 * default object that is not cached. getDeviceInfo computes once. getSystemStats and getDeviceLoad
 * build their object once and refresh probe or sampler readings on each call. getScore fetches
 * whichever snapshot is missing, fixes total on its first run and recomputes only memoryLevel
 * afterwards. bucketIndex turns raw values into levels against descending thresholds.
 */
package app.perf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

import app.cpu.CpuInfo;
import app.gl.GlEsVersion;
import app.probe.SystemProbe;
import app.sampling.ProcessStatus;
import app.sampling.UsageSampler;
import app.support.AppLifecycleObserver;

import com.alibaba.ha.protocol.lifecycle.AppLifecycleSubject;

/**
 * Real-time performance monitoring singleton.
 */
public class PerformanceMonitor {
    private volatile SystemStats systemStats;
    private volatile DeviceInfo2 deviceInfo;
    private volatile DeviceLoad deviceLoad;
    private volatile PerfScore score;

    private volatile UsageSampler sampler;
    private volatile SystemProbe systemProbe;

    private Context context;
    private Handler handler;
    private AppLifecycleObserver observer;

    private PerformanceMonitor() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without locking.
     */
    private static abstract class SingletonHolder {
        private static PerformanceMonitor instance = new PerformanceMonitor();

        public static PerformanceMonitor get() {
            return instance;
        }
    }

    public static PerformanceMonitor getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Returns periodic sampling info (refreshed on each call).
     */
    public DeviceLoad getDeviceLoad() {
        if (null == context) {
            return new DeviceLoad();
        }

        // Process status is collected only on the first call, so sample count, frame rate, thread
        // count and thread level stay fixed afterwards.
        if (null == deviceLoad) {
            ProcessStatus status = new ProcessStatus();
            status.collect();

            if (sampler == null) {
                // Created here when attach has not already made one.
                sampler = new UsageSampler(Process.myPid(), handler);
            }

            deviceLoad = new DeviceLoad();
            deviceLoad.sampleCount = status.sampleCount;
            deviceLoad.frameRate = status.frameRate;
            deviceLoad.threadCount = status.threadCount;

            int sampleThreadCount = status.threadCount;
            // Thread level: 8 or more gives 0, 5 to 7 gives 1, and 0 to 4 gives 2.
            deviceLoad.threadLevel = bucketIndex(sampleThreadCount, 8, 5);
        }

        // Only these usages and the load level are refreshed on each call. Example: memUsage 35
        // gives 65, which meets threshold 60 and yields level 1.
        deviceLoad.cpuUsage = sampler.getCpuUsage();
        deviceLoad.memUsage = sampler.getMemUsage();

        // Bucket the inverted memory usage (100 - memUsage)
        deviceLoad.loadLevel = bucketIndex((int) (100f - deviceLoad.memUsage), 90, 60, 20);
        return deviceLoad;
    }

    /**
     * Returns the performance score.
     */
    public synchronized PerfScore getScore() {
        if (null == context) {
            return new PerfScore();
        }

        if (null == score) {
            PerfScore fresh = new PerfScore();

            if (null == systemStats) {
                getSystemStats();
            }

            if (null == deviceLoad) {
                getDeviceLoad();
            }

            if (null == deviceInfo) {
                getDeviceInfo();
            }

            // Weighted combination of memory, thread and GL levels
            float factor = systemStats.memLevel * 0.9f + deviceLoad.threadLevel * 1.5f + deviceInfo.netLevel * 0.6f;
            // Example: memLevel 1, threadLevel 2 and netLevel 0 give 0.9 + 3.0 + 0 = 3.9, divided
            // by 3 is 1.3, so total 1. total is set only here, on the first score.
            float average = factor / 3f;
            fresh.total = Math.round(average);
            fresh.memoryLevel = Math.round((systemStats.overallScore + deviceLoad.loadLevel) / 2f); // Average of system score and load level
            score = fresh;
            return fresh;
        }

        // getScore refreshes nothing that already exists, so later scores use the snapshots as
        // last fetched by their own getters.
        if (null == systemStats) {
            getSystemStats();
        }

        if (null == deviceLoad) {
            getDeviceLoad();
        }

        if (null == deviceInfo) {
            getDeviceInfo();
        }

        // Later memoryLevel uses different weights: overallScore 2 and loadLevel 1 give 1.6 + 1.2
        // = 2.8, halved 1.4, rounded to 1.
        float memFactor = systemStats.overallScore * 0.8f + deviceLoad.loadLevel * 1.2f;
        float memAverage = memFactor / 2f;
        score.memoryLevel = Math.round(memAverage);
        return score;
    }

    /**
     * Returns static device info (does not change after load).
     */
    public DeviceInfo2 getDeviceInfo() {
        if (null == context) {
            return new DeviceInfo2();
        }

        // Computed once per process. The GL level maps to netLevel as 8 or more gives 0, 6 to 7
        // gives 1, and lower gives 2.
        if (null == deviceInfo) {
            CpuInfo cpuInfo = CpuInfo.get(context);
            deviceInfo = new DeviceInfo2();
            deviceInfo.ratio = cpuInfo.ratio;
            deviceInfo.freqLevel = cpuInfo.freqLevel;
            deviceInfo.cores = cpuInfo.cores;

            GlEsVersion version = new GlEsVersion();
            version.loadGlVersion(context);
            deviceInfo.versionTag = String.valueOf(version.glVersion);
            int level = version.level;
            deviceInfo.netLevel = bucketIndex(level, 8, 6);
        }

        return deviceInfo;
    }

    /**
     * Returns system-level performance stats (memory, CPU, process).
     */
    public SystemStats getSystemStats() {
        if (null == context) {
            return new SystemStats();
        }

        // The stats object and probe are created together once; each later call overwrites the
        // readings in place.
        if (null == systemStats) {
            systemStats = new SystemStats();
            systemProbe = new SystemProbe();
        }

        try {
            long[] mem = systemProbe.readMemory();
            systemStats.memTotal = mem[0];
            systemStats.availMemory = mem[1];

            long[] cpuStats = systemProbe.readCpu();
            systemStats.cpuTotal = cpuStats[0];
            systemStats.cpuIdle = cpuStats[1];
            // The percentage is idle over total, for example 300 of 1000 gives 30, and -1 when the
            // total is 0.
            int cpuUsage = (systemStats.cpuTotal != 0) ? (int) (systemStats.cpuIdle * 100.0 / systemStats.cpuTotal) : -1;

            long[] procStats = systemProbe.readProc();
            systemStats.procTotal = procStats[0];
            systemStats.procIdle = procStats[1];
            int procUsage = (systemStats.procTotal != 0) ? (int) (systemStats.procIdle * 100.0 / systemStats.procTotal) : -1;

            long[] appStats = systemProbe.readApp(context, Process.myPid());
            systemStats.appMemory = appStats[0];
            systemStats.appNativeHeap = appStats[1];
            systemStats.appThreads = appStats[2];
            // Total memory is compared against 5242880 for level 0 and 2621440 for level 1;
            // anything lower gives level 2.
            systemStats.memLevel = bucketIndex((int) systemStats.memTotal, 5 * 1024 * 1024, 5 * 512 * 1024);

            // Example: an idle share of 30 gives 100 - 30 = 70, which meets 70 for index 0.
            int cpuIndex = bucketIndex(100 - cpuUsage, 70, 50, 30);
            int procIndex = bucketIndex(100 - procUsage, 60, 40, 20);
            // Example: procIndex 1 and cpuIndex 2 average 1.5, which Math.round makes 2.
            systemStats.overallScore = Math.round((procIndex + cpuIndex) / 2f);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // When a probe call throws, the stack trace is printed and the stats come back with only
        // the fields read before the failure updated.
        return systemStats;
    }

    /**
     * Attaches to the Application context and creates the sampler.
     */
    public void attach(Application app, Handler handler) {
        // The sampler is kept across calls, but each call adds another new lifecycle observer.
        this.context = app;
        this.handler = handler;
        if (null == sampler) {
            sampler = new UsageSampler(Process.myPid(), this.handler);
        }
        observer = new AppLifecycleObserver();
        AppLifecycleSubject.getInstance().addObserver(observer);
    }

    public void init(Application app) {
        attach(app, null);
    }

    public void pauseSampling() {
        if (sampler != null) {
            // An interval of 0 is how sampling is paused; resumeSampling restores the sampler's
            // own sampleInterval value.
            sampler.setSampleInterval(0L);
        }
    }

    public void resumeSampling() {
        if (sampler != null) {
            sampler.setSampleInterval(sampler.sampleInterval);
        }
    }

    /**
     * Performance score aggregation.
     */
    public class PerfScore {
        public int total;
        public int cpuLevel = -1;
        public int memoryLevel = -1;
    }

    /**
     * System-level stats: memory, CPU, process.
     */
    public class SystemStats {
        public int memLevel = -1;
        public int overallScore = -1;
        public long procTotal;
        public long procIdle;
        public long memTotal;
        public long availMemory;
        public long cpuTotal;
        public long cpuIdle;
        public long appMemory;
        public long appNativeHeap;
        public long appThreads;
    }

    /**
     * Periodic load snapshot.
     */
    public class DeviceLoad {
        public int sampleCount = 0;
        public float frameRate = 0f;
        public float cpuUsage = -1;
        public float memUsage = -1;
        public int threadCount = -1;
        public int threadLevel = -1;
        public int loadLevel = -1;
    }

    /**
     * Static device info.
     */
    public class DeviceInfo2 {
        public float ratio = 0;
        public int cores = 0;
        public int freqLevel = 0;
        public String versionTag = "0";
        public int netLevel = -1;
    }

    /**
     * Returns the index of the first threshold the value meets, so thresholds must descend. A
     * value of -1 stays -1; a non-negative value below all thresholds gets thresholds.length;
     * other negatives get -1. Example: 55 against 90, 60, 20 gives 2.
     */
    private int bucketIndex(int value, int... thresholds) {
        int level;
        if (-1 == value) {
            level = -1;
            return level;
        }
        level = -1;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level = i;
                break;
            }
        }
        if (-1 == level && value >= 0) {
            level = thresholds.length;
        }
        return level;
    }
}
