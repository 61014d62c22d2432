/*
 * Builds a reusable text-input dialog from R.layout.dialog_input. The constructor inflates and
 * wires the view once. show wraps that same view in a fresh AlertDialog, and button taps go to an
 * optional DialogCallback. Callers reach the title, hint and edit-text views through the getters
 * to fill them in. The dialog field is assigned only in show, so dismiss expects show to have run
 * first.
 */
package com.dalberix.smartcar.ui.view;

import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import callback.DialogCallback;

import com.dalberix.smartcar.R;

/**
 * 输入的公共弹窗
 */
public class InputDialog {
    public View contentView;
    public AlertDialog dialog;
    public Context context;
    public TextView titleTv;
    public TextView hintTv;
    public CommenEditText editText;

    public TextView getTitleTv() {
        return titleTv;
    }

    public CommenEditText getEditText() {
        return editText;
    }

    public TextView getHintTv() {
        return hintTv;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Optional; both button handlers skip the callback while it is null.
     */
    public DialogCallback listener;

    public InputDialog(Context context){
        initView(context, R.layout.dialog_input);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public final void initView(Context context, int viewId) {
        this.context = context;
        // The view is inflated without a parent so it can later be attached to whichever dialog
        // window show creates.
        contentView = LayoutInflater.from(context).inflate(viewId, null);
        titleTv = contentView.findViewById(R.id.title_tv);
        hintTv = contentView.findViewById(R.id.hint_tv);
        editText = contentView.findViewById(R.id.et);
        Button positiveBt = contentView.findViewById(R.id.btn_ok);
        Button negativeBt = contentView.findViewById(R.id.btn_cancel);

        // A touch on the edit text's right-hand drawable hides the hint line.
        editText.setOnDrawableRightListener(new CommenEditText.OnDrawableRightListener() {
            @Override
            public void onTouchDown() {

                hintTv.setVisibility(View.GONE);
            }
        });


        // A tap within 1000 ms of an accepted tap on the same button is ignored, so a quick double
        // tap fires the callback only once.
        ClickUtils.applySingleDebouncing(positiveBt, 1000L, this::onConfirmClick);
        ClickUtils.applySingleDebouncing(negativeBt, 1000L, this::onCancelClick);
    }

    /** 确定键的点击事件 */
    public final void onConfirmClick(View v) {
        // The listener is notified before the dialog closes, so it can still read the edit text
        // while the dialog is on screen.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    /** 取消键的点击事件 */
    public final void onCancelClick(View v) {
        // This only notifies the listener; unlike confirm, nothing here closes the dialog.
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** 显示 */
    public void show() {
        // Every call builds a new AlertDialog around the reused contentView, and neither the back
        // key nor an outside touch can close it.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // A view can have only one parent, so the view is detached from the previous dialog's
        // window before it is attached again; otherwise a second show would throw.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content is set on the window after dialog.show(), so the inflated view takes the
        // place of the dialog's own layout.
        window.setContentView(contentView);
        window.setBackgroundDrawableResource(2131034475);
        // 允许弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard starts hidden, and the window resizes when the keyboard opens so the
        // content is laid out above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void dismiss() {
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

}
