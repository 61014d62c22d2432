/*
 * Shows a settings panel with a close icon, avatar and icon images, a title and subtitle, an
 * auto-connect checkbox, four rows and three option buttons. initView inflates the layout and
 * wires the controls. The close icon dismisses the panel. The checkbox writes its state to
 * UsualParams and reports it. Each button reports a fixed number through
 * OptionSelectListener.onSelect. The buttons do not close the panel, so the listener decides
 * whether to call dismissIfShowing. show creates the AlertDialog that dismissIfShowing and the
 * close icon depend on, so it must run first.
 */
package app.dialog;

import callback.OptionSelectListener;
import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.dalberix.smartcar.network.base.UsualParams;

public class SettingsListDialog {
    public Context context;
    public View contentView;
    public AlertDialog dialog;
    public TextView titleView;
    public TextView subtitleView;
    public AppCompatCheckBox autoConnectCheckBox;
    public LinearLayout rowFirst;
    public LinearLayout rowSecond;
    public LinearLayout rowThird;
    public LinearLayout rowFourth;
    public OptionSelectListener listener;
    public Button buttonFirst;
    public Button buttonSecond;
    public Button buttonThird;
    public ImageView avatarView;
    public ImageView iconView;

    public SettingsListDialog(Context context) {
        initView(context, 2131427447);
    }

    public final void initView(Context context, int contentViewId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        // The close icon is kept only as a local, since its click handler is all that uses it.
        ImageView btnExit = contentView.findViewById(2131231386);
        avatarView = contentView.findViewById(2131231403);
        iconView = contentView.findViewById(2131231385);
        titleView = contentView.findViewById(2131231984);
        subtitleView = contentView.findViewById(2131231944);
        autoConnectCheckBox = contentView.findViewById(2131230886);
        rowFirst = contentView.findViewById(2131231491);
        rowSecond = contentView.findViewById(2131231478);
        rowThird = contentView.findViewById(2131231485);
        rowFourth = contentView.findViewById(2131231484);
        buttonFirst = contentView.findViewById(2131230910);
        buttonSecond = contentView.findViewById(2131230916);
        buttonThird = contentView.findViewById(2131230915);
        ClickUtils.applySingleDebouncing(btnExit, 1000, view -> {
            onCloseClick(view);
        });
        // This is a plain click listener, not debounced, so every toggle is saved and reported. It
        // fires on user taps, not when code calls setChecked.
        autoConnectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the checkbox has already toggled, so isChecked gives
                // the new state. The preference is updated before the listener is told.
                UsualParams.getInstance().setAutoConnectBle(autoConnectCheckBox.isChecked());
                if (listener != null) {
                    listener.onCheckChanged(autoConnectCheckBox.isChecked());
                }
            }
        });

        ClickUtils.applySingleDebouncing(buttonFirst, 1000, view -> {
            onButtonFirstClick(view);
        });

        ClickUtils.applySingleDebouncing(buttonSecond, 1000, view -> {
            onButtonSecondClick(view);
        });

        ClickUtils.applySingleDebouncing(buttonThird, 1000, view -> {
            onButtonThirdClick(view);
        });
    }

    public final void onCloseClick(View v) {
        dismissIfShowing();
    }

    /**
     * The buttons map to fixed numbers: first to 1, second to 2, third to 3. The panel stays open
     * after any of them.
     */
    public final void onButtonFirstClick(View v) {
        if (listener != null) {
            listener.onSelect(1);
        }
    }

    public final void onButtonSecondClick(View v) {
        if (listener != null) {
            listener.onSelect(2);
        }
    }

    public final void onButtonThirdClick(View v) {
        if (listener != null) {
            listener.onSelect(3);
        }
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    /**
     * Callers can preset the checkbox through this getter, for example from the stored preference.
     * Such a change reaches neither UsualParams nor the listener, because only a click does.
     */
    public AppCompatCheckBox getAutoConnectCheckBox() {
        return autoConnectCheckBox;
    }

    /**
     * The rows get no handlers here; callers attach their own through these getters.
     */
    public LinearLayout getRowFirst() {
        return rowFirst;
    }

    public LinearLayout getRowSecond() {
        return rowSecond;
    }

    public LinearLayout getRowThird() {
        return rowThird;
    }

    public LinearLayout getRowFourth() {
        return rowFourth;
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog field is assigned only in show, so both this method and the close icon require
     * show to have run.
     */
    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public TextView getTitleView() {
        return titleView;
    }
    public TextView getSubtitleView() {
        return subtitleView;
    }

    public void show() {
        // Each call builds a new dialog without closing the previous one.
        dialog = new AlertDialog.Builder(context).create();
        // Outside touches are ignored, so the close icon, the back key or the listener's own
        // dismissIfShowing call are the only ways to close the panel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // The reused view is detached from any earlier window first, because a view can have only
        // one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content is set after show() so that it replaces the default AlertDialog content.
        window.setContentView(contentView);

    }

    public ImageView getIconView() {
        return iconView;
    }
}
