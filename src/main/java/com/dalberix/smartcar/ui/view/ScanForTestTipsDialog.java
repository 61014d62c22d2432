/*
 * Tips dialog with sn, SIM status and tbox version text views and one confirm button, built from
 * dialog_scanfortest_tips. The constructor inflates the layout and finds the views, so callers
 * fill the text views through the getters before calling show. show builds and shows a new
 * AlertDialog that holds the reused content view. The debounced confirm button runs the callback
 * from setCallback and then dismisses. Touches outside do not close it, and dismiss needs show to
 * have run first.
 */
package com.dalberix.smartcar.ui.view;

import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dalberix.smartcar.R;

import callback.DialogCallback;

public class ScanForTestTipsDialog {

    public Context context;
    public View contentView;
    public androidx.appcompat.app.AlertDialog dialog;
    @BindView(R.id.warning_dialog_title_tv)
    TextView warningDialogTitleTv;
    @BindView(R.id.scanfortest_sn_tv)
    TextView scanfortestSnTv;
    @BindView(R.id.scanfortest_tbox_version_tv)
    TextView scanfortestTboxVersionTv;
    @BindView(R.id.warning_dialog_positive_bt)
    Button warningDialogPositiveBt;
    @BindView(R.id.scanfortest_sim_status_tv)
    TextView scanfortestSimStatusTv;

    public DialogCallback callback;

    public ScanForTestTipsDialog(Context context) {
        initView(context, R.layout.dialog_scanfortest_tips);

    }

    public TextView getSnTv() {
        return scanfortestSnTv;
    }
    public TextView getSimStatusTv() {
        return scanfortestSimStatusTv;
    }
    public TextView getTboxVersionTv() {
        return scanfortestTboxVersionTv;
    }


    public void show() {
        dialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();
        // Only outside touches are blocked; the back key can still cancel the dialog, and that
        // path skips the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // Detaching from an earlier dialog's window lets show be called again on the same
        // instance.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        window.setContentView(contentView);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 初始化布局
     *
     * @param context
     * @param resId   布局资源ID
     */
    public final void initView(Context context, int resId) {
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(resId, null);
        warningDialogTitleTv = contentView.findViewById(R.id.warning_dialog_title_tv);
        scanfortestSnTv = contentView.findViewById(R.id.scanfortest_sn_tv);
        scanfortestTboxVersionTv = contentView.findViewById(R.id.scanfortest_tbox_version_tv);
        scanfortestSimStatusTv = contentView.findViewById(R.id.scanfortest_sim_status_tv);

        warningDialogPositiveBt = contentView.findViewById(R.id.warning_dialog_positive_bt);
        // Taps within 1000 ms after an accepted one are dropped, so onConfirm runs once per burst
        // of taps.
        ClickUtils.applySingleDebouncing(warningDialogPositiveBt, 1000, v -> onPositiveClick(v));
    }

    /**
     * The callback runs first and dismiss second, so the dialog is still showing while the
     * callback runs.
     */
    public final void onPositiveClick(View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }


}
