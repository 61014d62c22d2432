package app.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ha.protocol.lifecycle.AppLifecycleSubject;
import com.alibaba.ha.protocol.lifecycle.LifecycleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformanceMonitorTest {

    @Test
    public void samplesLoadAndPausesInTheBackground() {
        PerformanceMonitor monitor = PerformanceMonitor.getInstance();
        monitor.attach(RuntimeEnvironment.getApplication(), null);
        PerformanceMonitor.DeviceLoad load = monitor.getDeviceLoad();
        assertTrue(load.threadCount > 0);
        assertTrue(load.memUsage > 0 && load.memUsage <= 100);
        assertTrue(monitor.getSystemStats().memTotal > 0);

        LifecycleObserver observer = AppLifecycleSubject.getInstance().observers.get(0);
        observer.onBackground(null);
        float paused = load.memUsage;
        byte[][] garbage = new byte[64][];
        for (int i = 0; i < garbage.length; i++) garbage[i] = new byte[64 * 1024];
        assertEquals(paused, monitor.getDeviceLoad().memUsage, 0f);
        observer.onForeground(null);
        assertTrue(monitor.getDeviceLoad().memUsage > 0);
    }
}
