/*
 * Fans Android activity lifecycle callbacks out to a list of registered listeners, with one
 * dispatch method per callback that calls the matching listener method in registration order.
 * Callers reach one shared instance through getInstance, so they share the same listener list and
 * counters. The started and stopped dispatches are the only ones that change state beyond the
 * list, keeping a count of started activities and a running total of starts. Registration can be
 * routed onto the main thread.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class ActivityLifecycleDispatcher {
    /**
     * Kept in registration order with duplicates allowed, so a listener added twice gets every
     * event twice. The dispatch loops iterate this list directly, so adding a listener from inside
     * a callback makes the iterator throw ConcurrentModificationException.
     */
    public final ArrayList<ActivityLifecycleListener> listeners = new ArrayList<>();
    /**
     * Raised by dispatchStarted and lowered by dispatchStopped, so it counts activities between
     * start and stop: starting A and B, then stopping A, leaves 1.
     */
    public int startedActivities = 0;
    /**
     * Only ever incremented, so stops do not reduce it; in the same sequence it reads 2.
     */
    public int totalStarts = 0;

    /**
     * The JVM initializes INSTANCE when this holder is first used, which getInstance triggers, and
     * class initialization runs once even when the first calls are concurrent.
     */
    public abstract static class SingletonHolder {
        public static final ActivityLifecycleDispatcher INSTANCE = new ActivityLifecycleDispatcher();

        public static ActivityLifecycleDispatcher get() {
            return INSTANCE;
        }
    }

    public static ActivityLifecycleDispatcher getInstance() {
        return ActivityLifecycleDispatcher.SingletonHolder.get();
    }

    public ActivityLifecycleDispatcher() {
    }

    /**
     * True when the current thread is the thread the main looper runs on.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * On the main thread the runnable finishes before this returns; from any other thread it is
     * posted and runs later, so the caller cannot assume it has run.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            // A new Handler is bound to the main looper on each call, so posting works from
            // threads that have no looper of their own.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(runnable);
        }
    }

    /**
     * Off the main thread the listener is not yet registered when this returns, so events
     * dispatched in between are not delivered to it.
     */
    public void addCallbackOnMainThread(final ActivityLifecycleListener callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                addCallback(callback);
            }
        });
    }

    public final void addCallback(ActivityLifecycleListener callback) {
        listeners.add(callback);
    }

    public void dispatchPreCreated(Activity activity, Bundle bundle) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPreCreated(activity, bundle);
        }
    }

    public void dispatchCreated(Activity activity, Bundle bundle) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityCreated(activity, bundle);
        }
    }

    public void dispatchPostCreated(Activity activity, Bundle bundle) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPostCreated(activity, bundle);
        }
    }

    public void dispatchPreStarted(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPreStarted(activity);
        }
    }

    /**
     * Counters change before listeners run, so a listener that reads startedActivities in
     * onActivityStarted already sees this activity counted.
     */
    public void dispatchStarted(Activity activity) {
        startedActivities++;
        totalStarts++;

        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityStarted(activity);
        }
    }

    public void dispatchPostStarted(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPostStarted(activity);
        }
    }

    public void dispatchPreResumed(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPreResumed(activity);
        }
    }

    public void dispatchResumed(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityResumed(activity);
        }
    }

    public void dispatchPostResumed(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPostResumed(activity);
        }
    }

    /**
     * Only forwards the event; nothing in this class decides when the foreground or background
     * events occur.
     */
    public void dispatchForeground(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onForeground(activity);
        }
    }

    public void dispatchBackground(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onBackground(activity);
        }
    }

    public void dispatchPreSaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPreSaveInstanceState(activity, outState);
        }
    }

    public void dispatchSaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    public void dispatchPostSaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPostSaveInstanceState(activity, outState);
        }
    }

    public void dispatchPrePaused(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPrePaused(activity);
        }
    }

    public void dispatchPaused(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPaused(activity);
        }
    }

    public void dispatchPostPaused(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPostPaused(activity);
        }
    }

    public void dispatchPreStopped(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPreStopped(activity);
        }
    }

    /**
     * Decremented before listeners run, mirroring dispatchStarted, so onActivityStopped sees the
     * count without this activity.
     */
    public void dispatchStopped(Activity activity) {
        startedActivities--;
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityStopped(activity);
        }
    }

    public void dispatchPostStopped(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPostStopped(activity);
        }
    }

    public void dispatchPreDestroyed(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPreDestroyed(activity);
        }
    }

    public void dispatchDestroyed(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityDestroyed(activity);
        }
    }

    public void dispatchPostDestroyed(Activity activity) {
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onActivityPostDestroyed(activity);
        }
    }

}
