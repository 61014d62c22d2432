/*
 * Screen that shows, and lets the user change, whether three vehicle functions (window, trunk,
 * air) are shown or hidden. initView reads the three stored flags from the UsualParams singleton
 * to label each row. It also shows either the window config block or a "no config needed" text,
 * depending on isCtrlWindow. Tapping a row opens an OptionDialog for that type, and a chosen
 * option goes through forwardUpdateConfig to a form POST. On success, applyConfigResult writes the
 * new flag back to UsualParams, relabels the row and opens a result dialog, whose confirm button
 * reopens the option dialog for the same type.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import base.BaseActivity;
import callback.DialogCallback;
import app.listener.SettingsListener;
import app.dialog.OptionDialog;
import app.dialog.TitleMessageDialog;
import app.strings.StringDecoder;

import app.rx.autodispose.AutoDispose;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;

/**
 * 功能控件的配置
 */
public class FunctionConfigActivity extends BaseActivity {

    @BindView(R.id.tv_func_window)
    TextView tv_func_window;

    @BindView(R.id.tv_func_trunk)
    TextView tv_func_trunk;

    @BindView(R.id.tv_func_air)
    TextView tv_func_air;

    @BindView(R.id.ll_window_config)
    LinearLayoutCompat ll_window_config;

    @BindView(R.id.tv_noneed_config)
    TextView tv_noneed_config;

    @Override
    public int getLayoutId() {
        return R.layout.activity_config;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.station_app_name);
        // The flags are strings, not booleans, and each is matched against decoded constants to
        // pick its label. A value that matches no constant gets the fixed resource id on the last
        // branch. Because equals is called on the flag itself, a null flag would throw a
        // NullPointerException here.
        String isShowWindow = UsualParams.getInstance().isShowWindow();
        String isShowTrunk = UsualParams.getInstance().isShowTrunk();
        String isShowAir = UsualParams.getInstance().isShowAir();
        tv_func_window.setText(isShowWindow.equals(StringDecoder.l("", "")) ? R.string.str_visible : isShowWindow.equals(StringDecoder.l("", "")) ? R.string.str_gone : 2131755691);
        tv_func_trunk.setText(isShowTrunk.equals(StringDecoder.l("", "")) ? R.string.str_visible : isShowTrunk.equals(StringDecoder.l("", "")) ? R.string.str_gone : 2131755691);
        tv_func_air.setText(isShowAir.equals(StringDecoder.l("", "")) ? R.string.str_visible : isShowAir.equals(StringDecoder.l("", "")) ? R.string.str_gone : 2131755691);
        // Exactly one of the two blocks ends up visible: the window config block when isCtrlWindow
        // is true, otherwise the no-config text.
        if (UsualParams.getInstance().isCtrlWindow()) {
            // 控制车窗
            ll_window_config.setVisibility(View.VISIBLE);
            tv_noneed_config.setVisibility(View.GONE);
        } else {
            // 不控制车窗
            ll_window_config.setVisibility(View.GONE);
            tv_noneed_config.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * One handler serves all three row layouts. Each case passes its decoded type key to
     * showConfigDialog, and that same key later selects the dialog texts, the value sent in the
     * request and the stored flag that gets updated.
     */
    @OnClick({R.id.config_window_layout, R.id.config_trunk_layout, R.id.config_air_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.config_window_layout:
                showConfigDialog(StringDecoder.l("", ""));
                break;
            case R.id.config_trunk_layout:
                showConfigDialog(StringDecoder.l("", ""));
                break;
            case R.id.config_air_layout:
                showConfigDialog(StringDecoder.l("", ""));
                break;
            default:
                break;
        }
    }

    /**
     * Title, message and icon are each picked by comparing type with the decoded keys in turn. Any
     * type that matches neither of the first two keys falls to the air branch.
     */
    private void showConfigDialog(String type) {
        OptionDialog optionDialog = new OptionDialog(this);
        optionDialog.getTitleView().setText(StringDecoder.l("", "").equals(type) ? R.string.str_window : StringDecoder.l("", "").equals(type) ? R.string.str_trunk : R.string.str_air);
        optionDialog.getMessageView().setText(StringDecoder.l("", "").equals(type) ? R.string.str_window_desc : StringDecoder.l("", "").equals(type) ? R.string.str_trunk_desc : R.string.str_air_desc);
        Glide.with(this).load(StringDecoder.l("", "").equals(type) ? R.drawable.ic_config_window : StringDecoder.l("", "").equals(type) ? R.drawable.ic_config_trunk : R.drawable.ic_config_ac).into(optionDialog.getIconView());
        // The request is sent only when one of the two radios is checked; otherwise a
        // type-specific toast asks for a choice and nothing is sent. isSelectFirst is passed on as
        // isShow, so the first radio means show.
        optionDialog.setListener(new SettingsListener() {
            @Override
            public void onChanged(boolean isSelectFirst) {
                if (optionDialog.getFirstRadio().isChecked() || optionDialog.getSecondRadio().isChecked()) {
                    // 已经选则了要显示还是隐藏
                    forwardUpdateConfig(FunctionConfigActivity.this, isSelectFirst, type);
                } else {
                    // 没有做任何选择
                    if (StringDecoder.l("", "").equals(type)) {
                        ToastUtils.showShort(R.string.toast_select_window_type);
                    } else if (StringDecoder.l("", "").equals(type)) {
                        ToastUtils.showShort(R.string.toast_select_trunk_type);
                    } else {
                        ToastUtils.showShort(R.string.toast_select_air_type);
                    }
                }
            }
        });
        optionDialog.show();
    }

    /**
     * 请求接口，发送配置
     *
     * @param isShow 是否显示
     */
    private void requestUpdateConfig(boolean isShow, String type) {
        showLoading();
        HttpClient.postForm(Url.updateConfig)
                .add(StringDecoder.l("", ""), type)
                .add(StringDecoder.l("", ""), isShow ? 1 : 0)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(str -> applyConfigResult(type, isShow, str), (OnError) this::showConfigError);
    }

    /**
     * Stores the new flag in UsualParams as a string constant and relabels only the matching row,
     * then opens the result dialog. For example, the window key with isShow false stores the
     * window "hidden" value and sets tv_func_window to str_gone, so the fallback label from
     * initView is never shown after this.
     */
    public final void applyConfigResult(String type, boolean isShow, String str) {
        hideLoading();
        if (StringDecoder.l("", "").equals(type)) {
            UsualParams.getInstance().setShowWindow(isShow ? StringDecoder.l("", "") : StringDecoder.l("", ""));
            tv_func_window.setText(isShow ? R.string.str_visible : R.string.str_gone);
        } else if (StringDecoder.l("", "").equals(type)) {
            UsualParams.getInstance().setShowTrunk(isShow ? StringDecoder.l("", "") : StringDecoder.l("", ""));
            tv_func_trunk.setText(isShow ? R.string.str_visible : R.string.str_gone);
        } else {
            UsualParams.getInstance().setShowAir(isShow ? StringDecoder.l("", "") : StringDecoder.l("", ""));
            tv_func_air.setText(isShow ? R.string.str_visible : R.string.str_gone);
        }
        showResultDialog(isShow, type);
    }

    /**
     * On failure the stored flags and row labels stay as they were; only the ErrorInfo message is
     * shown, as a centered toast.
     */
    public final void showConfigError(ErrorInfo e) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(e.getErrMsg());
    }

