/*
 * Shared interpolator singletons plus linear interpolation helpers for int and float values, where
 * amount 0 gives a and 1 gives b.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

public abstract class Interpolators {

    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator ACCELERATE = new AccelerateInterpolator();
    public static final TimeInterpolator OVERSHOOT = new OvershootInterpolator();
    public static final TimeInterpolator ANTICIPATE = new AnticipateInterpolator();
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

    public static int lerpInt(int a, int b, float amount) {
        // The scaled difference is rounded before adding, e.g. a=10, b=20, amount=0.25 gives 10 +
        // round(2.5) = 13; amounts outside 0..1 extrapolate.
        return a + Math.round(amount * (b - a));
    }

    public static float lerpFloat(float a, float b, float amount) {
        // No rounding here, so the same inputs give 12.5.
        return a + amount * (b - a);
    }
}
