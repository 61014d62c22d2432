/*
 * Shows a dialog with confirm and cancel buttons and reports the choice through a DialogCallback.
 * Confirm calls onConfirm, cancel calls onDismiss, and either then closes the dialog. initView
 * inflates the layout and attaches handlers debounced to one tap per second. show first closes any
 * dialog this instance opened before, then opens a new one that ignores touches outside it. The
 * handlers read the dialog field, which show assigns.
 */
package app.dialog;

import callback.DialogCallback;
import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * 确认 + 取消弹窗
 */
public class ConfirmCancelDialog {
    public Context context;
    public View contentView;
    public Button btnConfirm;
    public AlertDialog dialog;
    public DialogCallback listener;
    public Button btnCancel;

    public ConfirmCancelDialog(Context context) {
        initView(context, 2131427442);
    }

    public final void initView(Context context, int contentViewId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        btnConfirm = contentView.findViewById(2131231148);
        btnCancel = contentView.findViewById(2131231149);
        // The null check lets a layout without a confirm button still initialise; 1000 ms
        // debouncing turns a double tap into one callback.
        if (btnConfirm != null) {
            ClickUtils.applySingleDebouncing(btnConfirm, 1000, view -> {
                onConfirmClick(view);
            });
        }
        ClickUtils.applySingleDebouncing(btnCancel, 1000, view ->
                onCancelClick(view)
        );
    }


    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public final void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismissIfShowing();
    }

    /**
     * The cancel button maps to onDismiss.
     */
    public final void onCancelClick(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
        dismissIfShowing();
    }

    public void show() {
        // Closing the previous dialog keeps repeated show calls from stacking windows; the null
        // check covers the first call.
        if (dialog != null) {
            dismissIfShowing();
        }
        dialog = new AlertDialog.Builder(context).create();
        // Only outside touches are blocked. The back key can still cancel the dialog, and that
        // path calls neither listener method.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // The reused view is detached from the earlier window first, because a view can have only
        // one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        window.setContentView(contentView);

    }
}
