package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextAppearanceTest {

    @Test
    public void appearanceIsAppliedToPaint() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        TextAppearance appearance = new TextAppearance(context, androidx.appcompat.R.style.TextAppearance_AppCompat_Large);
        TextPaint paint = new TextPaint();
        final boolean[] delivered = {false};
        appearance.updateDrawState(context, paint, new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontLoadedSynchronously) {
                delivered[0] = true;
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                delivered[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        float large = context.getResources().getDimension(androidx.appcompat.R.dimen.abc_text_size_large_material);
        assertEquals(large, paint.getTextSize(), 0.01f);
        assertEquals(appearance.textColor.getDefaultColor(), paint.getColor());
        assertTrue(delivered[0]);
    }
}
