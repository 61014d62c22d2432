package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageViewTargetTest {

    static class Animated extends ColorDrawable implements Animatable {
        boolean running;

        public void start() { running = true; }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
    }

    @Test
    public void boundDrawableIsShownAndItsAnimationFollowsTheLifecycle() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ViewTarget target = new TargetFactory().buildTarget(view, Drawable.class);
        Animated image = new Animated();
        target.onResourceReady(image, null);
        assertSame(image, view.getDrawable());
        assertTrue(image.running);
        ((ImageViewTarget) target).onStop();
        assertFalse(image.running);
        ((ImageViewTarget) target).onStart();
        assertTrue(image.running);

        final int[] size = new int[2];
        view.setPadding(2, 2, 2, 2);
        target.getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertEquals(0, size[0]);
        view.layout(0, 0, 50, 30);
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(46, size[0]);
        assertEquals(26, size[1]);
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownResourceClassIsRefused() {
        new TargetFactory().buildTarget(new ImageView(RuntimeEnvironment.getApplication()), String.class);
    }
}
