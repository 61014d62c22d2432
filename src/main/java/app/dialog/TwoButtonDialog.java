/*
 * Shows a dialog with title, message and extra text views plus confirm and cancel buttons. It
 * reports onConfirm or onDismiss to a DialogCallback and then closes. initView inflates the
 * layout, keeps the text views in public fields for callers to fill, and attaches debounced
 * handlers. show closes any earlier dialog, builds a new one with its own theme that ignores
 * outside touches, and installs the reused view. The handlers read the dialog field, so show must
 * come first.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * 标题 + 详细信息弹窗
 */
public class TwoButtonDialog {
    public Context context;
    public View contentView;
    public TextView tvTitle;
    public TextView tvExtra;
    public Button btnConfirm;
    public AlertDialog dialog;
    public TextView tvMessage;
    public Button btnCancel;
    public DialogCallback listener;

    public TwoButtonDialog(Context context) {
        initView(context, 2131427443);
    }

    public final void initView(Context context, int contentViewId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        btnConfirm = contentView.findViewById(2131231148);
        btnCancel = contentView.findViewById(2131231149);
        tvTitle = contentView.findViewById(2131231146);
        tvMessage = contentView.findViewById(2131231151);
        tvExtra = contentView.findViewById(2131231197);

        // The null check lets a layout without a confirm button still finish initialising.
        if (btnConfirm != null) {
            ClickUtils.applySingleDebouncing(btnConfirm, 1000, v -> {
                onConfirmClick(v);
            });
        }

        // 1000 ms debouncing means a double tap sends onDismiss only once.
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
     * The cancel button maps to onDismiss. Closing with the back key does not pass through here.
     */
    public final void onCancelClick(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
        dismissIfShowing();
    }

    public void show() {
        // Closing the earlier dialog keeps repeated show calls from stacking windows; the check
        // skips the first call, when the field is still null.
        if (dialog != null) {
            dismissIfShowing();
        }
        // Unlike the other dialogs here, this builder is given an explicit theme resource, so its
        // styling comes from that theme.
        dialog = new AlertDialog.Builder(context, 2131820801).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // The reused view is detached from any earlier window first, because a view can have only
        // one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content is set after show() so that it replaces the default AlertDialog content.
        window.setContentView(contentView);


    }
}
