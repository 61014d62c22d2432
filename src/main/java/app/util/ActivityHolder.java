/*
 * Keeps one process-wide weak reference to an Activity so other code can reach it without keeping
 * it alive; getActivity returns null before setActivity is called or after the Activity has been
 * garbage-collected.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    public static ActivityHolder INSTANCE = new ActivityHolder();
    public WeakReference activityRef;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public Activity getActivity() {
        return this.activityRef != null ? (Activity) this.activityRef.get() : null;
    }
}
