/*
 * Thin wrappers over Toast.makeText for strings or resource ids; the two-argument forms pass
 * duration 0 to the matching duration variant, and every call shows its toast at once.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastUtil {

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, 0);
    }

    public static void showToastResWithDuration(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToastResWithDuration(context, resId, 0);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
