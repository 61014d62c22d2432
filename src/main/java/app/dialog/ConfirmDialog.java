/*
 * Shows a confirm box with a title, a message, and confirm and cancel buttons, and reports the tap
 * to a DialogCallback. init inflates the layout and wires the buttons once. show() closes any
 * dialog it created earlier, builds a new one that ignores outside taps, and moves the root view
 * into it. Each button calls the listener first and then dismisses the dialog.
 */
package app.dialog;

import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalberix.smartcar.R;

import callback.DialogCallback;

/**
 * 确认弹窗
 * 标题
 * 内容
 * 两个按钮
 */
public class ConfirmDialog {
    public Context context;
    public AlertDialog dialog;

    public DialogCallback listener;
    //标题
    public TextView titleText;
    //内容
    public TextView messageText;
    //确定
    public Button confirmButton;
    //取消
    public Button cancelButton;

    //水平分割线
    public View divider;
    //根布局
    public View rootView;

    /**
     * init is public, so it can be called again with a different layout id. Doing so replaces the
     * root view and every view field.
     */
    public ConfirmDialog(Context context) {
        init(context, 2131427488);
    }

    public final void init(Context context, int rootViewLayoutId) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(rootViewLayoutId, null);

        titleText = rootView.findViewById(R.id.tv_title);
        messageText = rootView.findViewById(R.id.tv_content);
        divider = rootView.findViewById(R.id.view1);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        // Only the confirm button is null-checked, so a layout without it still sets up. The
        // cancel button is used without a check.
        if (confirmButton != null) {
            // applySingleDebouncing ignores further taps on this button for 1000 ms after one is
            // handled, so a double tap does not fire the listener twice.
            ClickUtils.applySingleDebouncing(confirmButton, 1000L, this::onConfirmClick);
        }

        ClickUtils.applySingleDebouncing(cancelButton, 1000L, this::onCancelClick);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }


    public final void onConfirmClick(View view) {
        if (listener != null) {
            // The listener runs before dismiss(), so it still sees the dialog showing and can read
            // its views.
            listener.onConfirm();
        }
        dismiss();
    }

    public final void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public void show() {
        // A second show() first closes the dialog from the previous call, so at most one of them
        // is showing.
        if (dialog != null) {
            dismiss();
        }
        dialog = new AlertDialog.Builder(context, 2131820801).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);
    }

    public void dismiss() {
        // dialog stays null until show() runs, so dismiss() must not be called before show().
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
