/*
 * Lets the user set two auto unlock and lock values, either by dragging an oval view or by picking
 * one of three preset levels, and sends them to the car through the Bluetooth service with a flag
 * byte built from stored preferences. Dragging maps the finger position to numbers and shows them
 * live, and releasing the drag sends them. Each preset sends a fixed range, and the level buttons
 * are highlighted by comparing AppConstants.scaleFactor and scaleFactorAlt with those ranges. One
 * button opens AutoBleSetActivity with the same flag byte, and a service state of 0 finishes this
 * screen with result code 666.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import com.blankj.utilcode.util.SPUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
import com.dalberix.smartcar.ui.view.VoalView;

import base.BaseActivity;

@SuppressLint("UseSwitchCompatOrMaterialCode")
public class AutoBleTwoActivity extends BaseActivity {
    /**
     * Level codes passed from onViewClicked to selectLevel; -1 there means no level button was
     * pressed.
     */
    private static final int HIGH = 3;
    private static final int MIDDLE = 2;
    private static final int LOW = 1;

    @BindView(R.id.car_bleauto_unlockvalue)
    AppCompatTextView carBleautoUnlockvalue;
    @BindView(R.id.car_bleauto_lockvalue)
    AppCompatTextView carBleautoLockvalue;
    @BindView(R.id.tv_set_autoble)
    TextView tv_set_autoble;
    @BindView(R.id.ble_auto_ovalview)
    VoalView ble_auto_ovalview;
    @BindView(R.id.tv_auto_level_high)
    AppCompatTextView tvAutoLevelHigh;
    @BindView(R.id.tv_auto_level_middle)
    AppCompatTextView tvAutoLevelMiddle;
    @BindView(R.id.tv_auto_level_low)
    AppCompatTextView tvAutoLevelLow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_bleauto_set;
    }

    @Override
    public void initListeners() {
        // onDrag only updates the two labels while the finger moves, and onDragFinish also sends
        // the values.
        ble_auto_ovalview.setOnDragFinishListener(new VoalView.DragListener() {
            /**
             * 拖动结束
             */
            @Override
            public void onDragFinish(float finalX, float finalY) {
                // 将拖动位置按屏幕宽度换算为解锁/上锁数值
                float unlockval = (float) ((finalX - 300.0F) * 38.0F
                        / (Resources.getSystem().getDisplayMetrics().widthPixels - 493) + 0.5);
                // Both values scale the offset from a fixed origin (300 for x, 450 for y) by 38
                // over the screen width minus 493, even for the y axis, and lock adds 2. The extra
                // 0.5 rounds the result when the later int cast truncates a non-negative value.
                // For example, on a 1080-pixel-wide screen the divisor is 587, so an x of 887
                // gives 38.5, shown as 38, and a y of 450 gives 2.5, shown as 2.
                float lockval = (float) ((finalY - 450.0F) * 38.0F
                        / (Resources.getSystem().getDisplayMetrics().widthPixels - 493) + 2.0F + 0.5);
                LogUtils.info(StringDecoder.decode("", "") + unlockval + StringDecoder.decode("", "") + lockval);

                // The labels show truncated ints, while the unrounded floats are what gets sent.
                setDisplayValues((int) unlockval, (int) lockval);
                if (App.getInstance().getBluetoothService() != null
                        && App.getInstance().getBluetoothService().connectionState == 1) {
                    // Nothing is sent while auto lock is disabled, but the labels already show the
                    // dragged values.
                    if (!UsualParams.getInstance().isEnableAutoLock()) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.please_open_auto_lock));
                        return;
                    }
                    byte byAutoInfo = getAutoFlags();
                    App.getInstance().getBluetoothService().sendLocationControl(true, unlockval, lockval, byAutoInfo);

                    // After 1.5 s the level buttons are highlighted again from AppConstants, so a
                    // stored pair that matches a preset range lights that level.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateLevelHighlight();
                        }
                    }, 1500);
                    return;
                }
                // Reached only when the service is missing or connectionState is not 1.
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.connect_failure));
            }

            /**
             * 拖动中
             */
            @Override
            public void onDrag(float distanceX, float distanceY) {
                float unlockval = (float) ((distanceX - 300.0F) * 38.0F
                        / (Resources.getSystem().getDisplayMetrics().widthPixels - 493) + 0.5);
                float lockval = (float) ((distanceY - 450.0F) * 38.0F
                        / (Resources.getSystem().getDisplayMetrics().widthPixels - 493) + 2.0F + 0.5);
                LogUtils.info(StringDecoder.decode("", "") + unlockval + StringDecoder.decode("", "") + lockval);
                setDisplayValues((int) unlockval, (int) lockval);
            }
        });
        if (App.getInstance().getBluetoothService() != null) {
            App.getInstance().getBluetoothService().setStateListener(state -> handleState(state));
        }
    }

    @Override
    public void initView(Bundle bundle) {

        getTitleView().setText(R.string.authorization_slider_title);

        // A stored hex string decides whether the setup entry is offered. When its first six
        // characters equal a fixed decoded prefix and its last byte, read as unsigned by & 0xFF,
        // is at most 8, tv_set_autoble is hidden.
        String s = SPUtils.getInstance().getString(AppConstants.textExtra03);
        if (!TextUtils.isEmpty(s)) {
            byte[] bytes = CarStatusParser.hexToBytes(s);
            String specialPrefix = StringDecoder.decode("", "");
            if (s.substring(0, 6).equals(specialPrefix)) {
                if ((bytes[(bytes.length - 1)] & 0xFF) <= 8) {
                    tv_set_autoble.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the screen redraws the labels and the highlight from AppConstants and
        // resets the oval view, including when AutoBleSetActivity closes.
        setDisplayValues((int) AppConstants.scaleFactor, (int) AppConstants.scaleFactorAlt);
        updateLevelHighlight();
        ble_auto_ovalview.reset(context);
    }

    @OnClick({R.id.tv_set_autoble, R.id.tv_auto_level_high, R.id.tv_auto_level_middle, R.id.tv_auto_level_low})
    public void onViewClicked(View view) {
        int level = -1;
        switch (view.getId()) {
            case R.id.tv_set_autoble:
                if (!UsualParams.getInstance().isEnableAutoLock()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.please_open_auto_lock));
                    return;
                }
                Intent intent01 = new Intent(AutoBleTwoActivity.this, AutoBleSetActivity.class);
                // The flag byte travels as a byte extra and becomes the mode byte of
                // AutoBleSetActivity.
                intent01.putExtra(AppConstants.textExtra02, getAutoFlags());
                startActivity(intent01);
                break;
            case R.id.tv_auto_level_high:
                level = HIGH;
                break;
            case R.id.tv_auto_level_middle:
                level = MIDDLE;
                break;
            case R.id.tv_auto_level_low:
                level = LOW;
                break;
        }
        // For tv_set_autoble the level is still -1 here, so selectLevel returns at once.
        selectLevel(level);
    }

    private void selectLevel(int level) {
        if (level == -1) return;
        // Presses that arrive too close together are dropped, and the wait toast appears only
        // while AppUtil.repeatCount is below 3, so rapid tapping does not keep stacking toasts.
        if (AppUtil.isDoubleTap(6)) {
            if (AppUtil.repeatCount < 3) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.wait_hint));
            }
            return;
        }
        if (!UsualParams.getInstance().isEnableAutoLock()) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.please_open_auto_lock));
            return;
        }

        // Each level highlights its own button with the both-sides drawable and darker text and
        // resets the other two. The ranges 17–19, 27–29 and 38–40 must stay equal to the pairs
        // that updateLevelHighlight checks, or no button lights after a reload.
        int min = -1, max = -1;
        switch (level) {
            case HIGH:
                tvAutoLevelLow.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
                tvAutoLevelLow.setTextColor(getColor(R.color.color_666666));
                tvAutoLevelMiddle.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
                tvAutoLevelMiddle.setTextColor(getColor(R.color.color_666666));
                tvAutoLevelHigh.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_both_sides));
                tvAutoLevelHigh.setTextColor(getColor(R.color.color_4C4C4C));

                min = 17;
                max = 19;
                break;
            case MIDDLE:
                tvAutoLevelLow.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
                tvAutoLevelLow.setTextColor(getColor(R.color.color_666666));
                tvAutoLevelMiddle.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_both_sides));
                tvAutoLevelMiddle.setTextColor(getColor(R.color.color_4C4C4C));
                tvAutoLevelHigh.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
                tvAutoLevelHigh.setTextColor(getColor(R.color.color_666666));

                min = 27;
                max = 29;
                break;
            case LOW:
                tvAutoLevelLow.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_both_sides));
                tvAutoLevelLow.setTextColor(getColor(R.color.color_4C4C4C));
                tvAutoLevelMiddle.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
                tvAutoLevelMiddle.setTextColor(getColor(R.color.color_666666));
                tvAutoLevelHigh.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
                tvAutoLevelHigh.setTextColor(getColor(R.color.color_666666));

                min = 38;
                max = 40;
                break;
        }

        sendAutoRange(min, max);

    }

    private void sendAutoRange(int min, int max) {
        if (App.getInstance().getBluetoothService() != null
                && App.getInstance().getBluetoothService().connectionState == 1) {
            // The unlocked flag is cleared before sending, so the check 1.5 s later sees true only
            // if it was set after this send.
            App.getInstance().getBluetoothService().unlocked = false;
            App.getInstance().getBluetoothService().sendLocationControl(true, min, max, getAutoFlags());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the flag became true in that window, the oval view is reset and the
                    // labels are reloaded from AppConstants; otherwise the screen is left as it
                    // is.
                    if (App.getInstance().getBluetoothService().unlocked) {
                        if (ble_auto_ovalview != null) {
                            ble_auto_ovalview.reset(context);
                        }
                        setDisplayValues((int) AppConstants.scaleFactor, (int) AppConstants.scaleFactorAlt);
                    }
                }
            }, 1500);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.connect_failure));
        }
    }

    private byte getAutoFlags() {
        boolean autoUnlock = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));
        boolean autoLock = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""));
        // Builds the flag byte from two stored booleans: 0x40 for auto lock and 0x20 for auto
        // unlock, plus a constant 0x06. The bits do not overlap, so the sum acts like OR: both on
        // gives 0x66, only unlock gives 0x26, and neither gives 0x06.
        return (byte) ((autoLock ? 0x40 : 0x00)
                + (autoUnlock ? 0x20 : 0x00)
                + 0x06);
    }

    private void handleState(int state) {
        LogUtils.debug(StringDecoder.decode("", "") + state);
        if (state == 0) {
            // Result code 666 is what the caller receives when this screen closes because the
            // service reported state 0.
            setResult(666);
            finish();
        }
    }

    private void updateLevelHighlight() {
        // This also runs from a delayed callback, when the bound views may already be null, so it
        // returns instead of throwing.
        if (tvAutoLevelHigh == null ||
                tvAutoLevelMiddle == null ||
                tvAutoLevelLow == null) {
            return;
        }
        // All three buttons are reset first, so at most one is lit, and none is lit when the
        // stored pair matches no preset.
        tvAutoLevelHigh.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
        tvAutoLevelHigh.setTextColor(getColor(R.color.color_666666));
        tvAutoLevelMiddle.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
        tvAutoLevelMiddle.setTextColor(getColor(R.color.color_666666));
        tvAutoLevelLow.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_center));
        tvAutoLevelLow.setTextColor(getColor(R.color.color_666666));
        // Values are compared after int truncation, so a stored 17.9 still counts as 17.
        if ((int) AppConstants.scaleFactor == 17 && (int) AppConstants.scaleFactorAlt == 19) {
            tvAutoLevelHigh.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_both_sides));
            tvAutoLevelHigh.setTextColor(getColor(R.color.color_4C4C4C));
        }
        if ((int) AppConstants.scaleFactor == 27 && (int) AppConstants.scaleFactorAlt == 29) {
            tvAutoLevelMiddle.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_both_sides));
            tvAutoLevelMiddle.setTextColor(getColor(R.color.color_4C4C4C));
        }

        if ((int) AppConstants.scaleFactor == 38 && (int) AppConstants.scaleFactorAlt == 40) {
            tvAutoLevelLow.setBackgroundDrawable(getDrawable(R.drawable.selector_auto_level_both_sides));
            tvAutoLevelLow.setTextColor(getColor(R.color.color_4C4C4C));
        }
    }

    private void setDisplayValues(int unlock, int lock) {
        if (carBleautoUnlockvalue != null) {
            // A value of -1 shows a fixed placeholder text instead of a number.
            carBleautoUnlockvalue.setText(unlock == -1 ? StringDecoder.decode("", "") : unlock + "");
        }
        if (carBleautoLockvalue != null) {
            carBleautoLockvalue.setText(lock == -1 ? StringDecoder.decode("", "") : lock + "");
        }
    }
}
