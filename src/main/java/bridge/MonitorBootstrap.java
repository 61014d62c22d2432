package bridge;

import app.cloud.CloudUpdater;
import threading.LooperHandleApi;

public abstract class MonitorBootstrap {
    public static volatile CloudUpdater monitor = null;

    public static void initialize(boolean z, LooperHandleApi appContext) {
        // Only the first call creates the updater; later calls ignore both arguments.
        if (monitor == null) {
            monitor = new CloudUpdater(z, appContext);
            monitor.start();
        }
    }

    /**
     * Before initialize, pause and resume do nothing.
     */
    public static void pause() {
        if (monitor != null) {
            monitor.stop();
        }
    }

    public static void resume() {
        if (monitor != null) {
            monitor.start();
        }
    }
}
