/*
 * Holds a bottom-anchored, full-width dialog with a title, a message, a hint and seven checkboxes,
 * which callers read and set through the getters. The constructor inflates the layout, finds every
 * view, and makes a tap on the title close the dialog. show3 creates the AlertDialog and puts the
 * inflated view in its window. Checkbox states live in the inflated views, so they carry over
 * between shows of the same instance. The message does something on click only if
 * setMessageClickListener has been called.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class CheckBoxListDialog {
    public Context context;
    public AlertDialog dialog;
    public View contentView;
    public AlertDialog.Builder builder;
    public TextView titleView;
    public TextView messageView;
    public TextView hintView;
    public CheckBox checkBox1;
    public CheckBox checkBox2;
    public CheckBox checkBox3;
    public CheckBox checkBox4;
    public CheckBox checkBox5;
    public CheckBox checkBox6;
    public CheckBox checkBox7;

    /**
     * The getters hand out the live CheckBox views. A caller's setChecked or listener acts on the
     * dialog directly, and isChecked reflects the user's current choice.
     */
    public CheckBox getCheckBox7() {
        return checkBox7;
    }

    public CheckBox getCheckBox6() {
        return checkBox6;
    }

    public CheckBox getCheckBox5() {
        return checkBox5;
    }

    public CheckBox getCheckBox4() {
        return checkBox4;
    }

    public CheckBox getCheckBox3() {
        return checkBox3;
    }

    public CheckBox getCheckBox2() {
        return checkBox2;
    }

    public CheckBox getCheckBox1() {
        return checkBox1;
    }

    /**
     * The listener goes on the message TextView itself, so it applies to every later show of this
     * instance.
     */
    public void setMessageClickListener(View.OnClickListener listener) {
        messageView.setOnClickListener(listener);
    }

    public CheckBoxListDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context, 2131820777);
        contentView = LayoutInflater.from(context).inflate(2131427486, null);
        titleView = contentView.findViewById(2131231122);
        messageView = contentView.findViewById(2131231123);
        hintView = contentView.findViewById(2131231125);
        checkBox1 = contentView.findViewById(2131230842);
        checkBox2 = contentView.findViewById(2131230846);
        checkBox3 = contentView.findViewById(2131230847);
        checkBox4 = contentView.findViewById(2131230845);
        checkBox5 = contentView.findViewById(2131230841);
        checkBox6 = contentView.findViewById(2131230843);
        checkBox7 = contentView.findViewById(2131230844);

        // The title works as the close control. onTitleClick dismisses whatever the dialog field
        // holds at tap time.
        titleView.setOnClickListener(v -> onTitleClick(v));

    }

    /**
     * The dialog field is assigned only in show3, so show3 must run before this method is called.
     */
    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public final void onTitleClick(View v) {
        dialog.dismiss();
    }


    public void show3() {
        // 创建底部居中的对话框
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The reused view is detached from any earlier dialog window, because a view can have only
        // one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Setting the content after show() replaces the default AlertDialog layout.
        window.setContentView(contentView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置弹窗的位置为底部
        window.setGravity(Gravity.BOTTOM);
        // 设置动画效果
        window.setWindowAnimations(2131820778);
        // 宽度铺满，高度自适应
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
