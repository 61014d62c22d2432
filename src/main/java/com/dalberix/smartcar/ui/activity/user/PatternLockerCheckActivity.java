/*
 * Guards a screen behind a drawn unlock pattern. Each completed drawing goes to a
 * PatternLockGuard, the locker and indicator views are marked right or wrong, and the message text
 * and colour are refreshed from the guard. When the guard reports no attempts left, touches on the
 * locker are swallowed and a dialog offers to go to login after closing the app's web socket. A
 * passed check is acted on when the next drawing starts: in mandatory mode the screen only
 * finishes, otherwise it first opens PatternLockerSettingActivity. All the listeners rely on
 * initView having created the guard.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.strings.StringDecoder;
import app.util.LogUtils;
import app.util.PatternLockGuard;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.activity.login.LoginActivity;
import com.dalberix.smartcar.ui.view.WarningDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import base.BaseActivity;
import patternlock.PatternListener;
import callback.DialogCallback;

import java.util.List;

public class PatternLockerCheckActivity extends BaseActivity {

    @BindView(R.id.lock_setting_msg_tv)
    TextView lockSettingMsgTv;
    @BindView(R.id.forget_pattern_pwd_tv)
    TextView forgetPatternPwdTv;
    @BindView(R.id.lock_setting_patternIndicatorView)
    PatternIndicatorView lockSettingPatternIndicatorView;
    @BindView(R.id.lock_setting_patternLockerView)
    PatternLockerView lockSettingPatternLockerView;

    /**
     * True when the check cannot be skipped. It is read from the launching intent, hides the right
     * title view, blocks back presses and makes a passed check just finish instead of opening the
     * setting screen.
     */
    public boolean mandatoryCheck;

    public PatternLockGuard patternManager;
    public WarningDialog warningDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pw;
    }

    @Override
    public void initListeners() {
        lockSettingPatternLockerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the locker view cannot start a new drawing
                // while the guard reports zero attempts; any other count lets the event through.
                if (patternManager.getRemainingAttempts() == 0) {
                    showLockedDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });
        lockSettingPatternLockerView.setOnPatternChangedListener(new PatternListener() {
            @Override
            public void onStart(PatternLockerView view) {
                LogUtils.info(StringDecoder.decode("", "") + patternManager.isVerified());
                // Checked when a drawing begins, before onComplete hands the new pattern to the
                // guard; if the guard already reports verified, the screen leaves without judging
                // this drawing.
                if (patternManager.isVerified()) {
                    // Only the non-mandatory mode, whose title reads as modifying the pattern,
                    // goes on to the setting screen.
                    if (!mandatoryCheck) {
                        startActivity(new Intent(PatternLockerCheckActivity.this, PatternLockerSettingActivity.class));
                    }
                    finish();
                }
            }

            @Override
            public void onChanged(PatternLockerView view, List pattern) {
            }

            @Override
            public void onComplete(PatternLockerView view, List pattern) {
                LogUtils.info(StringDecoder.decode("", ""));
                // Both views take a flag that is true for a wrong pattern, so the check result is
                // inverted before it is passed on.
                boolean isCorrect = verifyPattern(pattern);
                view.updateStatus(!isCorrect);
                lockSettingPatternIndicatorView.updateState(pattern, !isCorrect);
                // Runs after the views are updated so the message shows the guard's state after
                // this attempt; it may also raise the locked dialog.
                refreshPatternMessage();
            }

            @Override
            public void onClear(PatternLockerView view) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A launch without this extra gets the strict mode, because the default is true.
        mandatoryCheck = getIntent().getBooleanExtra(StringDecoder.decode("", ""), true);
        if (mandatoryCheck) {
            getRightTitleView().setVisibility(View.GONE);
            // The forgotten-pattern text view is hidden in both modes; the modes differ only in
            // hiding the right title view or changing the title text.
            forgetPatternPwdTv.setVisibility(View.GONE);
        } else {
            getTitleView().setText(R.string.modify_pattern_pw);
            forgetPatternPwdTv.setVisibility(View.GONE);
        }
        lockSettingMsgTv.setText(R.string.draw_pattern_to_unlock);
        patternManager = new PatternLockGuard();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 验证手势密码
     */
    public final boolean verifyPattern(List pattern) {
        // The guard keeps the outcome, so isPassed here, and later getMessage and isVerified, all
        // read the state left by this call.
        patternManager.verifyPattern(pattern);
        return patternManager.isPassed();
    }

    public final void showLockedDialog() {
        // Touches keep arriving while locked, so a dialog that is already showing is kept instead
        // of stacking a new one on every touch.
        if (warningDialog != null && warningDialog.isShowing()) return;
        warningDialog = new WarningDialog(this);
        warningDialog.getTitleTextView().setVisibility(View.GONE);
        warningDialog.getContentTextView().setText(R.string.dialog_pattern_lock_msg);
        warningDialog.getPositiveButton().setText(R.string.dialog_pattern_lock_bn);
        warningDialog.setConfirmListener(new DialogCallback() {
            @Override
            public void onDismiss() {
                KeyboardUtils.hideSoftInput(warningDialog.getDialog().getWindow());
            }

            @Override
            public void onConfirm() {
                // The socket is closed only if the app holds one, before switching to login with a
                // boolean extra set to true.
                if (App.getInstance().webSocket != null) {
                    App.getInstance().webSocket.close();
                }
                Intent intent = new Intent(PatternLockerCheckActivity.this, LoginActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), true);
                startActivity(intent);
            }
        });
        warningDialog.show();
    }

    public final void refreshPatternMessage() {
        lockSettingMsgTv.setText(patternManager.getMessage());
        // Dark text for a passed attempt, red otherwise.
        lockSettingMsgTv.setTextColor(ContextCompat.getColor(this, patternManager.isPassed() ? R.color.black_3b3b3b : R.color.red_f24724));
        // Using <= 0 shows the locked dialog right after the attempt that uses up the last try,
        // without waiting for the next touch.
        if (patternManager.getRemainingAttempts() <= 0) {
            showLockedDialog();
        }
    }


    @Override
    public void onBackPressed() {
        // In mandatory mode back presses are ignored, so the user must pass the check or leave
        // through the locked dialog.
        if (!mandatoryCheck) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.forget_pattern_pwd_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
