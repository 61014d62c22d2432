/*
 * Shows a dialog with an icon, a title, a message and one confirm button, which reports onConfirm
 * through a DialogCallback and closes the dialog. initView inflates the layout and keeps the views
 * in public fields for callers to fill. show builds a new AlertDialog that ignores outside touches
 * and installs the view. The confirm handler and dismissIfShowing read the dialog field, which
 * only show assigns, so show must come first.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 *带图标的对话框
 */
public class IconMessageDialog {
    public Context context;
    public View contentView;
    public ImageView tvIcon;
    public TextView tvTitle;
    public Button btnConfirm;
    public AlertDialog dialog;
    public TextView tvMessage;
    public DialogCallback listener;

    public IconMessageDialog(Context context) {
        initView(context, 2131427484);
    }

    public final void initView(Context context, int contentViewId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        tvIcon = contentView.findViewById(2131231408);
        tvTitle = contentView.findViewById(2131232062);
        tvMessage = contentView.findViewById(2131232060);
        btnConfirm = contentView.findViewById(2131232061);

        // With 1000 ms debouncing, a double tap sends onConfirm only once.
        ClickUtils.applySingleDebouncing(btnConfirm, 1000, view -> {
            onConfirmClick(view);
        });
    }

    /**
     * Because dialog is set only in show, calling this before show fails. isShowing skips a dialog
     * that is already closed.
     */
    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * This dialog's only button reports onConfirm. With a null listener the dialog just closes.
     */
    public final void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismissIfShowing();
    }

    public void show() {
        // The previous dialog is not closed here; the field simply moves to the new one.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // The inflated view is reused, so it is detached from any earlier window first; a view can
        // have only one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content is placed after show() so that it replaces the default AlertDialog layout.
        window.setContentView(contentView);

    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }
}
