/*
 * Settings screen that lets the user change the password, check for updates, clear the cache, pass
 * the app-lock check, open DestroyCountActivity and log out. ButterKnife fills the five
 * TrbMenuItem fields and sends all six row clicks to onViewClicked, which dispatches on the view
 * id. The cache row's trailing text follows the cache directory's size through updateCacheSize,
 * once at start and again after each clear. Logout tears down the Bluetooth link and the WebSocket
 * held by App, then clears data and returns to LoginActivity.
 */
package com.dalberix.smartcar.ui.activity.user;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import app.util.AesCrypto;
import app.util.AppUpdater;
import app.util.AppUtil;

import callback.DialogCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.telravio.android.trbview.menu.TrbMenuItem;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.activity.login.ChangePwdActivity;
import com.dalberix.smartcar.ui.activity.login.LoginActivity;
import com.dalberix.smartcar.ui.view.InputDialog;

import base.BaseActivity;

/**
 * 安全与设置
 */

public class SafetySettingsActivity extends BaseActivity {

    /**
     * Filled by SafetySettingsActivity_ViewBinding from
     * R.id.change_pwd_on_click_safety_settings_activity; the four fields below are filled the same
     * way from their matching ids.
     */
    @BindView(2131231111)
    TrbMenuItem changePwdOnClickSafetySettingsActivity;
    @BindView(2131231118)
    TrbMenuItem checkUpdateOnClickSafetySettingsActivity;
    @BindView(2131231136)
    TrbMenuItem clearCacheOnClickSafetySettingsActivity;
    @BindView(2131230854)
    TrbMenuItem applockOnClickSafetySettingsActivity;
    @BindView(2131231188)
    TrbMenuItem destorycountOnClickSafetySettingsActivity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety_settings;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.setting);
        checkUpdateOnClickSafetySettingsActivity.endTextView.setText(AppUtil.getVersionName(this));
        // Runs once here so the cache row shows a size before any clear happens.
        updateCacheSize();
    }

    /**
     * The list has six ids but the class has only five fields: the logout row is never stored and
     * is handled only through its click.
     */
    @OnClick({
            2131231111,
            2131231118,
            2131231136,
            2131230854,
            2131231188,
            2131231505,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pwd_on_click_safety_settings_activity:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.check_update_on_click_safety_settings_activity:
                new AppUpdater().checkVersion(this, false, App.getInstance().appVersion);
                break;
            case R.id.clear_cache_on_click_safety_settings_activity:
                // Loading must be shown before the refresh is posted, because refreshCacheState is
                // what hides it again.
                showLoading(false);
                clearCache();
                // Deletion has already run synchronously on the UI thread; the refresh is posted
                // 1000 ms later on the cache row, so the loading indicator stays for at least one
                // second before the size is recomputed.
                clearCacheOnClickSafetySettingsActivity.postDelayed(this::refreshCacheState, 1000);
                break;
            case R.id.applock_on_click_safety_settings_activity:
                showAppLockDialog();
                break;
            case R.id.destorycount_on_click_safety_settings_activity:
                startActivity(new Intent(this, DestroyCountActivity.class));
                break;
            case R.id.logout_on_click_safety_settings_activity:
                logout();
                break;
        }
    }


    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Empties the cache directory but keeps the directory itself, so getCacheDir still points at a
     * valid folder for the size query that follows.
     */
    public final void clearCache() {
        FileUtils.deleteAllInDir(getCacheDir());
    }

    /**
     * Posted callback for the clear-cache click: it refreshes the size first, then hides the
     * loading shown before the clear.
     */
    public final void refreshCacheState() {
        updateCacheSize();
        hideLoading();
    }

    /**
     * FileUtils returns the directory size as a formatted string; an empty result leaves the row's
     * previous text in place, so an old size can stay visible.
     */
    public final void updateCacheSize() {
        String size = FileUtils.getSize(getCacheDir());
        if (!TextUtils.isEmpty(size)) {
            clearCacheOnClickSafetySettingsActivity.endTextView.setText(size);
        }
    }

    /**
     * Bluetooth teardown runs only when a service exists and its connectionState is 1, in this
     * order: stop auto-connect, disconnect, close the GATT. The WebSocket is then closed if
     * present, App data is cleared, all activities are finished and the push account is unbound
     * before LoginActivity starts with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void logout() {
        if (App.getInstance().getBluetoothService()!= null) {
            // 断开蓝牙连接
            if (App.getInstance().getBluetoothService().connectionState == 1) {
                // 停止自动连接
                App.getInstance().getBluetoothService().stopAutoConnect();
                // 断开蓝牙连接
                App.getInstance().getBluetoothService().disconnect();
                App.getInstance().getBluetoothService().closeGatt();
            }
        }
        // 断开webSocket
        if (App.getInstance().webSocket != null) {
            App.getInstance().webSocket.close();
        }
        // 清楚数据
        App.clearCache();
        // 结束页面
        App.finishAllActivities();
        App.getInstance().unbindPushAccount();
        // 跳转回登录页面
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // 显示应用锁InputDialog
    private void showAppLockDialog() {
        // Asks for the app-lock password and opens the pattern screen only after the typed value
        // matches the stored one.
        InputDialog dialog = new InputDialog(this);
        dialog.getTitleTv().setText(R.string.applock);
        // 设置回调监听
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                //点击提交
                String input = dialog.getEditText().getText().toString();
                // Empty input shows a centered toast and marks the field in error without reading
                // storage.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.make()
                            .setGravity(Gravity.CENTER, 0, 0)
                            // 输入内容不能为空
                            .show(R.string.input_can_not_empty);
                    dialog.getEditText().showError();
                } else {
                    // 判断输入是否正确
                    String encryptSafetyPassword = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
                    if (TextUtils.equals(encryptSafetyPassword, AesCrypto.encrypt(input))) {
                        // 关闭输入法
                        KeyboardUtils.hideSoftInput(dialog.getDialog().getWindow());
                        // 跳转绘制手势页面
                        startActivity(new Intent(SafetySettingsActivity.this, AppPatternLockActivity.class));
                        SafetySettingsActivity.this.finish();
                    } else {
                        // 提交失败就显示提示文字
                        dialog.getHintTv().setVisibility(View.VISIBLE);
                        dialog.getEditText().showError();
                    }

                }

            }

            // Cancel only hides the soft keyboard through the dialog's window.
            @Override
            public void onCancel() {
                //点击取消
                KeyboardUtils.hideSoftInput(dialog.getDialog().getWindow());
            }
        });
        // 显示dialog
        dialog.show();
    }

}
