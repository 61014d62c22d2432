/*
 * A dialog that asks the user to choose between two radio options, with an icon, a title and a
 * message. initView inflates and wires the view once. show closes any earlier dialog, builds a new
 * themed one that a tap outside cannot cancel, and installs the same rootView. Confirm reports
 * through SettingsListener whether the first radio is checked, then closes the dialog. The close
 * button, if the layout has one, only dismisses. dismiss assumes show has run.
 */
package app.dialog;

import com.dalberix.smartcar.R;
import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listener.SettingsListener;

/**
 * 开关弹窗
 * <ul>
 *     <li>1、应用功能：开关按钮选择
 * </ul>
 */
public class OptionDialog {


    public View rootView;

    public Context context;
    public AlertDialog dialog;
    public TextView messageView;
    public TextView titleView;
    public ImageView iconView;

    public SettingsListener listener;
    public Button closeButton;
    public Button confirmButton;
    public RadioButton firstRadio;
    public RadioButton secondRadio;


    public OptionDialog(Context context) {
        initView(context, R.layout.dialog_option);
    }


    public final void initView(Context context, int resource) {
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(resource, null);
        iconView = rootView.findViewById(R.id.icon_view);
        closeButton = rootView.findViewById(R.id.close_button);
        confirmButton = rootView.findViewById(R.id.confirm_button);
        titleView = rootView.findViewById(R.id.option_title_view);
        messageView = rootView.findViewById(R.id.message_view);
        firstRadio = rootView.findViewById(R.id.first_radio);
        secondRadio = rootView.findViewById(R.id.second_radio);
        // The layout may omit close_button, so it is wired only if found; confirm_button must
        // exist or the next call fails.
        if (closeButton != null) {
            ClickUtils.applySingleDebouncing(closeButton, 1000L, this::onCloseClicked);
        }
        ClickUtils.applySingleDebouncing(confirmButton, 1000L, this::onConfirmClicked);
    }

    public final void onCloseClicked(View view) {
        dismiss();
    }


    /**
     * 显示弹窗
     */
    public void show() {
        // Dismisses the previous dialog before its reference is overwritten, so it does not stay
        // on screen unreachable.
        if (dialog != null) {
            dismiss();
        }
        // Detaches rootView from the old window before it is added to the new one, which would
        // otherwise throw because the view still has a parent.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        dialog = new AlertDialog.Builder(context, R.style.Theme_App_Dialog)
                .create();
        // Touches outside the window do not cancel it; closing goes through the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The background is set before the content replaces the dialog's default view.
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);

        window.setContentView(rootView);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Throws if show was never called; the isShowing check skips dismissing a closed dialog.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * 确定
     */
    public final void onConfirmClicked(View v) {
        if (listener != null) {
            // Passes true only when the first radio is checked; if the second radio is selected or
            // neither is, it passes false.
            listener.onChanged(firstRadio.isChecked());
        }
        dismiss();
    }

    public RadioButton getFirstRadio() {
        return firstRadio;
    }

    public RadioButton getSecondRadio() {
        return secondRadio;
    }
}
