/*
 * Screen for turning the stored auto-lock setting on or off, toggling two related switches and
 * opening a distance screen. Changes go to the app's Bluetooth service only while its
 * connectionState is 1. initView fills the controls from UsualParams and SPUtils, and
 * onViewClicked routes taps from four bound views. ConfirmDialog and TwoButtonDialog callbacks
 * then persist the choice and send a lock state or a location-control command built by
 * buildControlByte. The service state listener set in initListeners can resync the main switch or
 * close the screen.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.ConfirmDialog;
import app.dialog.TwoButtonDialog;

import com.blankj.utilcode.util.SPUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.strings.StringDecoder;

import app.util.AppConstants;
import app.util.CallbackHandler;
import app.util.LogUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import callback.DialogCallback;

@SuppressLint("UseSwitchCompatOrMaterialCode")
public class AutoBleOneActivity extends base.BaseActivity {
    @BindView(2131231691)
    RelativeLayout rlDiatance;

    @BindView(2131230878)
    AppCompatCheckBox bleAutoSwitch;

    @BindView(2131230863)
    AppCompatCheckBox autoLockSwitch;

    @BindView(2131230864)
    AppCompatCheckBox autoUnlockSwitch;

    /**
     * Shown only while auto-lock is disabled, as decided in updateSwitchStates.
     */
    @BindView(2131231406)
    ImageButton ivShadow;
    @Override
    public int getLayoutId() {
        return 2131427363;
    }

    @Override
    public void initView(Bundle bundle) {
        getTitleView().setText(2131755135);

        // Starts from the stored auto-lock flag; updateSwitchStates then fills the other two
        // switches and the shadow from stored values.
        bleAutoSwitch.setChecked(UsualParams.getInstance().isEnableAutoLock());
        bleAutoSwitch.setFocusable(true);
        bleAutoSwitch.setClickable(true);
        updateSwitchStates();  // 初始化控制view状态
    }




    @OnClick({R.id.ble_auto_switch_auto_ble_one, R.id.auto_unlock_switch_auto_ble_one, R.id.auto_lock_switch_auto_ble_one, R.id.rl_diatance_auto_ble_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ble_auto_switch_auto_ble_one:
                // A checkbox toggles its checked state before the click listener runs, so
                // isChecked here is the new value the user asked for.
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1){
                    // Turning on waits for the dialog to confirm; turning off takes effect at
                    // once, saves false, shows a toast and closes the screen.
                    if (bleAutoSwitch.isChecked()){
                        showEnableAutoLockDialog();
                    }else {
                        App.getInstance().getBluetoothService().sendLockState(false);
                        UsualParams.getInstance().setEnableAutoLock(false);
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(2131755163));
                        finish();
                    }
                } else {
                    // Without a connected service the tap is undone: the switch is reset to the
                    // stored flag, so nothing changes.
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(2131755763));
                    bleAutoSwitch.setFocusable(false);
                    bleAutoSwitch.setChecked(UsualParams.getInstance().isEnableAutoLock());
                }
                break;

            case R.id.rl_diatance_auto_ble_one:  //设置距离
                // Request code 222 is not checked on return; onActivityResult closes this screen
                // for resultCode 666 from any request.
                startActivityForResult(new Intent(this, AutoBleTwoActivity.class), 222);
                break;

            case R.id.auto_unlock_switch_auto_ble_one:
                // Checking needs confirmation with index 1; unchecking stores true at once and, if
                // connected, turns the service's toasts off before sending the control byte.
                if (autoUnlockSwitch.isChecked()) {
                    showConfirmDialog(1);
                } else {
                    SPUtils.getInstance().put(StringDecoder.decode("", ""),true);
                    if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                        App.getInstance().getBluetoothService().toastEnabled = false;
                        App.getInstance().getBluetoothService().sendLocationControl(true,
                                AppConstants.scaleFactor, AppConstants.scaleFactorAlt, buildControlByte());
                    }
                }
                break;

            case R.id.auto_lock_switch_auto_ble_one:
                // Same flow for the lock switch, which uses index 0 in the dialog.
                if (autoLockSwitch.isChecked()) {
                    showConfirmDialog(0);
                } else {
                    SPUtils.getInstance().put(StringDecoder.decode("", ""),true);
                    if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                        App.getInstance().getBluetoothService().toastEnabled = false;
                        App.getInstance().getBluetoothService().sendLocationControl(true,
                                AppConstants.scaleFactor, AppConstants.scaleFactorAlt, buildControlByte());
                    }
                }
                break;
        }

    }

    // 显示确认弹窗
    public final void showConfirmDialog(final int switchIndex) {
        // onCancel only unchecks the switch, restoring its state from before the tap; for example,
        // showConfirmDialog(0) followed by cancel leaves autoLockSwitch unchecked. onConfirm
        // stores false, which updateSwitchStates reads as checked, and sends the command if
        // connected. Indices other than 0 or 1 do nothing on confirm but uncheck the unlock switch
        // on cancel.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.show();
                confirmDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {
                        if (switchIndex == 0) {
                            autoLockSwitch.setChecked(false);
                        } else {
                            autoUnlockSwitch.setChecked(false);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (switchIndex == 0) {
                            SPUtils.getInstance().put(StringDecoder.decode("", ""),false);
                            if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                                App.getInstance().getBluetoothService().toastEnabled = false;
                                App.getInstance().getBluetoothService().sendLocationControl(true,
                                        AppConstants.scaleFactor, AppConstants.scaleFactorAlt, getControlByte(AutoBleOneActivity.this));
                            }
                        } else if (switchIndex == 1) {
                            SPUtils.getInstance().put(StringDecoder.decode("", ""),false);
                            if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                                App.getInstance().getBluetoothService().toastEnabled = false;
                                App.getInstance().getBluetoothService().sendLocationControl(true,
                                        AppConstants.scaleFactor, AppConstants.scaleFactorAlt, getControlByte(AutoBleOneActivity.this));
                            }
                        }
                    }
                });
    }

    // 显示双按钮确认对话框
    private void showEnableAutoLockDialog() {
        // onCancel unchecks the main switch, undoing the tap that opened the dialog; onConfirm
        // saves and sends the enabled state, then blocks the switch for 2000 ms.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
        twoButtonDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                bleAutoSwitch.setChecked(false);  // 取消并更新UI
            }

            @Override
            public void onConfirm() {
                UsualParams.getInstance().setEnableAutoLock(true);

                App.getInstance().getBluetoothService().sendLockState(true);

                // Focus and clicks are both blocked, so the switch cannot be toggled again until
                // the delayed task below re-enables it.
                bleAutoSwitch.setFocusable(false);
                bleAutoSwitch.setClickable(false);

                // 2秒后恢复点击状态
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The unbind step nulls this field, so the task does nothing if the views
                        // were released during the delay.
                        if (bleAutoSwitch!=null) {
                            bleAutoSwitch.setFocusable(true);
                            bleAutoSwitch.setClickable(true);
                            // Re-reads stored state so the shadow hides now that the flag is true,
                            // then sends location control with fixed values 31 and 35 instead of
                            // the AppConstants factors.
                            refreshSwitchStateStatic(AutoBleOneActivity.this);
                            if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                                App.getInstance().getBluetoothService().sendLocationControl(true,
                                        31.0F, 35.0F, getControlByte(AutoBleOneActivity.this));
                            }
                        }
                    }
                }, 2000L);
            }
        });
        twoButtonDialog.show();
    }

    // 处理Activity结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored, so any child that returns 666 closes this screen too.
        if (resultCode == 666) {   // 关闭当前页面
            finish();
        }
    }

    // 根据开关状态更新控件可见性/选中状态
    public final void updateSwitchStates() {
        if (UsualParams.getInstance().isEnableAutoLock()) {
            ivShadow.setVisibility(View.GONE);
        }else {
            ivShadow.setVisibility(View.VISIBLE);
        }
        // Each switch is checked only when its stored flag is false; a missing key reads as true,
        // so on first launch both start unchecked.
        autoLockSwitch.setChecked(!SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""),true));
        autoUnlockSwitch.setChecked(!SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""),true));
    }

    // 构建控制命令字节
    private byte buildControlByte() {

        // getBoolean without a default returns false for a missing key, so unset flags leave their
        // bits clear.
        boolean bit5Enabled = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));
        boolean bit6Enabled = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));

        // Base 0x06 keeps bits 1 and 2 set in every result; for example, first flag true and
        // second false gives 0x26, and both true gives 0x66.
        byte control = 0x06;
        if (bit5Enabled) control |= 0x20;
        if (bit6Enabled) control |= 0x40;

        return control;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The null check covers a call from the service listener after the views have been unbound.
     */
    private void syncAutoLockSwitch() {
        if (bleAutoSwitch != null) {
            bleAutoSwitch.setChecked(
                    UsualParams.getInstance().isEnableAutoLock()
            );
        }
    }

    private void handleResult(int result) {
        LogUtils.debug(StringDecoder.decode("", "") + result);
        // Result 1 resyncs the main switch with the stored flag, 0 closes the screen, and any
        // other value is only logged.
        switch (result) {
            case 1:
                syncAutoLockSwitch();
                break;

            case 0:
                finish();
                break;
        }
    }

    @Override
    public void initListeners() {
        // Registered only if the service exists when this runs; a service created later gets no
        // listener from here.
        if (App.getInstance().getBluetoothService() != null){
            App.getInstance().getBluetoothService().setStateListener(this::handleResult);
        }

    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * These static helpers let anonymous callbacks reach instance methods through an explicit
     * activity; getHandler returns the static handler that the delayed re-enable posts to.
     */
    public static void refreshSwitchStateStatic(AutoBleOneActivity activity) {
        activity.updateSwitchStates();
    }

    public static byte getControlByte(AutoBleOneActivity activity){
        return activity.buildControlByte();
    }

    public static CallbackHandler getHandler(){
        return handler;
    }
}
