/*
 * Lets the user turn the pattern lock on or off and reach the screen for changing the pattern. The
 * stored flag and pattern live in UsualParams. onResume copies the stored flag into the switch and
 * shows the change-pattern row only while the lock is enabled. This also refreshes the screen
 * after returning from PatternLockerSettingActivity.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.telravio.android.trbview.menu.TrbMenuItem;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import base.BaseActivity;

public class AppPatternLockActivity extends BaseActivity {

    @BindView(R.id.pattern_lock_switch)
    AppCompatCheckBox patternLockSwitch;
    @BindView(R.id.change_pattern_pwd)
    TrbMenuItem changePatternPwdView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pattern_lock_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.pattern_lock);
    }

    /**
     * This runs on every return to the screen. If setup was abandoned and the flag was never
     * stored, the switch goes back to unchecked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UsualParams.getInstance().isEnablePatternLock()) {
            patternLockSwitch.setChecked(true);
            changePatternPwdView.setVisibility(View.VISIBLE);
        } else {
            patternLockSwitch.setChecked(false);
            changePatternPwdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initListeners() {

    }

    @OnClick({R.id.pattern_lock_switch, R.id.change_pattern_pwd})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.change_pattern_pwd:
                openPatternLockerSetting();
                break;
            case R.id.pattern_lock_switch:
                // The check box has already toggled by the time the click arrives, so isChecked is
                // the new state.
                if (patternLockSwitch.isChecked()) {
                    // With no stored pattern, the setup screen opens and the lock is not enabled
                    // here. The flag is left for that screen to set.
                    if (TextUtils.isEmpty(UsualParams.getInstance().getPatternPwd())) {
                        startActivity(new Intent(this, PatternLockerSettingActivity.class));
                    } else {
                        UsualParams.getInstance().setEnablePatternLock(true);
                        changePatternPwdView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Turning the lock off clears only the flag. The stored pattern is kept, so
                    // turning it back on later works without setting the pattern again.
                    changePatternPwdView.setVisibility(View.GONE);
                    UsualParams.getInstance().setEnablePatternLock(false);
                }
                break;
        }
    }

    public final void openPatternLockerSetting() {
        Intent intent = new Intent(AppPatternLockActivity.this, PatternLockerSettingActivity.class);
        // A boolean extra set to true under a decoded key. It marks this launch as changing the
        // pattern, unlike the plain launch used when no pattern exists.
        intent.putExtra(StringDecoder.decode("", ""), true);
        startActivity(intent);
    }

}
