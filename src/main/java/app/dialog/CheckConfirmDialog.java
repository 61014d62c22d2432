/*
 * Shows a dialog with a title, a message, a checkbox and confirm/cancel buttons, and reports the
 * checkbox state to a CheckedConfirmListener. initView inflates the given layout and attaches
 * debounced click handlers. show5 creates a new AlertDialog on each call and moves the inflated
 * view into it. The handlers and dismissIfShowing use the dialog field, which only show5 assigns.
 * So show5 must be called before any tap, and the listener must be set first if the taps are to be
 * reported.
 */
package app.dialog;

import callback.CheckedConfirmListener;
import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * 标题 + 详细信息 + 勾选框弹窗
 */
public class CheckConfirmDialog {
    /**
     * Both buttons hand the checkbox state to onChecked; confirm then runs onConfirm.
     */
    public Context context;
    public View contentView;
    public TextView tvTitle;
    public Button btnConfirm;
    public AlertDialog dialog;
    public CheckedConfirmListener listener;
    public TextView tvMessage;
    public Button btnCancel;
    public CheckBox checkBox;

    public TextView getTitleView(){
        return tvTitle;
    }
    public TextView getMessageView(){
        return tvMessage;
    }

    public Button getConfirmButton() {
        return btnConfirm;
    }

    public Button getCancelButton() {
        return btnCancel;
    }
    public CheckBox getCheckBox(){ return checkBox;}

    /**
     * initView takes the layout id as a parameter, so every view id it looks up must exist in
     * whichever layout is passed.
     */
    public CheckConfirmDialog(Context context) {
        initView(context, 2131427587);
    }

    public final void initView(Context context, int contentViewId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        tvTitle = contentView.findViewById(2131231146);
        tvMessage = contentView.findViewById(2131231195);
        checkBox = contentView.findViewById(2131231095);
        btnConfirm = contentView.findViewById(2131231148);
        btnCancel = contentView.findViewById(2131231149);
        // The null check lets a layout with no confirm button still finish initialising.
        if (btnConfirm != null) {
            // applySingleDebouncing with 1000 ms ignores further taps on this button within a
            // second, so a double tap reaches the listener only once.
            ClickUtils.applySingleDebouncing(btnConfirm, 1000, view -> {
                onConfirmClick(view);
            });
        }

        ClickUtils.applySingleDebouncing(btnCancel, 1000, view ->
                onCancelClick(view)
        );
    }

    public void setListener(CheckedConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog field is set only by show5, so this needs show5 to have run. The isShowing check
     * skips dialogs already closed, for example by the back key.
     */
    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * The checkbox state is read at click time and passed to onChecked, then onConfirm runs, before
     * the dialog closes.
     */
    public final void onConfirmClick(View v) {
        if (listener != null) {
            listener.onChecked(checkBox.isChecked());
            listener.onConfirm();
        }
        dismissIfShowing();
    }

    /**
     * Passes the checkbox state to onChecked and then closes.
     */
    public final void onCancelClick(View v) {
        if (listener != null) {
            listener.onChecked(checkBox.isChecked());
        }
        dismissIfShowing();
    }

    public void show5() {
        // A new dialog is built on every call and the previous one is not closed, so
        // dismissIfShowing afterwards reaches only the latest.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // The reused view is detached from an earlier window before it is added again, since a
        // view can have only one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content is set after show() so that it replaces the default AlertDialog content.
        window.setContentView(contentView);

    }

}
