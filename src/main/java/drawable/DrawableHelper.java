package drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Puts a drawable resource on one side of a TextView, at its own size. */
public final class DrawableHelper {
    public static void setLeft(Context context, int resId, TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(get(context, resId), null, null, null);
    }

    public static void setTop(Context context, int resId, TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, get(context, resId), null, null);
    }

    public static void setRight(Context context, int resId, TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, get(context, resId), null);
    }

    public static void setBottom(Context context, int resId, TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, get(context, resId));
    }

    private static Drawable get(Context context, int resId) {
        return resId == 0 ? null : context.getDrawable(resId);
    }
}
