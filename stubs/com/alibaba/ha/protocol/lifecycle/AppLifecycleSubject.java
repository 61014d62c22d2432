// Stand-in for Alibaba's high-availability SDK lifecycle subject (com.alibaba.ha, not served): keeps the
// observers that are added; the SDK's own foreground/background tracking is not rebuilt.
package com.alibaba.ha.protocol.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLifecycleSubject {
    private static final AppLifecycleSubject INSTANCE = new AppLifecycleSubject();
    public final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();

    public static AppLifecycleSubject getInstance() {
        return INSTANCE;
    }

    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }
}
