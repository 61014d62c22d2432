/*
 * Singleton that holds four colour constants parsed once when the class loads. It also builds
 * Paints and converts dp to pixels. createPaint returns a new Paint on every call, so callers
 * never share Paint state through it.
 */
package patternlock;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class PatternTheme {
    public static final int blue;
    public static final PatternTheme INSTANCE;
    public static final int indigo;
    public static final int red;
    public static final int white;

    public final int getBlue() {
        return blue;
    }

    public final int getIndigo() {
        return indigo;
    }

    public final int getRed() {
        return red;
    }

    public final int getWhite() {
        return white;
    }

    public final Paint createPaint() {
        Paint paint = new Paint();
        // Dithering, antialiasing and round joins and caps are set here. Callers set only colour
        // and style afterwards.
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    public final float toPixels(float dp, Resources resources) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp times the display density.
        // For example, 4 dp at density 2.0 gives 8 px.
        float applyDimension = TypedValue.applyDimension(1, dp, resources.getDisplayMetrics());
        return applyDimension;
    }

    public final float dpToPx(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // Converting 1 dp returns the number of pixels per dp for these resources, which is the
        // density factor itself.
        return toPixels(1.0f, resources);
    }

    static {
        PatternTheme patternTheme = new PatternTheme();
        INSTANCE = patternTheme;
        // Each call yields an ARGB int. A six-digit form gets full alpha.
        blue = Color.parseColor("#2196F3");
        indigo = Color.parseColor("#3F51B5");
        red = Color.parseColor("#F44336");
        white = Color.parseColor("#FFFFFF");
    }
}
