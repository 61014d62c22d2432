/*
 * Shows one check box for the default boot time setting, stored in UsualParams. initView copies
 * the stored value into the box, and each click writes the box's new state back. The value is read
 * only when the screen is built.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import base.BaseActivity;

public class BootTimeSettingsActivity extends BaseActivity {

    @BindView(R.id.system_settings_boottime_cb)
    AppCompatCheckBox systemSettingsBoottimeCb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boot_time_settings;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.system_settings_boottime);
        boolean boottime_enable = UsualParams.getInstance().isEnableDefaultBootTime();
        systemSettingsBoottimeCb.setChecked(boottime_enable);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initListeners() {

    }

    @OnClick({R.id.system_settings_boottime_cb})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.system_settings_boottime_cb) {
            // The box has already toggled when the click arrives, so this is the value the user
            // just chose.
            boolean boottime_enable = systemSettingsBoottimeCb.isChecked();
            UsualParams.getInstance().setEnableDefaultBootTime(boottime_enable);
        }
    }
}
