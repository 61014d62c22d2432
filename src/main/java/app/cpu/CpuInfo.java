package app.cpu;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The processor's core count and top clock (GHz), with a level: 0 for 2.5 GHz or more, 1 for
 * 1.8 GHz or more, else 2.
 */
public class CpuInfo {
    public float ratio;
    public int cores;
    public int freqLevel;

    public static CpuInfo get(Context context) {
        CpuInfo info = new CpuInfo();
        info.cores = app.system.CpuInfo.getProcessorCount();
        try (BufferedReader r = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            info.ratio = Long.parseLong(r.readLine().trim()) / 1000000f;
        } catch (Exception e) {
            info.ratio = 0;
        }
        info.freqLevel = info.ratio >= 2.5f ? 0 : info.ratio >= 1.8f ? 1 : 2;
        return info;
    }
}
