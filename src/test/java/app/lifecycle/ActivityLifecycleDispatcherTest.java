package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleDispatcherTest {

    static class Recorder implements ActivityLifecycleListener {
        final List<String> events = new ArrayList<>();

        public void onForeground(Activity a) { events.add("foreground"); }
        public void onBackground(Activity a) { events.add("background"); }
        public void onActivityCreated(Activity a, Bundle b) { events.add("created"); }
        public void onActivityStarted(Activity a) { events.add("started"); }
        public void onActivityResumed(Activity a) { events.add("resumed"); }
        public void onActivityPaused(Activity a) { events.add("paused"); }
        public void onActivityStopped(Activity a) { events.add("stopped"); }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { events.add("saved"); }
        public void onActivityDestroyed(Activity a) { events.add("destroyed"); }
    }

    @Test
    public void forwardsForegroundAndBackgroundToListenersAddedFromAnyThread() throws Exception {
        ActivityLifecycleDispatcher dispatcher = new ActivityLifecycleDispatcher();
        final Recorder recorder = new Recorder();
        Thread t = new Thread(() -> dispatcher.addCallbackOnMainThread(recorder));
        t.start();
        t.join();
        assertEquals(0, dispatcher.listeners.size());
        shadowOf(Looper.getMainLooper()).idle();

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        dispatcher.dispatchStarted(activity);
        dispatcher.dispatchForeground(activity);
        dispatcher.dispatchStopped(activity);
        dispatcher.dispatchBackground(activity);
        assertEquals(List.of("started", "foreground", "stopped", "background"), recorder.events);
        assertEquals(0, dispatcher.startedActivities);
        assertEquals(1, dispatcher.totalStarts);
    }
}
