package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public abstract class AnimatorUtils {

    public static void playTogetherWithDelay(AnimatorSet set, List animatorList) {
        // Evaluate the total duration of the animators
        int size = animatorList.size();
        long totalDuration = 0;

        for (int i = 0; i < size; ++i) {
            Animator animator = (Animator) animatorList.get(i);
            // The span is the latest end time, e.g. animators with (delay 100, duration 300) and
            // (0, 250) give 400 ms.
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }

        // add an empty animator spanning the total duration
        ValueAnimator periodAnimator = ValueAnimator.ofInt(0, 0);
        periodAnimator.setDuration(totalDuration);
        // Changes the caller's list, which must therefore be mutable. An empty list gets a 0 ms
        // placeholder.
        animatorList.add(0, periodAnimator);

        // play all the animators together
        set.playTogether(animatorList);
    }

}
