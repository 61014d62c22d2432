/*
 * Shows a text field with a title and a close icon, and passes the trimmed text to an
 * InputCallback on confirm. Confirm does not close the dialog, so the caller must call dismiss().
 * show() turns off closing by back key and by outside tap, which leaves the close icon as the only
 * built-in way to close it.
 */
package app.dialog;

import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalberix.smartcar.R;

import callback.InputCallback;

/**
 * 输入弹窗
 */
public class InputDialog {
    public Context context;
    public AlertDialog dialog;

    public InputCallback listener;
    public TextView titleText;
    public EditText inputEdit;
    public View rootView;


    public InputDialog(Context context) {
        init(context, 2131427489);
    }

    public final void init(Context context, int rootViewLayoutId) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(rootViewLayoutId, null);


        titleText = rootView.findViewById(R.id.tv_title);
        ImageView closeImage = rootView.findViewById(R.id.iv_close);
        inputEdit = rootView.findViewById(R.id.et_text);
        // The confirm tap comes from the view with id btn_cancel, so that id must stay on the
        // confirm control in the layout.
        TextView confirmText = rootView.findViewById(R.id.btn_cancel);
        ClickUtils.applySingleDebouncing(confirmText, 1000L, this::onConfirmClick);


        // The close icon uses a plain listener with no debounce and never calls the callback.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void onConfirmClick(View view) {
        // Leading and trailing spaces are removed, so an input of "  ab " reaches the listener as
        // "ab".
        String text = inputEdit.getText().toString().trim();
        if (listener != null) {
            listener.onInput(text);
        }
    }

    public void setListener(InputCallback listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);
        //清除不可获取焦点标记，使输入框可以输入
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the dialog opens. ADJUST_RESIZE
        // shrinks the window to make room once the keyboard appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
