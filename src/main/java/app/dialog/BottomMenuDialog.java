/*
 * Shows a bottom-anchored, full-width menu of four buttons and forwards each tap to an
 * OnMenuActionListener. The constructor inflates the layout and binds each button to its own
 * handler. show2 creates the AlertDialog and puts the inflated view in its window. Every handler
 * first dismisses the dialog field and then calls the matching listener method. So show2 must have
 * run before any button is tapped, and a null listener just closes the menu.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * 底部菜单对话框
 */
public class BottomMenuDialog {
    public Context context;
    public AlertDialog dialog;
    public View contentView;
    public AlertDialog.Builder builder;
    public OnMenuActionListener listener;

    /**
     * One callback per menu entry; each is called once per tap, after the menu has been asked to
     * close.
     */
    public interface OnMenuActionListener {
        void onActionOne();
        void onActionTwo();
        void onActionThree();

        void onActionFour();
    }

    public BottomMenuDialog(Context context, OnMenuActionListener listener) {
        this.context = context;
        this.listener = listener;

        builder = new AlertDialog.Builder(context, 2131820777);
        contentView = LayoutInflater.from(context).inflate(2131427548, null);

        // 初始化按钮
        Button buttonOne = contentView.findViewById(2131231048);
        Button buttonTwo = contentView.findViewById(2131231050);
        Button buttonThree = contentView.findViewById(2131231049);
        Button buttonFour = contentView.findViewById(2131231047);

        // Each lambda captures the constructor's listener argument, not the field, so assigning
        // the listener field later does not change which object the buttons call.
        buttonOne.setOnClickListener(v -> onButtonOneClick(listener, v));
        buttonTwo.setOnClickListener(v -> onButtonTwoClick(listener, v));
        buttonThree.setOnClickListener(v -> onButtonThreeClick(listener, v));
        buttonFour.setOnClickListener(v -> onButtonFourClick(listener, v));

    }

    /**
     * The dismiss comes before the callback, so anything the listener opens is requested after the
     * menu has begun to close.
     */
    public final void onButtonOneClick(OnMenuActionListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onActionOne();
        }
    }
    public final void onButtonTwoClick(OnMenuActionListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onActionTwo();
        }
    }
    public final void onButtonThreeClick(OnMenuActionListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onActionThree();
        }
    }

    public void show2() {
        // 创建底部居中的对话框
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The inflated view is reused across shows and must be detached from an earlier window
        // before it is added again, since a view can have only one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content is set after show() so that it replaces the default AlertDialog content.
        window.setContentView(contentView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置弹窗的位置为底部
        window.setGravity(Gravity.BOTTOM);
        // 设置动画效果
        window.setWindowAnimations(2131820778);
        // 宽度铺满，高度自适应
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public final void onButtonFourClick(OnMenuActionListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onActionFour();
        }
    }
}
