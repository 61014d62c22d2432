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

public class VibrateSettingsActivity extends BaseActivity {
    @BindView
    AppCompatCheckBox systemSettingsVibrationCb;

    @Override
    public int getLayoutId() {
        return R.layout.system_settings_vibrate;
    }

    @Override
    public void initListeners() {}

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.system_setting_vibrate_intensity);
        systemSettingsVibrationCb.setChecked(UsualParams.getInstance().isEnableVibration());
    }

    @Override
    public void handleMessage(Message message) {}

    @OnClick
    public void onViewClicked(final View view) {
        if (view.getId() == R.id.systemSettingsVibrationCb)
            UsualParams.getInstance().setEnableVibration(systemSettingsVibrationCb.isChecked());
    }
}
