/*
 * Reports how many processors the Java runtime says are available.
 */
package app.system;

/**
 * CPU information helper.
 */
public abstract class CpuInfo {
    /**
     * 返回可用处理器数。
     */
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
