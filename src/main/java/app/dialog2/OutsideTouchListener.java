/*
 * Sends touches that land outside a dialog's content view to the Dialog itself, so the dialog's
 * own outside-touch handling can react to them. onTouch finds the content bounds in the event's
 * coordinates by adding the stored window offset to the content view's layout position. Touches
 * inside those bounds fall through by returning false. Any other touch is copied, rewritten and
 * passed to Dialog.onTouchEvent.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 将Dialog内容区域之外的触摸事件转交给Dialog处理。
 *
 */
public class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;

    public final int touchSlop;

    /**
     * @param dialog dialog
     * @param size   dialog左上角
     */
    public OutsideTouchListener(Dialog dialog, Rect size) {
        this.dialog = dialog;
        this.top = size.top;
        this.left = size.left;
        // The window touch slop is kept so the fallback below can place a synthetic point just
        // beyond the slop margin.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(android.R.id.content);

        // 获取content的位置信息
        final int actualLeft = left + content.getLeft();
        final int actualRight = actualLeft + content.getWidth();
        final int actualTop = top + content.getTop();
        final int actualBottom = actualTop + content.getHeight();

        // 检查触摸是否在content内
        if (new RectF(actualLeft, actualTop, actualRight, actualBottom).contains(event.getX(), event.getY())) {
            return false;
        }

        // 将事件传递给Dialog的处理逻辑
        MotionEvent cloneEvent = MotionEvent.obtain(event);
        // Only ACTION_UP is relabelled as ACTION_OUTSIDE; DOWN, MOVE and other actions keep their
        // original type in the copy.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cloneEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // SDK 28以下的兼容处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            cloneEvent.setAction(MotionEvent.ACTION_DOWN);
            cloneEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();

        // The dialog's answer becomes this listener's return value, so a consumed outside touch
        // stops further dispatch of the original event.
        return dialog.onTouchEvent(cloneEvent);
    }
}
