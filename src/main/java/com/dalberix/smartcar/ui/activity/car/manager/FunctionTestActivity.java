/*
 * Test screen whose three rows each open another screen. One row opens ChangeDeviceTwoActivity.
 * Another opens CarAddWayActivity with an int extra. The third opens CarAddWayActivity with a
 * boolean extra through an activity-result launcher. If the launched screen returns a true boolean
 * flag, this screen finishes as well.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import base.BaseActivity;
import app.strings.StringDecoder;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberix.smartcar.R;

public class FunctionTestActivity extends BaseActivity {
    @BindView(R.id.system_settings_vibration_rly)
    RelativeLayout systemSettingsVibrationRly;
    @BindView(R.id.system_settings_boot_time_rly)
    RelativeLayout systemSettingsBootTimeRly;

    @BindView(R.id.system_settings_msg_lyt)
    RelativeLayout systemSettingsMsgLyt;


    /**
     * The vibration row opens ChangeDeviceTwoActivity, the boot-time row uses the result launcher
     * and the message row starts CarAddWayActivity plainly.
     */
    @OnClick({R.id.system_settings_vibration_rly, R.id.system_settings_boot_time_rly, R.id.system_settings_msg_lyt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.system_settings_vibration_rly: {
                startActivity(new Intent(context, ChangeDeviceTwoActivity.class));
                break;
            }
            case R.id.system_settings_boot_time_rly: {
                startCarAddWayForResult();
                break;
            }
            case R.id.system_settings_msg_lyt: {
                startCarAddWay();
                break;
            }
        }
    }

    /**
     * Puts the int 1 under a decoded key and starts the screen without expecting a result.
     */
    public final void startCarAddWay() {
        Intent intent = new Intent(context, CarAddWayActivity.class);
        intent.putExtra(StringDecoder.l("", ""), 1);
        startActivity(intent);
    }

    /**
     * Puts true under a decoded key and launches through activityLauncher, so initListeners must
     * already have set the launcher.
     */
    public final void startCarAddWayForResult() {
        Intent intent = new Intent(context, CarAddWayActivity.class);
        intent.putExtra(StringDecoder.l("", ""), true);
        activityLauncher.launch(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_function_test;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.function_test);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 启动页面并接收返回结果
     */
    public ActivityResultLauncher activityLauncher;

    /**
     * 初始化Launcher
     */
    @Override
    public void initListeners() {
        // Under AndroidX rules this registration has to happen before the activity reaches
        // STARTED. The raw result is cast to ActivityResult before it is handled.
        activityLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> handleActivityResult((ActivityResult) result));
    }

    /**
     * 处理返回结果，返回的标记为 true 时结束当前页面
     */
    private void handleActivityResult(ActivityResult result) {
        // A result with no Intent data is ignored. A missing boolean extra defaults to false, so
        // the screen finishes only when the flag is explicitly true.
        if (null == result.getData()) {
            return;
        }
        boolean shouldFinish = result.getData().getBooleanExtra(StringDecoder.l("", ""), false);
        if (shouldFinish) {
            finish();
        }
    }
}
