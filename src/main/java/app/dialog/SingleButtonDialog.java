/*
 * Shows a dialog whose layout has one confirm button. Tapping it reports onConfirm to the
 * DialogCallback, if one is set, and then closes the dialog. initView inflates the layout and
 * attaches a handler debounced to one tap per second. show builds a new AlertDialog that ignores
 * outside touches and installs the view. The handler reads the dialog field, so show must run
 * first.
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

public class SingleButtonDialog {
    public Context context;
    public View contentView;
    public Button btnConfirm;
    public AlertDialog dialog;
    public DialogCallback listener;

    public SingleButtonDialog(Context context) {
        initView(context, 2131427445);
    }

    public final void initView(Context context, int contentViewId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        btnConfirm = contentView.findViewById(2131232061);

        ClickUtils.applySingleDebouncing(btnConfirm, 1000, view -> {
            onConfirmClick(view);
        });
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * isShowing skips a dialog that is already closed, such as one cancelled with the back key.
     */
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

    public void show() {
        // The field moves to a new dialog on every call; any earlier one is left as it is.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // The reused view is detached from the earlier window before being added again, since a
        // view can have only one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        window.setContentView(contentView);

    }
}
