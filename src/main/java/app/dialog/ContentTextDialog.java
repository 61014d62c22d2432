/*
 * Shows a dialog with a title, a subtitle, extra text, a content container and one confirm button.
 * initView inflates the layout, keeps the views that callers reach through the getters, and
 * attaches a debounced confirm handler. show creates a new AlertDialog that ignores outside
 * touches and puts the view in it. The class has no setter for listener, so callers assign the
 * public field directly. The confirm handler reads the dialog field, so show must run first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ContentTextDialog {
    public Context context;
    public View contentView;
    public TextView tvTitle;
    public Button btnConfirm;
    public AlertDialog dialog;
    public DialogCallback listener;
    public TextView tvSubtitle;
    public TextView tvExtra;
    public LinearLayout layoutContent;

    public ContentTextDialog(Context context) {
        initView(context, 2131427444);
    }

    public final void initView(Context context, int contentViewId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        tvTitle = contentView.findViewById(2131232062);
        tvSubtitle = contentView.findViewById(2131232060);
        tvExtra = contentView.findViewById(2131231941);
        // getContentLayout exposes this container so callers can add their own child views to the
        // dialog body.
        layoutContent = contentView.findViewById(2131231459);
        btnConfirm = contentView.findViewById(2131232061);

        // With 1000 ms debouncing, a second tap within a second is ignored, so onConfirm fires
        // once per press.
        ClickUtils.applySingleDebouncing(btnConfirm, 1000, view -> {
            onConfirmClick(view);
        });
    }

    /**
     * The dialog field is assigned only by show, so this must not run before show.
     */
    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Reports onConfirm, which its caller writes, and then closes.
     */
    public final void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismissIfShowing();
    }

    public void show() {
        // Each call replaces the dialog field without closing the previous dialog, so
        // dismissIfShowing afterwards closes only the latest one.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // The reused view must leave any earlier window before setContentView, since a view can
        // have only one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content is set after show() so that it replaces the default AlertDialog content.
        window.setContentView(contentView);

    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public TextView getSubtitleView() {
        return tvSubtitle;
    }

    public TextView getExtraView() {
        return tvExtra;
    }

    public LinearLayout getContentLayout() {
        return layoutContent;
    }
}
