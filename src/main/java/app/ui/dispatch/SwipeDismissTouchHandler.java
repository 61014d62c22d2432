/*
 * Configures a Material SwipeDismissBehavior and reacts to touches on its child. A press inside
 * the child calls cancel on the shared DeviceRequestManager, and lifting or cancelling the touch
 * calls schedule. Only GnssSwitch views may be swiped.
 */
package app.ui.dispatch;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissTouchHandler  {

    public SwipeDismissTouchHandler(SwipeDismissBehavior<? > swipeDismissBehavior) {

        // Fading starts at 0.1 and ends at 0.6 of the swipe distance. Direction 0 is
        // SwipeDismissBehavior.SWIPE_DIRECTION_ANY.
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1F);

        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6F);
        swipeDismissBehavior.setSwipeDirection(0);
    }

    public void onTouchEvent( CoordinatorLayout parent, View child,  MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are truncated to int. A press outside the child's bounds does
                // nothing.
                if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                    DeviceRequestManager.getInstance().cancel(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Runs for both a normal lift and a cancelled gesture.
                DeviceRequestManager.getInstance().schedule(null);

                break;
            default:

                break;
        }
    }


    /**
     * Any other view, including null, gives false.
     */
    public boolean canSwipe(View view) {
        return view instanceof GnssSwitch;
    }


}
