package app.drawable;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableUtilsTest {

    static int drawnColor(Drawable d) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 4, 4);
        d.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void wrappedDrawableIsTinted() {
        ShapeDrawable shape = new ShapeDrawable();
        shape.getPaint().setColor(Color.WHITE);
        Drawable d = DrawableUtils.wrap(shape);
        DrawableUtils.setTint(d, Color.RED);
        DrawableUtils.setTintMode(d, PorterDuff.Mode.SRC_IN);
        assertEquals(Color.RED, drawnColor(d));
        assertEquals(shape, DrawableUtils.unwrap(d));
    }
}