    /**
     * The message is chosen by type and isShow. Confirm reopens the option dialog for the same
     * type, and cancel finishes this screen. The listener is attached after show().
     */
    private void showResultDialog(boolean isShow, String type) {
        TitleMessageDialog tipsDialog = new TitleMessageDialog(this);
        tipsDialog.getTitleView().setText(R.string.str_config_succ);
        tipsDialog.getTitleView().setTextSize(18);
        if (StringDecoder.l("", "").equals(type)) {
            tipsDialog.getMessageView().setText(isShow ? R.string.str_config_succ_desc_isshow_window : R.string.str_config_succ_desc_notshow_window);
        } else if (StringDecoder.l("", "").equals(type)) {
            tipsDialog.getMessageView().setText(isShow ? R.string.str_config_succ_desc_isshow_trunk : R.string.str_config_succ_desc_notshow_trunk);
        } else {
            tipsDialog.getMessageView().setText(isShow ? R.string.str_config_succ_desc_isshow_air : R.string.str_config_succ_desc_notshow_air);
        }
        tipsDialog.getMessageView().setVisibility(View.VISIBLE);
        tipsDialog.getMessageView().setTextColor(getColor(R.color.dim_gray));
        tipsDialog.getMessageView().setTextSize(15);
        tipsDialog.getConfirmButton().setText(R.string.str_continue_config);
        tipsDialog.getCancelButton().setText(R.string.back);
        tipsDialog.show();
        tipsDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                // 继续配置
                forwardShowConfigDialog(FunctionConfigActivity.this, type);
            }

            @Override
            public void onCancel() {
                // 返回上一页
                FunctionConfigActivity.this.finish();
            }
        });
    }

    /**
     * Static pass-throughs that let the anonymous listeners call the private request and dialog
     * methods on a given activity.
     */
    public static void forwardUpdateConfig(FunctionConfigActivity activity, boolean isShow, String type) {
        activity.requestUpdateConfig(isShow, type);
    }

    public static void forwardShowConfigDialog(FunctionConfigActivity activity, String type) {
        activity.showConfigDialog(type);
    }

}
