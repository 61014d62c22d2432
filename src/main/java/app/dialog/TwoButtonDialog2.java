/*
 * Shows a title, a message, and confirm and cancel buttons, and reports the tap to a
 * DialogCallback. init inflates the layout and wires the buttons. Getters give callers the title
 * and message views. show() builds a new AlertDialog on each call and moves the root view into it.
 * Each button calls the listener first and then dismisses.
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
 * 两个按钮弹窗
 * 标题
 * 内容
 * 两个按钮
 */
public class TwoButtonDialog2 {
    public Context context;
    public AlertDialog dialog;

    public DialogCallback listener;
    public View rootView;
    public TextView titleText;
    public TextView messageText;
    public Button confirmButton;
    public Button cancelButton;
    public View divider;

    public TwoButtonDialog2(Context context) {
        init(context, 2131427607);
    }

    public final void init(Context context, int rootViewLayoutId) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(rootViewLayoutId, null);

        // The fields follow the ids as written: messageText is the view with id tv_title and
        // titleText is the view with id tv_tip. So getTitleText returns the tv_tip view.
        messageText = rootView.findViewById(R.id.tv_title);
        titleText = rootView.findViewById(R.id.tv_tip);
        divider = rootView.findViewById(R.id.view1);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        // Only the confirm button is null-checked. The cancel button is wired without a check, and
        // taps within 1000 ms of a handled tap are ignored on both.
        if (confirmButton != null) {
            ClickUtils.applySingleDebouncing(confirmButton, 1000L, this::onConfirmClick);
        }

        ClickUtils.applySingleDebouncing(cancelButton, 1000L, this::onCancelClick);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getMessageText() {
        return messageText;
    }


    public final void onConfirmClick(View view) {
        // The listener runs before the dialog closes, so it can still read the views.
        if (listener != null) {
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
        dialog = new AlertDialog.Builder(context).create();
        // This show() does not block outside taps and does not close an earlier dialog. An outside
        // tap or the back key closes the dialog without calling the listener.
        dialog.show();

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);
    }

    public void dismiss() {
        // dialog is assigned only in show(), so call this only after show().
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
