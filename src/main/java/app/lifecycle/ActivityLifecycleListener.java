package app.lifecycle;

import android.app.Activity;
import android.app.Application;

/**
 * Receives every activity callback, plus the app's moves to the foreground and background.
 */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
