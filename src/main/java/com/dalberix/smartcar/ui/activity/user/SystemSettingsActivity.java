/*
 * Settings hub whose four rows each open another settings screen: boot time, message settings,
 * vibration and voice. ButterKnife sends the clicks to onViewClicked, which starts the matching
 * activity; nothing is stored on this screen.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.activity.msg.MsgSettingListActivity;

import base.BaseActivity;

/**
 * 系统设置
 */

public class SystemSettingsActivity extends BaseActivity {

    /**
     * Only three rows are held as fields; the voice row exists only as a click target in
     * SystemSettingsActivity_ViewBinding.
     */
    @BindView(R.id.system_settings_vibration_rly)
    RelativeLayout systemSettingsVibrationRly;
    @BindView(R.id.system_settings_bootTime_rly)
    RelativeLayout systemSettingsBootTimeRly;
    @BindView(R.id.system_settings_msg_lyt)
    RelativeLayout systemSettingsMsgLyt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_settings;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.system_settings);
    }

    @OnClick({
            2131231831,
            2131231833,
            2131231835,
            2131231836
    })
    public void onViewClicked(View view) {
        // Each case only starts an activity without finishing, so this screen stays on the back
        // stack underneath.
        switch (view.getId()) {
            case R.id.system_settings_bootTime_rly:
                startActivity(new Intent(this, BootTimeSettingsActivity.class));
                break;
            case R.id.system_settings_msg_lyt:
                startActivity(new Intent(this, MsgSettingListActivity.class));
                break;
            case R.id.system_settings_vibration_rly:
                startActivity(new Intent(this, VibrateSettingsActivity.class));
                break;
            case R.id.system_settings_voice_rly:
                startActivity(new Intent(this, VoiceSettingsActivity.class));
                break;
        }
    }


    @Override
    public void handleMessage(Message msg) {
    }

}
