/*
 * Shows a message and two buttons in a dialog anchored to the bottom of the screen. The
 * constructor inflates the layout once and looks up its views. show4 then creates a new
 * AlertDialog, makes the first button close it, and installs the inflated view as the window
 * content. The second button does something only if setSecondClickListener has been called.
 * dismissIfShowing and onFirstClick read the dialog field, which only show4 assigns, so show4 must
 * run before either is used.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class BottomButtonDialog {
    public Context context;
    public AlertDialog dialog;
    public View contentView;
    public AlertDialog.Builder builder;
    public Button firstButton;
    public Button secondButton;
    public TextView messageView;

    public BottomButtonDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context, 2131820777);
        contentView = LayoutInflater.from(context).inflate(2131427512, null);
        firstButton = contentView.findViewById(2131231193);
        secondButton = contentView.findViewById(2131231194);
        messageView = contentView.findViewById(2131231198);


    }

    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public final void onFirstClick(View v) {
        dialog.dismiss();
    }

    public void setSecondClickListener(View.OnClickListener listener) {
        secondButton.setOnClickListener(listener);
    }

    public void show4() {
        // 创建底部居中的对话框
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // onFirstClick closes whatever the dialog field holds at click time, which is the dialog
        // this call has just created.
        firstButton.setOnClickListener(v -> onFirstClick(v));
        Window window = dialog.getWindow();
        // The same inflated view is reused on every show. A view can have only one parent, so it
        // is detached from an earlier dialog's window first; otherwise setContentView would throw
        // IllegalStateException.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content is set after dialog.show() so that it replaces the default AlertDialog
        // layout installed while the dialog is shown.
        window.setContentView(contentView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置弹窗的位置为底部
        window.setGravity(Gravity.BOTTOM);
        // The bottom padding is 30 raw pixels, not dp, and lifts the content off the screen edge.
        window.getDecorView().setPadding(0, 0, 0, 30);
        // 设置动画效果
        window.setWindowAnimations(2131820778);
        // 宽高自适应
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
