// Stand-in for Alibaba's high-availability SDK observer type (com.alibaba.ha, not served).
package com.alibaba.ha.protocol.lifecycle;

import android.app.Activity;

public interface LifecycleObserver {
    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
