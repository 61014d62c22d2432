/*
 * Shows an icon, a title, a message and one button, and reports the tap to a DialogCallback. init
 * inflates the layout and wires the button. Getters give callers the icon, message and button
 * views to fill in. show() builds a new AlertDialog on each call, blocks outside taps, and moves
 * the root view into its window.
 */
package app.dialog;

import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalberix.smartcar.R;

import callback.DialogCallback;

/**
 * 图标弹窗
 * 图片
 * 标题
 * 内容
 * 底部一按钮
 */
public class IconActionDialog {
    public Context context;
    public AlertDialog dialog;

    public DialogCallback listener;

    public ImageView iconImage;//图标
    public TextView titleText;//标题
    public TextView messageText;//内容
    public Button confirmButton;//确定

    public View rootView;

    public IconActionDialog(Context context) {
        init(context, 2131427441);
    }

    public final void init(Context context, int rootViewLayoutId) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(rootViewLayoutId, null);

        iconImage = rootView.findViewById(R.id.img_icon);
        titleText = rootView.findViewById(R.id.tv_icon_title);
        messageText = rootView.findViewById(R.id.tv_message);
        confirmButton = rootView.findViewById(R.id.btn_ok);
        // Taps within 1000 ms of a handled tap are ignored, so one press calls the listener once.
        ClickUtils.applySingleDebouncing(confirmButton, 1000L, this::onConfirmClick);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * These getters are usable from construction onward, because init fills the fields before any
     * caller can reach them.
     */
    public ImageView getIconImage() {
        return iconImage;
    }

    public TextView getMessageText() {
        return messageText;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public final void onConfirmClick(View view) {

        // The listener runs before the dialog closes. When no listener is set, the button only
        // dismisses.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // The root view is removed from any earlier dialog's window first, because a view can have
        // only one parent.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);
    }

    public void dismiss() {
        // Call this only after show(), because dialog is assigned there.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
