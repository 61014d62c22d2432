/*
 * Theme picker with three checkboxes, dark, light and follow system, of which applyTheme ticks
 * one. The choice is saved in SPUtils under AppConstants.textExtra06 as 0, 1 or -1, applied
 * app-wide through AppCompatDelegate.setDefaultNightMode, and the app's launch activity is started
 * again. When the screen opens, the saved value (0 if none is saved) only sets the checkboxes.
 */
package com.dalberix.smartcar.ui.activity.user;

import com.blankj.utilcode.util.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberix.smartcar.R;

import androidx.appcompat.app.AppCompatDelegate;
import app.util.AppConstants;

import base.BaseActivity;

public class ThemeSettingsActivity extends BaseActivity {

    @BindView(2131230981)
    CheckBox theme_dark_cb;
    @BindView(2131230982)
    CheckBox theme_light_cb;
    @BindView(R.id.theme_system_cb)
    CheckBox theme_system_cb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_settings;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.theme_settings);
        // With nothing saved, the default 0 ticks the dark box; isRestart is false so just opening
        // the screen relaunches nothing.
        int curMode = SPUtils.getInstance().getInt(AppConstants.textExtra06, 0);
        applyTheme(curMode, false);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({2131231689, 2131231694, 2131231703})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The saved codes differ from the night-mode values: dark saves 0 but passes 2, light
            // saves and passes 1, and follow system uses -1 for both.
            case 2131231689:// 深色模式
                SPUtils.getInstance().put(AppConstants.textExtra06, 0);
                applyTheme(0, true);
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case 2131231694:// 浅色模式
                SPUtils.getInstance().put(AppConstants.textExtra06, 1);
                applyTheme(1, true);
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            case 2131231703://跟随系统
                SPUtils.getInstance().put(AppConstants.textExtra06, -1);
                applyTheme(-1, true);
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
        }

    }

    /**
     * Ticks exactly one box for mode -1, 0 or 1; any other value leaves all three boxes unchanged.
     * With isRestart true it starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP, and
     * if the package manager returns no launch intent nothing is started.
     */
    public final void applyTheme(int mode, boolean isRestart) {
        //根据主题选项的不同，更新对应选项的CheckBox的状态
        if (mode == -1) {
            theme_system_cb.setChecked(true);
            theme_dark_cb.setChecked(false);
            theme_light_cb.setChecked(false);
        }
        if (mode == 0) {
            theme_system_cb.setChecked(false);
            theme_dark_cb.setChecked(true);
            theme_light_cb.setChecked(false);
        }
        if (mode == 1) {
            theme_system_cb.setChecked(false);
            theme_dark_cb.setChecked(false);
            theme_light_cb.setChecked(true);
        }
        if (isRestart) {
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
            }

        }

    }

}
