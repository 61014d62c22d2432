/*
 * Lets the user draw a new unlock pattern. Each completed drawing goes to
 * PatternLockGuard.handleFirstInput, both views are marked right or wrong from isPassed, and the
 * message text and colour are refreshed from the guard. Once the guard reports verified, the next
 * start of a drawing turns on the pattern lock setting in UsualParams and closes the screen. A
 * boolean intent extra only switches the title between setting and changing the pattern.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.strings.StringDecoder;
import app.util.PatternLockGuard;

import butterknife.BindView;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import base.BaseActivity;
import patternlock.PatternListener;

import java.util.List;

public class PatternLockerSettingActivity extends BaseActivity {

    @BindView(R.id.lock_setting_msg_tv)
    TextView lockSettingMsgTv;
    @BindView(R.id.lock_setting_patternIndicatorView)
    PatternIndicatorView lockSettingPatternIndicatorView;
    @BindView(R.id.lock_setting_patternLockerView)
    PatternLockerView lockSettingPatternLockerView;

    /**
     * Read from the intent with a default of false; its only effect is the title text.
     */
    public boolean isChangingPattern;
    public PatternLockGuard patternManager;
    public boolean isSetupDone = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pw;
    }

    @Override
    public void initListeners() {
        lockSettingPatternLockerView.setOnPatternChangedListener(new PatternListener() {
            @Override
            public void onStart(PatternLockerView view) {
                if (patternManager.isVerified()) {
                    // The lock setting is switched on only here, so leaving the screen before the
                    // guard reports verified leaves it unchanged.
                    UsualParams.getInstance().setEnablePatternLock(true);
                    finish();
                }
            }

            @Override
            public void onChanged(PatternLockerView view, List pattern) {
            }

            @Override
            public void onComplete(PatternLockerView view, List pattern) {
                boolean isCorrect = validatePattern(pattern);
                // The views take a flag that is true for a wrong pattern, hence the inverted
                // result.
                view.updateStatus(!isCorrect);
                lockSettingPatternIndicatorView.updateState(pattern, !isCorrect);
                refreshMessage();
            }

            @Override
            public void onClear(PatternLockerView view) {
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.set_pattern_pw);

        isChangingPattern = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        // The title is first set for setting a pattern, then overwritten when the extra asks for
        // changing it.
        if (isChangingPattern)
            getTitleView().setText(R.string.modify_pattern_pw);

        lockSettingMsgTv.setText(R.string.draw_pattern_for_the_first_time);

        patternManager = new PatternLockGuard();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    private boolean validatePattern(List pattern) {
        // Every drawing goes through handleFirstInput; the result is read back with isPassed, and
        // refreshMessage then reads getMessage for the same guard state.
        patternManager.handleFirstInput(pattern);
        return patternManager.isPassed();
    }

    private void refreshMessage() {
        lockSettingMsgTv.setText(patternManager.getMessage());
        // Dark text for a passed attempt, red otherwise.
        lockSettingMsgTv.setTextColor(ContextCompat.getColor(this, patternManager.isPassed() ? R.color.black_3b3b3b : R.color.red_f24724));
    }
}
