/*
 * Links the app's background and foreground transitions to the PerformanceMonitor singleton:
 * sampling pauses in the background and resumes in the foreground. Neither callback uses the
 * Activity argument.
 */
package app.support;

import android.app.Activity;

import com.alibaba.ha.protocol.lifecycle.LifecycleObserver;

import app.perf.PerformanceMonitor;

/**
 * 定义app生命周期的观察者类，需要实现此类的两个方法。
 * 此方法会分别在app切换到前后台时调用。
 */
public class AppLifecycleObserver implements LifecycleObserver {
    @Override
    public void onBackground(Activity activity) {
        PerformanceMonitor.getInstance().pauseSampling();
    }

    @Override
    public void onForeground(Activity activity) {
        PerformanceMonitor.getInstance().resumeSampling();
    }
}
