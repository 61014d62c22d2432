/*
 * Shows a title-and-message dialog with confirm and cancel buttons wired to a DialogCallback.
 * Confirm calls onConfirm, cancel calls onDismiss, and both then close the dialog. initView
 * inflates the layout and attaches debounced handlers. show closes any earlier dialog, detaches
 * the reused view, and opens a new AlertDialog that ignores outside touches. setDialog and
 * getDialog expose the dialog field, and the handlers and dismissIfShowing act on whatever dialog
 * it holds at click time.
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
public class TitleMessageDialog {
    public Context context;
    public View contentView;
    public TextView tvTitle;
    public Button btnConfirm;
    public AlertDialog dialog;
    public DialogCallback listener;
    public TextView tvMessage;
    public Button btnCancel;


    public Button getConfirmButton(){
        return btnConfirm;
    }

    public Button getCancelButton(){
        return btnCancel;
    }


    public TitleMessageDialog(Context context) {
        initView(context, 2131427487);
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public TextView getMessageView() {
        return tvMessage;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * A dialog set here is the one dismissIfShowing closes. The next show also closes it before
     * putting its own new dialog in the field.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        // The null check covers the first call, when no dialog exists yet.
        if (dialog != null) {
            dismissIfShowing();
        }
        // Here the view is detached before the new dialog is created. The order is harmless
        // because setContentView still comes after dialog.show().
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        window.setContentView(contentView);

    }

    public final void initView(Context context, int contentViewId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        tvTitle = contentView.findViewById(2131231146);
        tvMessage = contentView.findViewById(2131231151);
        btnConfirm = contentView.findViewById(2131231148);
        btnCancel = contentView.findViewById(2131231149);
        // The null check lets a layout without a confirm button still initialise. 1000 ms
        // debouncing makes a double tap report once.
        if (btnConfirm != null) {
            ClickUtils.applySingleDebouncing(btnConfirm, 1000, v -> {
                onConfirmClick(v);
            });
        }

        ClickUtils.applySingleDebouncing(btnCancel, 1000, view ->
                onCancelClick(view)
        );
    }


    public final void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismissIfShowing();
    }
    /**
     * The cancel button maps to onDismiss. A back-key cancel skips this handler and calls neither
     * listener method.
     */
    public final void onCancelClick(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
        dismissIfShowing();
    }


    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * This needs a non-null dialog, which comes from show or setDialog.
     */
    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
