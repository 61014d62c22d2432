package app.ui.dispatch;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout that SwipeDismissTouchHandler lets the user swipe away.
 */
public class GnssSwitch extends FrameLayout {
    public GnssSwitch(Context context) {
        super(context);
    }
}
