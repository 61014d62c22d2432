/*
 * Lets the user pick a distance and shows warning dialogs. initView fills distanceValues and
 * builds the picker over them. A click on switchButton opens the picker, and its confirm button
 * pushes the chosen value into the distance text view. Two other clickable views open a warning
 * dialog with enable or disable text. distanceValues must be filled before initPicker hands the
 * list to the picker.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import com.bigkoo.pickerview.view.OptionsPickerView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.WarningDialog;

import java.util.ArrayList;

/**
 * 设备设置页面
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
public class DeviceSettingsActivity extends BaseActivity {
    @BindView(R.id.auto_lock_switch)
    Switch bleAutoLockSwitch;
    @BindView(R.id.auto_unlock_swith)
    Switch bleAutoUnlockSwitch;
    @BindView(R.id.auto_close_door_switch)
    Switch bleAutoCloseDoorSwitch;
    @BindView(R.id.auto_open_door_switch)
    Switch bleAutoOpenDoorSwitch;
    @BindView(R.id.distance_value_tv)
    TextView bleDistanceValueTv;
    //距离选择控件
    public OptionsPickerView distancePicker;
    //距离数值
    public ArrayList distanceValues = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_device;
    }

    @Override
    public void initListeners() {
    }

    //设置页面标题，初始化列表
    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.setting_car_device);
        //填充-100～0的距离数值
        fillDistanceValues();
        //初始化数值选择控件
        initPicker();
    }

    //距离选择弹窗
    private void initPicker() {
        // The custom layout replaces the picker's own buttons, so bindPickerButtons wires confirm
        // and cancel. The selection callback runs only when confirm calls returnData.
        distancePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (option1, option2, option3, view) -> onDistanceSelected(option1, option2, option3, view))
                .setLayoutRes(R.layout.dialog_pickerview, v -> bindPickerButtons(v))
                .setCenterLabel(true).setOutSideCancelable(true).setDividerType(WheelView.DividerType.FILL).build();
        // Only one list is given, so only the first wheel is used and onDistanceSelected reads
        // option1 alone.
        distancePicker.setPicker(distanceValues);
    }

    //在列表中填充-100～0的数值
    private void fillDistanceValues() {
        // Steps of 5 from -100 give -100, -95, ..., -5, twenty values. The loop stops before 0, so
        // 0 is not offered, and index i holds -100 + 5i.
        for (int i = -100; i < 0; i += 5) {
            distanceValues.add(i);
        }
    }

    //点击事件
    @OnClick({R.id.switchButton, R.id.auto_open_door_view, R.id.disable_warning_view})
    public void onViewClicked(View view) {
        // Only these three ids have cases; any other id routed here, such as the four switches
        // that the binding also forwards, passes through without action.
        switch (view.getId()) {
            case R.id.switchButton:
                //距离选择弹窗
                distancePicker.show(view);
                break;
            case R.id.auto_open_door_view:
                //开启警告弹窗
                showWarning(true);
                break;
            case R.id.disable_warning_view:
                //关闭警告弹窗
                showWarning(false);
                break;
        }
    }


    //弹窗警告提示，根据flag的值判断是开启还是关闭
    public final void showWarning(boolean flag) {
        //显示警告弹窗
        final WarningDialog warning = new WarningDialog(this);
        // A new dialog is built on each call; flag only selects its content text.
        if (flag) {
            warning.getContentTextView().setText(R.string.setting_device_warning_enable);
        } else {
            warning.getContentTextView().setText(R.string.setting_device_warning_disable);
        }
        warning.show();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    //绑定距离选择弹窗的两个点击事件
    public final void bindPickerButtons(View v) {
        // Both ids must exist in the dialog_pickerview root, or findViewById returns null and
        // setting a listener throws.
        Button confirm = v.findViewById(R.id.confirm_btn);
        Button cancel = v.findViewById(R.id.cancel_btn);
        confirm.setOnClickListener(view -> onPickerConfirmClicked(view));
        cancel.setOnClickListener(view -> onPickerCancelClicked(view));
    }

    // 设置蓝牙距离离开控件选择值
    public final void onDistanceSelected(int option1, int option2, int options3, View v) {
        // option1 indexes distanceValues; for example, index 2 gives -90, which is formatted into
        // the text view.
        bleDistanceValueTv.setText(getString(R.string.setting_device_distance_format, distanceValues.get(option1)));
    }

    //选择距离确认键
    public final void onPickerConfirmClicked(View view) {
        // returnData passes the wheel's current position to onDistanceSelected before dismiss
        // closes the dialog.
        distancePicker.returnData();
        distancePicker.dismiss();
    }

    //选择距离放弃键
    public final void onPickerCancelClicked(View view) {
        // Closing without returnData leaves the text view with its previous value.
        distancePicker.dismiss();
    }
}
