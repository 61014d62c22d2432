package app.probe;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads memory and CPU figures of the device and of this process from /proc.
 */
public class SystemProbe {
    public static String findLine(String file, String prefix) throws IOException {
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        }
        throw new IOException(prefix + " not in " + file);
    }

    public static long field(String line, int index) {
        return Long.parseLong(line.trim().split("\\s+")[index]);
    }

    /** {total kB, available kB}. */
    public long[] readMemory() throws IOException {
        return new long[] {field(findLine("/proc/meminfo", "MemTotal:"), 1), field(findLine("/proc/meminfo", "MemAvailable:"), 1)};
    }

    /** {total jiffies, idle jiffies} of all CPUs. */
    public long[] readCpu() throws IOException {
        String[] f = findLine("/proc/stat", "cpu ").trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < f.length; i++) {
            total += Long.parseLong(f[i]);
        }
        return new long[] {total, Long.parseLong(f[4])};
    }

    /** {total jiffies, jiffies not used by this process}. */
    public long[] readProc() throws IOException {
        long total = readCpu()[0];
        String[] f;
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/self/stat"))) {
            String line = r.readLine();
            f = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        }
        long used = Long.parseLong(f[11]) + Long.parseLong(f[12]);
        return new long[] {total, total - used};
    }

    /** {PSS kB, native heap bytes, threads} of the given process. */
    public long[] readApp(Context context, int pid) throws IOException {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[] {pid});
        long pss = mem != null && mem.length > 0 && mem[0] != null ? mem[0].getTotalPss() : 0;
        return new long[] {pss, Debug.getNativeHeapAllocatedSize(), field(findLine("/proc/" + pid + "/status", "Threads:"), 1)};
    }
}
