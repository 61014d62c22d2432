package display;

import android.content.Context;
import android.util.TypedValue;

/** Converts dp values to pixels on the current screen. */
public final class DisplayUtils {
    public static float toPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
