/*
 * Shows a one-button notice that the user can close only through its button. It works like
 * WarningDialog with its own layout: the constructor inflates the view and wires a one-second
 * debounced button. show wraps the view in a new AlertDialog, and the button runs the optional
 * DialogCallback before dismissing.
 */
package com.dalberix.smartcar.ui.view;

import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import callback.DialogCallback;

import com.dalberix.smartcar.R;

public class WashRepairModelDialog {

    @BindView(R.id.warning_dialog_title_tv)
    TextView warningDialogTitleTv;
    @BindView(R.id.warning_dialog_content_tv)
    TextView warningDialogContentTv;
    @BindView(R.id.warning_dialog_positive_bt)
    Button warningDialogPositiveBt;
    public AlertDialog dialog;
    public View contentView;
    public Context context;
    public DialogCallback confirmListener;

    public WashRepairModelDialog(Context context) {
        initView(context, 2131427643);
    }

    /**
     * The dialog exists only after show has been called, so this must not run before then.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public TextView getTitleTextView() {
        return warningDialogTitleTv;
    }

    public TextView getContentTextView() {
        return warningDialogContentTv;
    }

    public void setConfirmListener(DialogCallback listener) {
        confirmListener = listener;
    }


    public final void initView(Context context, int layoutResId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        warningDialogTitleTv = contentView.findViewById(R.id.warning_dialog_title_tv);
        warningDialogContentTv = contentView.findViewById(R.id.warning_dialog_content_tv);
        warningDialogPositiveBt = contentView.findViewById(R.id.warning_dialog_positive_bt);
        ClickUtils.applySingleDebouncing(warningDialogPositiveBt, 1_000L, view -> onPositiveClick(view));
    }


    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        // Touches outside the dialog and the back key are both disabled, so the button or a direct
        // dismiss call are the only ways to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // Detaches the view from a previous dialog's window before reuse, since a view can have
        // only one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        window.setContentView(contentView);
    }

    /**
     * Runs the callback first, then dismisses, so the callback still sees the dialog as showing.
     */
    public final void onPositiveClick(View view) {
        if (confirmListener != null)
            confirmListener.onConfirm();
        dismiss();
    }
}
