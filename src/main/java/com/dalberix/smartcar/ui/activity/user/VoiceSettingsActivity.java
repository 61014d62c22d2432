package com.dalberix.smartcar.ui.activity.user;

import com.blankj.utilcode.util.SPUtils;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import base.BaseActivity;

public class VoiceSettingsActivity extends BaseActivity {
    @BindView
    AppCompatCheckBox systemSettingsVibrationCb;

    @Override
    public int getLayoutId() {
        return R.layout.system_settings_voice;
    }

    @Override
    public void initListeners() {}

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.system_setting_sonic_wake_up);
        systemSettingsVibrationCb.setChecked(SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), true));
    }

    @Override
    public void handleMessage(Message message) {}

    @OnClick
    public void onViewClicked(final View view) {
        if (view.getId() == R.id.systemSettingsVibrationCb)
            SPUtils.getInstance().put(StringDecoder.decode("", ""), systemSettingsVibrationCb.isChecked());
    }
}
