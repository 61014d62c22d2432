/*
 * Lets the user tune proximity-based automatic unlock and lock through the Bluetooth service held
 * by App. The user can drag the oval view, pick one of three preset levels, use the title-bar
 * button, or switch between auto and hand control. Each of these paths ends in sendLocationControl
 * with a distance pair and the flag byte from buildControlFlags. Most paths first pass
 * ensureConnected and the persisted auto-lock flag in UsualParams. Delayed runnables on the shared
 * handler later redraw the labels and level highlights from AppConstants.scaleFactor and
 * scaleFactorAlt, which this class only reads.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.ConfirmCancelDialog;
import app.dialog.IconActionDialog;
import app.dialog.SingleButtonDialog;
import app.dialog.TitleMessageDialog;

import com.blankj.utilcode.util.SPUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import app.carstatus.CarStatusParser;
import app.strings.StringDecoder;
import app.util.AppConstants;
import app.util.AppUtil;
import app.util.LogUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.view.PkeDistanceDialog;
import com.dalberix.smartcar.ui.view.VoalView;

import base.BaseActivity;

import callback.DialogCallback;

/**
 * Screen whose view fields are bound by ButterKnife from activity_auto_ble_unlock. Its settings
 * live in UsualParams and the SPUtils store rather than in instance fields.
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
public class AutoBleActivity extends BaseActivity {
    /**
     * Custom oval control; initListeners turns its drag positions into the unlock and lock values.
     */
    @BindView(R.id.ble_auto_ovalview)
    VoalView ble_auto_ovalview;
    @BindView(R.id.car_bleauto_unlockvalue)
    AppCompatTextView carBleautoUnlockvalue;
    @BindView(R.id.car_bleauto_lockvalue)
    AppCompatTextView carBleautoLockvalue;
    @BindView(R.id.auto_level_low)
    AppCompatTextView tvAutoLevelLow;
    @BindView(R.id.auto_default_level)
    AppCompatTextView tvAutoDefaultLevel;
    @BindView(R.id.auto_level_middle)
    AppCompatTextView tvAutoLevelMiddle;
    @BindView(R.id.auto_level_high)
    AppCompatTextView tvAutoLevelHigh;
    @BindView(R.id.rb_auto)
    RadioButton rbAuto;
    @BindView(R.id.rb_hand)
    RadioButton rbHand;

    @BindView(R.id.rg_model)
    RadioGroup rgModel;

    @BindView(R.id.ble_auto_unlock_ryt)
    RelativeLayout bleAutoUnlockRyt;
    @BindView(R.id.ble_auto_switch)
    AppCompatCheckBox bleAutoSwitch;
    @BindView(R.id.ble_auto_switch_protect)
    AppCompatCheckBox bleAutoSwitchProtect;
    @BindView(R.id.auto_unlock_protect)
    AppCompatTextView tvAutoUnlockProtect;

    @BindView(R.id.auto_lock_unlock)
    AppCompatTextView tvAutoLockUnlock;

    /**
     * Entry to the detailed settings screen; initView hides it when the stored status test in that
     * method matches.
     */
    @BindView(R.id.tv_set_autoble)
    TextView tv_set_autoble;


    /**
     * Builds the title bar, syncs the protect checkbox, may hide the detailed-settings entry, and
     * wires the right title button. It then either shows the tips dialog or checks the connection
     * right away.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_auto_bleunlock);
        getRightTitleView().setVisibility(View.VISIBLE);
        getRightTitleView().setText(R.string.title_auto_help);
        getRightTitleView().setTextColor(getColor(R.color.reg_login_bt));
        bleAutoSwitchProtect.setChecked(UsualParams.getInstance().isEnableAutoUnlockProtect());
        // Reads a hex string stored under textExtra03; an empty or missing value skips the check,
        // so the entry stays visible.
        String dt_autoble = SPUtils.getInstance().getString(AppConstants.textExtra03);
        if (!TextUtils.isEmpty(dt_autoble)) {
            byte[] bb_autoble = CarStatusParser.hexToBytes(dt_autoble);
            // The entry is hidden only if the first six characters match the decoded constant and
            // the last byte, read unsigned, is at most 8. For example, a last byte of 0x08 gives 8
            // and hides it, 0x09 keeps it, and 0xF0 reads as 240, not a negative value.
            // substring(0, 6) needs at least six characters.
            if (dt_autoble.substring(0, 6).equals(StringDecoder.decode("", "")) && (255 & bb_autoble[bb_autoble.length - 1] & 0xFF) <= 8) {
                tv_set_autoble.setVisibility(View.GONE);
            }
        }
        getRightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throttles taps through AppUtil.isDoubleTap(2); the warning toast appears only
                // while repeatCount is below 3, so later rapid taps are dropped silently.
                if (AppUtil.isDoubleTap(2)) {
                    if (AppUtil.repeatCount < 3) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.frequent_operation);
                    }
                    return;
                }
                // ensureConnected already shows its own dialog on failure, so this only returns.
                if (!ensureConnected()) return;
                if (!UsualParams.getInstance().isEnableAutoLock()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.disable_autoble_unlock);
                    return;
                }
                if (App.getInstance().getBluetoothService() != null
                        && App.getInstance().getBluetoothService().connectionState == 1) {
                    // Clears the unlocked flag before sending, so the check 1500 ms later acts
                    // only if unlocked is true again by then.
                    App.getInstance().getBluetoothService().unlocked = false;
                    // Sends the fixed pair 6.0 and 12.0 rather than the stored pair.
                    App.getInstance().getBluetoothService().sendLocationControl(true, 6.0f, 12.0f, buildControlFlags());
                    AutoBleActivity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (App.getInstance().getBluetoothService().unlocked) {
                                if (ble_auto_ovalview != null)
                                    ble_auto_ovalview.reset(context);
                                // Labels show the stored pair truncated to int, not the 6 and 12
                                // just sent.
                                updateValueLabels((int) AppConstants.scaleFactor, (int) AppConstants.scaleFactorAlt);
                                refreshLevelColors();
                            }
                        }
                    }, 1500);
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.not_connect);
                }
            }
        });

        // The tips dialog's confirm calls ensureConnected itself, so the check runs exactly once
        // on either branch.
        if (UsualParams.getInstance().isShowPkeTipsDialog()) {
            showPkeTipsDialog();
        } else {
            ensureConnected();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_ble_unlock;
    }

    /**
     * Registers the drag listener, the Bluetooth state listener and both drive-mode radio buttons.
     */
    @Override
    public void initListeners() {
        ble_auto_ovalview.setOnDragFinishListener(new VoalView.DragListener() {
            @Override
            public void onDragFinish(float getAngle, float getScaleFactor) {
                // Converts a drag coordinate to a value using the system screen width. With a
                // width of 1080 the divisor is 587: x = 887 gives 587 * 38 / 587 + 0.5 = 38.5, and
                // y = 1037 gives 38 + 2 + 0.5 = 40.5. These truncate to 38 and 40, the low-level
                // pair. The added 0.5 makes the int cast round non-negative results to the nearest
                // whole number.
                float minAngle = (float) ((getAngle - 300) * 38 / (Resources.getSystem().getDisplayMetrics().widthPixels - 493) + 0.5);
                float maxAngle = (float) ((getScaleFactor - 450) * 38 / (Resources.getSystem().getDisplayMetrics().widthPixels - 493) + 2 + 0.5);

                LogUtils.info(StringDecoder.decode("", "") + minAngle +
                        StringDecoder.decode("", "") + maxAngle);
                // Labels are updated before the connection checks, so they follow the drag even
                // when nothing can be sent.
                updateValueLabels((int) minAngle, (int) maxAngle);
                // Checks the connection directly with a toast here, not through ensureConnected
                // and its dialogs.
                if (App.getInstance().getBluetoothService() == null
                        || App.getInstance().getBluetoothService().connectionState != 1) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.not_connect);
                    return;
                }
                if (!UsualParams.getInstance().isEnableAutoLock()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.disable_autoble_unlock);
                    return;
                }
                byte b = buildControlFlags();
                // The float values are sent unrounded; only the labels use the truncated ints.
                App.getInstance().getBluetoothService().sendLocationControl(true, minAngle, maxAngle, b);
                AutoBleActivity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-highlights the preset that matches the stored pair after the device
                        // has had 1500 ms to respond.
                        refreshLevelColors();
                    }
                }, 1500);
            }

            @Override
            public void onDrag(float getAngle, float getScaleFactor) {
                float minAngle = (float) ((getAngle - 300) * 38 / (Resources.getSystem().getDisplayMetrics().widthPixels - 493) + 0.5);
                float maxAngle = (float) ((getScaleFactor - 450) * 38 / (Resources.getSystem().getDisplayMetrics().widthPixels - 493) + 2 + 0.5);

                LogUtils.info(StringDecoder.decode("", "") + minAngle +
                        StringDecoder.decode("", "") + maxAngle);
                updateValueLabels((int) minAngle, (int) maxAngle);
            }
        });
        // The state listener is attached only if the service exists when listeners are set up;
        // otherwise handleStateChange is never called.
        if (App.getInstance().getBluetoothService() != null) {
            App.getInstance().getBluetoothService().setStateListener(state -> handleStateChange(state));
        }

        // Both buttons share applyDriveMode, which reads which button is checked after the click.
        rbAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDriveMode();
            }
        });
        rbHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDriveMode();
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resyncs the switch, the mode radio, the labels, the highlight and the oval from persisted
     * values on every return to the screen. This also re-enables a switch that a failure path or
     * confirmAutoLock left unfocusable or unclickable.
     */
    @Override
    public void onResume() {
        super.onResume();
        bleAutoSwitch.setChecked(UsualParams.getInstance().isEnableAutoLock());
        bleAutoSwitch.setFocusable(true);
        bleAutoSwitch.setClickable(true);

        // SPUtils returns false for a missing key, so auto mode is selected until hand mode has
        // been saved.
        boolean isHand = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));
        if (isHand) rbHand.setChecked(true);
        else rbAuto.setChecked(true);

        updateValueLabels((int) AppConstants.scaleFactor, (int) AppConstants.scaleFactorAlt);
        refreshLevelColors();
        ble_auto_ovalview.reset(context);
    }

    /**
     * level stays -1 for every view except the three level buttons. selectLevel(-1) returns at
     * once, so the other cases do their own work and need no extra exit; the early returns skip
     * selectLevel entirely.
     */
    @OnClick({R.id.ble_auto_switch, R.id.tv_set_autoble, R.id.auto_level_low, R.id.auto_default_level,
            R.id.auto_level_middle, R.id.auto_level_high, R.id.auto_lock_unlock, R.id.auto_unlock_protect,
            R.id.ble_auto_switch_protect})
    public void onViewClicked(View view) {
        int level = -1;
        switch (view.getId()) {
            case R.id.auto_unlock_protect:
                showImageDialog();
                break;
            case R.id.auto_level_low:
                level = 1;
                break;
            case R.id.auto_default_level://弹出参考距离
                showDistanceDialog();
                break;
            case R.id.auto_level_middle:
                level = 2;
                break;
            case R.id.auto_level_high:
                level = 3;
                break;
            case R.id.auto_lock_unlock:
                showPkeTipsDialog();
                break;
            case R.id.ble_auto_switch:
                // The checkbox has already toggled before this handler runs, so failures put it
                // back to the persisted auto-lock state.
                if (!ensureConnected()) {
                    bleAutoSwitch.setFocusable(false);
                    bleAutoSwitch.setChecked(UsualParams.getInstance().isEnableAutoLock());
                    return;
                }
                if (App.getInstance().getBluetoothService() == null
                        || App.getInstance().getBluetoothService().connectionState != 1) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.not_connect);
                    bleAutoSwitch.setFocusable(false);
                    bleAutoSwitch.setChecked(UsualParams.getInstance().isEnableAutoLock());
                    return;
                }
                // isChecked is the state after the tap. Turning on waits for the user's
                // confirmation; turning off sends the lock state, persists false and closes the
                // screen.
                if (bleAutoSwitch.isChecked()) {
                    confirmAutoLock();
                } else {
                    App.getInstance().getBluetoothService().sendLockState(false);
                    UsualParams.getInstance().setEnableAutoLock(false);
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.disable_ble);
                    finish();
                }
                break;
            case R.id.ble_auto_switch_protect:
                if (!ensureConnected()) return;
                // Protection can change only while the main auto-lock switch is on; otherwise the
                // checkbox is reverted.
                if (!bleAutoSwitch.isChecked()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.global_ble_tips);
                    bleAutoSwitchProtect.setChecked(UsualParams.getInstance().isEnableAutoUnlockProtect());
                    return;
                }
                if (bleAutoSwitchProtect.isChecked()) {
                    // The flag is persisted before buildControlFlags runs, so bit 128 of the sent
                    // byte reflects the new choice.
                    UsualParams.getInstance().setEnableAutoUnlockProtect(true);
                    if (App.getInstance().getBluetoothService() != null) {
                        if (App.getInstance().getBluetoothService().connectionState == 1) {
                            // toastEnabled is cleared before sending, which the help-button and
                            // level-button paths do not do.
                            App.getInstance().getBluetoothService().toastEnabled = false;
                            byte b = buildControlFlags();
                            App.getInstance().getBluetoothService().sendLocationControl(true, AppConstants.scaleFactor, AppConstants.scaleFactorAlt, b);
                        }
                    }
                } else {
                    UsualParams.getInstance().setEnableAutoUnlockProtect(false);
                    if (App.getInstance().getBluetoothService() != null) {
                        if (App.getInstance().getBluetoothService().connectionState == 1) {
                            App.getInstance().getBluetoothService().toastEnabled = false;
                            byte b = buildControlFlags();
                            App.getInstance().getBluetoothService().sendLocationControl(true, AppConstants.scaleFactor, AppConstants.scaleFactorAlt, b);
                        }
                    }
                }
                break;
            case R.id.tv_set_autoble://自动上锁详细设置
                // Same stored-status test as in initView; a match blocks the detailed screen with
                // an error toast.
                String dt_autoble = SPUtils.getInstance().getString(AppConstants.textExtra03);
                if (!TextUtils.isEmpty(dt_autoble)) {
                    byte[] bb_autoble = CarStatusParser.hexToBytes(dt_autoble);
                    if (dt_autoble.substring(0, 6).equals(StringDecoder.decode("", "")) && (255 & bb_autoble[bb_autoble.length - 1] & 0xFF) <= 8) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.errorinfo_020001);
                        return;
                    }
                }
                if (!UsualParams.getInstance().isEnableAutoLock()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.disable_autoble_unlock);
                    return;
                }
                // The detailed screen receives the current flag byte under textExtra02.
                Intent intent = new Intent(this, AutoBleSetActivity.class);
                byte b = buildControlFlags();
                intent.putExtra(AppConstants.textExtra02, b);
                startActivity(intent);
                break;
        }
        selectLevel(level);
    }

    /**
     * Applies a preset level. Before sending, it needs a real level, a connection, the tap
     * throttle to allow it (isDoubleTap(6)) and auto-lock enabled. It then highlights the chosen
     * button and sends its pair.
     */
    public final void selectLevel(int level) {
        if (level == -1) return;
        if (!ensureConnected()) return;
        if (AppUtil.isDoubleTap(6)) {
            if (AppUtil.repeatCount < 3) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.frequent_operation);
            }
            return;
        }
        if (!UsualParams.getInstance().isEnableAutoLock()) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.disable_autoble_unlock);
            return;
        }
        // Unlock/lock distance pair for the chosen level
        int minAngle = -1;
        int maxAngle = -1;
        // Level 1 maps to 38/40, 2 to 27/29 and 3 to 17/19, the same pairs refreshLevelColors
        // recognises. Each unlock value sits 2 below its lock value.
        if (level == 1) {
            tvAutoLevelLow.setBackgroundDrawable(getDrawable(R.drawable.auto_solid_grey));
            tvAutoLevelLow.setTextColor(getColor(R.color.res_light_color));
            tvAutoLevelMiddle.setBackgroundDrawable(null);
            tvAutoLevelMiddle.setTextColor(getColor(R.color.res_top_left_color));
            tvAutoLevelHigh.setBackgroundDrawable(null);
            tvAutoLevelHigh.setTextColor(getColor(R.color.res_top_left_color));
            minAngle = 38;
            maxAngle = 40;
        } else if (level == 2) {
            tvAutoLevelLow.setBackgroundDrawable(null);
            tvAutoLevelLow.setTextColor(getColor(R.color.res_top_left_color));
            tvAutoLevelMiddle.setBackgroundDrawable(getDrawable(R.drawable.auto_solid_grey));
            tvAutoLevelMiddle.setTextColor(getColor(R.color.res_light_color));
            tvAutoLevelHigh.setBackgroundDrawable(null);
            tvAutoLevelHigh.setTextColor(getColor(R.color.res_top_left_color));
            minAngle = 27;
            maxAngle = 29;
        } else if (level == 3) {
            tvAutoLevelLow.setBackgroundDrawable(null);
            tvAutoLevelLow.setTextColor(getColor(R.color.res_top_left_color));
            tvAutoLevelMiddle.setBackgroundDrawable(null);
            tvAutoLevelMiddle.setTextColor(getColor(R.color.res_top_left_color));
            tvAutoLevelHigh.setBackgroundDrawable(getDrawable(R.drawable.auto_solid_grey));
            tvAutoLevelHigh.setTextColor(getColor(R.color.res_light_color));
            minAngle = 17;
            maxAngle = 19;
        }
        // Sent through sendLevelCommand, which checks the connection again before sending.
        sendLevelCommand(minAngle, maxAngle);
    }

    /**
     * Returns true only when the service exists, connectionState is 1 and
     * AppConstants.enabledDefault is set. Otherwise it shows the not-connected or help dialog and
     * returns false, so callers only need to return.
     */
    public final boolean ensureConnected() {
        if (App.getInstance().getBluetoothService() == null ||
                App.getInstance().getBluetoothService().connectionState != 1) {
            showNotConnectedDialog();
            return false;
        }
        if (AppConstants.enabledDefault) {
            return true;
        }
        showHelpDialog();
        return false;
    }

    /**
     * Packs settings into one byte: 128 when unlock protection is on, both 64 and 32 when hand
     * control is saved, and 4 always. Protection plus hand control gives 128 + 64 + 32 + 4 = 228,
     * which becomes -28 after the byte cast; neither gives 4.
     */
    public final byte buildControlFlags() {
        boolean isHandControl = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));
        byte b1 = (byte) ((UsualParams.getInstance().isEnableAutoUnlockProtect() ? 128 : 0)
                + (isHandControl ? 64 : 0)
                + (isHandControl ? 32 : 0)
                + 4);
        return b1;
    }

    /**
     * Guards against the bound view being null before it is touched from the state listener.
     */
    public final void refreshAutoLockSwitch() {
        if (bleAutoSwitch != null) {
            bleAutoSwitch.setChecked(UsualParams.getInstance().isEnableAutoLock());
        }
    }

    /**
     * Clears all three highlights, then marks the preset whose pair equals the stored values after
     * int truncation. For example, 38.9 and 40.2 still match low, while a dragged pair such as
     * 30/33 leaves none highlighted.
     */
    public final void refreshLevelColors() {
        if (tvAutoLevelHigh == null) return;
        if (tvAutoLevelMiddle == null) return;
        if (tvAutoLevelLow == null) return;
        tvAutoLevelHigh.setBackgroundDrawable(null);
        tvAutoLevelHigh.setTextColor(getColor(R.color.res_top_left_color));
        tvAutoLevelMiddle.setBackgroundDrawable(null);
        tvAutoLevelMiddle.setTextColor(getColor(R.color.res_top_left_color));
        tvAutoLevelLow.setBackgroundDrawable(null);
        tvAutoLevelLow.setTextColor(getColor(R.color.res_top_left_color));
        if ((int) AppConstants.scaleFactor == 17 && (int) AppConstants.scaleFactorAlt == 19) {
            tvAutoLevelHigh.setBackgroundDrawable(getDrawable(R.drawable.auto_solid_grey));
            tvAutoLevelHigh.setTextColor(getColor(R.color.res_light_color));
        }
        if ((int) AppConstants.scaleFactor == 27 && (int) AppConstants.scaleFactorAlt == 29) {
            tvAutoLevelMiddle.setBackgroundDrawable(getDrawable(R.drawable.auto_solid_grey));
            tvAutoLevelMiddle.setTextColor(getColor(R.color.res_light_color));
        }
        if ((int) AppConstants.scaleFactor == 38 && (int) AppConstants.scaleFactorAlt == 40) {
            tvAutoLevelLow.setBackgroundDrawable(getDrawable(R.drawable.auto_solid_grey));
            tvAutoLevelLow.setTextColor(getColor(R.color.res_light_color));
        }
    }

    /**
     * State 1 resyncs the auto-lock switch and state 0 closes the screen; any other state is only
     * logged.
     */
    public final void handleStateChange(int state) {
        LogUtils.debug(StringDecoder.decode("", "") + state);
        if (state == 1) {
            refreshAutoLockSwitch();
        } else if (state == 0) {
            finish();
        }
    }

    /**
     * Cancel unchecks the switch. Confirm persists auto-lock, sends the lock state and locks the
     * switch for 2000 ms. It then sends the stored pair with fresh flags and re-enables the
     * switch, so the two commands always go out 2 seconds apart.
     */
    public final void confirmAutoLock() {
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(context);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                bleAutoSwitch.setChecked(false);
            }

            @Override
            public void onConfirm() {
                UsualParams.getInstance().setEnableAutoLock(true);
                App.getInstance().getBluetoothService().sendLockState(true);
                bleAutoSwitch.setFocusable(false);
                bleAutoSwitch.setClickable(false);
                AutoBleActivity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        App.getInstance().getBluetoothService().sendLocationControl(true, AppConstants.scaleFactor, AppConstants.scaleFactorAlt, buildControlFlags());
                        if (bleAutoSwitch != null) {
                            bleAutoSwitch.setFocusable(true);
                            bleAutoSwitch.setClickable(true);
                        }
                    }
                }, 2000);
            }
        });
        dialog.show();
    }

    /**
     * Shows a help image with only an acknowledge button; both callbacks do nothing.
     */
    public final void showImageDialog() {
        IconActionDialog dialog = new IconActionDialog(this);
        dialog.getIconImage().setImageDrawable(getDrawable(R.drawable.ble_help_ic));
        dialog.getMessageText().setVisibility(View.GONE);
        dialog.getConfirmButton().setText(R.string.iknow);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Only the cancel button, labelled iknow, is visible, so the dialog simply closes.
     */
    public final void showNotConnectedDialog() {
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(R.string.attention);
        dialog.getMessageView().setText(R.string.not_connect_tips);
        dialog.getMessageView().setVisibility(View.VISIBLE);
        dialog.getMessageView().setTextColor(getColor(R.color.res_top_left_color));
        dialog.getMessageView().setTextSize(14);
        dialog.getConfirmButton().setVisibility(View.GONE);
        dialog.getCancelButton().setText(R.string.iknow);
        dialog.show();
    }

    /**
     * On confirm, starts an intent whose action and URI prefix are decoded strings, with uri
     * appended. 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
     */
    public final void showUriDialog(String uri) {
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(R.string.attation);
        dialog.getMessageView().setText(uri);
        dialog.getMessageView().setVisibility(View.VISIBLE);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "") + uri));
                intent.setFlags(0x10000000);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Shown when connected but enabledDefault is off; confirm chains to showUriDialog with
     * AppConstants.labelText.
     */
    public final void showHelpDialog() {
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(R.string.errorinfo_020001);
        dialog.getMessageView().setText(R.string.help_message_text);
        dialog.getMessageView().setVisibility(View.VISIBLE);
        dialog.getMessageView().setTextColor(getColor(R.color.res_top_left_color));
        dialog.getMessageView().setTextSize(14);
        dialog.getCancelButton().setText(R.string.help_continue_text);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                showUriDialog(AppConstants.labelText);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Shows the reference-distance text centred, with the title hidden.
     */
    public final void showDistanceDialog() {
        PkeDistanceDialog dialog = new PkeDistanceDialog(this);
        dialog.getTitleTv().setVisibility(View.GONE);
        dialog.getContentTv().setText(R.string.distance_of_car_words);
        dialog.getContentTv().setGravity(Gravity.CENTER);
        dialog.show13();
    }

    /**
     * Confirm clears the persisted tips flag so initView stops showing this, then checks the
     * connection. Cancel leaves the flag set, so the dialog returns on the next visit; the
     * auto_lock_unlock button also opens it.
     */
    public final void showPkeTipsDialog() {
        SingleButtonDialog pkeTipsDialog = new SingleButtonDialog(this);
        pkeTipsDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                UsualParams.getInstance().setIsPkeTipsDialogShow(false);
                ensureConnected();
            }

            @Override
            public void onCancel() {
            }
        });
        pkeTipsDialog.show();
    }

    /**
     * -1 shows a decoded placeholder instead of a number; null checks cover calls from delayed
     * runnables.
     */
    public final void updateValueLabels(int unlockValue, int lockValue) {
        if (carBleautoUnlockvalue != null) {
            carBleautoUnlockvalue.setText(unlockValue == -1 ? StringDecoder.decode("", "") : "" + unlockValue);
        }
        if (carBleautoLockvalue != null) {
            carBleautoLockvalue.setText(lockValue == -1 ? StringDecoder.decode("", "") : "" + lockValue);
        }
    }

    /**
     * Clears unlocked, sends the pair with fresh flags, and after 1500 ms resets the oval and
     * labels only if unlocked became true. Colours are not refreshed here because selectLevel
     * already set them.
     */
    public final void sendLevelCommand(int minAngle, int maxAngle) {
        if (App.getInstance().getBluetoothService() != null
                && App.getInstance().getBluetoothService().connectionState == 1) {
            App.getInstance().getBluetoothService().unlocked = false;
            byte b = buildControlFlags();
            App.getInstance().getBluetoothService().sendLocationControl(true, minAngle, maxAngle, b);
            AutoBleActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (App.getInstance().getBluetoothService().unlocked) {
                        if (ble_auto_ovalview != null) ble_auto_ovalview.reset(context);
                        updateValueLabels((int) AppConstants.scaleFactor, (int) AppConstants.scaleFactorAlt);
                    }
                }
            }, 1500);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.not_connect);
        }
    }

    /**
     * The radio check has already changed when this runs. Each refusal restores the radio from the
     * saved mode key, so the UI never shows an unsaved mode.
     */
    public final void applyDriveMode() {
        Log.d(TAG, StringDecoder.decode("", "") + rbHand.isChecked() + StringDecoder.decode("", "") + rbAuto.isChecked());
        if (!ensureConnected()) {
            boolean isHandControl = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));
            if (isHandControl) rbHand.setChecked(true);
            else rbAuto.setChecked(true);
            return;
        }
        if (!UsualParams.getInstance().isEnableAutoLock()) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.disable_autoble_unlock);
            boolean isHandControl = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));
            if (isHandControl) rbHand.setChecked(true);
            else rbAuto.setChecked(true);
            return;
        }
        // Role 0 is refused unless test mode is on.
        if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode()) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.only_shared_user_can_use_ble);
            boolean isHandControl = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));
            if (isHandControl) rbHand.setChecked(true);
            else rbAuto.setChecked(true);
            return;
        }
        // The service dereference is non-null here because ensureConnected just confirmed it.
        App.getInstance().getBluetoothService().toastEnabled = false;
        if (rbAuto.isChecked()) {
            // The mode is saved before buildControlFlags reads it, so auto sends the byte with 64
            // and 32 cleared and hand sends it with both set.
            SPUtils.getInstance().put(StringDecoder.decode("", ""), false);
            byte b = buildControlFlags();
            App.getInstance().getBluetoothService().sendLocationControl(true, AppConstants.scaleFactor, AppConstants.scaleFactorAlt, b);
        } else if (rbHand.isChecked()) {
            SPUtils.getInstance().put(StringDecoder.decode("", ""), true);
            byte b = buildControlFlags();
            App.getInstance().getBluetoothService().sendLocationControl(true, AppConstants.scaleFactor, AppConstants.scaleFactorAlt, b);
        }
    }
}
