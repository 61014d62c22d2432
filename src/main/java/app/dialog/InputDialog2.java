/*
 * A dialog with a title, an input field and a content field, saved or cancelled by two buttons.
 * initView inflates and wires the view once, and show11 creates a new AlertDialog each time and
 * puts the same rootView in its window. Save calls the DialogCallback's onConfirm and then
 * dismisses the dialog. Cancel only calls onCancel and leaves the dialog open. dismiss assumes
 * show11 has run.
 */
package app.dialog;

import com.dalberix.smartcar.R;
import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtil;

import callback.DialogCallback;

/**
 * 输入2
 * <ul>
 *     <li>1、应用功能：输入文本
 * </ul>
 */
public class InputDialog2 {


    public View rootView;

    public Context context;
    public AlertDialog dialog;
    public TextView titleView;
    public EditText inputEdit;

    /**
     * Optional; if it was never set, save just dismisses and cancel does nothing.
     */
    public DialogCallback listener;
    public EditText contentEdit;


    public InputDialog2(Context context) {
        initView(context, R.layout.dialog_input);
    }

    public EditText getContentEdit() {
        return contentEdit;
    }

    public final void initView(Context context, int resource) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(resource, null);
        titleView = rootView.findViewById(R.id.title_view);
        inputEdit = rootView.findViewById(R.id.input_edit);
        contentEdit = rootView.findViewById(R.id.content_edit);
        Button saveButton = rootView.findViewById(R.id.save_button);
        Button cancelButton = rootView.findViewById(R.id.cancel_button);
        // Only inputEdit gets the AppUtil filters; contentEdit accepts unfiltered text.
        inputEdit.setFilters(AppUtil.getInputFilters(true));
        // Debounced for 1000 ms, so extra taps within a second of an accepted tap are ignored.
        ClickUtils.applySingleDebouncing(saveButton, 1000L, this::onConfirmClicked);
        ClickUtils.applySingleDebouncing(cancelButton, 1000L, this::onCancelClicked);
    }

    /**
     * Does not dismiss; the onCancel callback has to close the dialog if that is wanted.
     */
    public final void onCancelClicked(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 显示弹窗
     */
    public void show11() {
        dialog = new AlertDialog.Builder(context)
                .create();
        dialog.show();
        Window window = dialog.getWindow();


        // Removes rootView from an earlier dialog's window first; otherwise setContentView throws
        // because the view already has a parent.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        // The content is replaced after show(), so the AlertDialog may still carry focus flags
        // that keep the soft keyboard away; clearing them lets the EditTexts take focus and type.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard starts hidden, and the window resizes instead of being covered when the
        // keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Throws if show11 was never called; the isShowing check makes a second dismiss a no-op.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public TextView getTitleView() {
        return titleView;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    /**
     * 确定
     */
    public final void onConfirmClicked(View v) {
        // The callback runs while the dialog is still on screen, before it is dismissed.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public AlertDialog getDialog() {
        return dialog;
    }


}
