/*
 * Runs a timed automatic setup over Bluetooth. Pressing start sends a heartbeat and starts a
 * one-second tick, and progress values arriving through the connect listener fill a progress bar.
 * The shared step field orders the flow: callbacks are ignored at 0, at 1 the tick reports failure
 * on its fourth second, and the first progress value moves it to 2. A progress of 100 sends the
 * two other reported values back with the mode byte from the starting intent, and every alert
 * stops the tick and finishes the activity when dismissed.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.TitleMessageDialog;
import app.strings.StringDecoder;
import app.util.AppConstants;
import app.util.LogUtils;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;

import base.BaseActivity;

import app.listener.DeviceListener;
import callback.DialogCallback;

public class AutoBleSetActivity extends BaseActivity {

    @BindView(R.id.pb_circle)
    ProgressBar pb_circle;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_auto_set)
    LinearLayout ll_auto_set;
    @BindView(R.id.btn_start)
    Button btn_start;

    /**
     * Seconds since start was pressed; startTimer resets it to 0 and each tick increments it and
     * shows it in tv_time.
     */
    public int elapsedSeconds = 0;
    /**
     * Last argument of sendLocationControl once progress reaches 100; initView reads it from the
     * intent and it defaults to 0.
     */
    public byte mode;
    public int step = 0; // 0:未开始 1:运行中 2:已收到进度

    /**
     * Message code of the one-second tick; handleMessage, showAlert and onDestroy all refer to it.
     */
    public static int TIMER_WHAT = 0x305;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_ble_steup;
    }

    @Override
    public void initListeners() {
        if (App.getInstance().getBluetoothService() != null) {
            // Both listeners are installed only when the service exists, and onDestroy detaches
            // them again.
            App.getInstance().getBluetoothService().setStateListener(state -> handleState(state));
        }

        if (App.getInstance().getBluetoothService() != null) {
            App.getInstance().getBluetoothService().setConnectListener(new DeviceListener() {

                @Override
                public void onResult(int first, int second, int third) {
                    // Posted to the UI thread because the handler below updates views and may show
                    // a dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // 未开始时忽略回包
                            if (step == 0) return;
                            LogUtils.info(StringDecoder.decode("", "") + second + third
                                    + StringDecoder.decode("", "") + first);
                            // The values 10000 and -10000 are not progress: each opens its own
                            // alert and returns before the bar or step changes, and showAlert
                            // stops the tick.
                            if (first == 10000) {
                                String title = getString(R.string.bio_invalid);
                                String message = getString(R.string.contact_dealer);
                                showAlert(title, message);
                                return;
                            }
                            if (first == -10000) {
                                String title = getString(R.string.only_charging);
                                String message = getString(R.string.stop_if_charging);
                                showAlert(title, message);
                                return;
                            }

                            pb_circle.setProgress(first);
                            step = 2; // 收到进度，之后不再按超时判定失败
                            // At 100 the second and third values are passed on as they arrived;
                            // for example, a callback of (100, 5, 9) sends
                            // sendLocationControl(true, 5, 9, mode).
                            if (first == 100) {
                                App.getInstance().getBluetoothService().sendLocationControl(true, second, third, mode);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initView(Bundle bundle) {
        getTitleView().setText(R.string.auto_ble);
        // AutoBleTwoActivity puts its auto flag byte under this key.
        mode = getIntent().getByteExtra(AppConstants.textExtra02, (byte) 0x00);
    }


    private void handleState(int state) {
        LogUtils.debug(StringDecoder.decode("", "") + state);
        // Only state 0 raises the time-out alert; other states are only logged.
        if (state == 0) {
            if (!isFinishing() && !isDestroyed()) {
                showAlert(getString(R.string.time_out), getString(R.string.please_try_again));
            }
        }
    }


    public final void showAlert(String title, String message) {
        // Removing pending ticks here stops the timer on every alert path, including the
        // four-second check.
        handler.removeMessages(TIMER_WHAT);
        TitleMessageDialog dialog = new TitleMessageDialog(AutoBleSetActivity.this);
        dialog.getTitleView().setText(title);
        dialog.getMessageView().setText(message);
        dialog.getMessageView().setVisibility(View.VISIBLE);
        dialog.getMessageView().setTextColor(getColor(R.color.color_666666));
        dialog.getMessageView().setTextSize(14);
        // Only the cancel button stays visible, labelled confirm, and tapping it finishes the
        // activity; onConfirm stays empty because its button is hidden.
        dialog.getConfirmButton().setVisibility(View.GONE);
        dialog.getCancelButton().setText(R.string.confirm);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                AutoBleSetActivity.this.finish();
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.show();
    }

    @OnClick({R.id.btn_start})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_start:
                btn_start.setVisibility(View.GONE);
                ll_auto_set.setVisibility(View.VISIBLE);
                startTimer();
                break;
        }
    }

    public final void startTimer() {
        // step becomes 1 and the counter is cleared even when no tick is scheduled because the
        // service is missing or connectionState is not 1.
        step = 1;
        elapsedSeconds = 0;
        if (App.getInstance().getBluetoothService() != null) {
            if (App.getInstance().getBluetoothService().connectionState == 1) {
                App.getInstance().getBluetoothService().sendHeartbeat();
                handler.sendEmptyMessageDelayed(TIMER_WHAT, 1000);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TIMER_WHAT) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            elapsedSeconds++;
            tv_time.setText(elapsedSeconds + StringDecoder.decode("", ""));
            // The next tick is queued before the four-second check, so the showAlert below removes
            // it and the count stops at 4; once step is 2 the check is skipped and the tick keeps
            // running.
            handler.sendEmptyMessageDelayed(TIMER_WHAT, 1000);

            // 4 秒内仍未收到进度，判定失败
            if (step == 1 && elapsedSeconds == 4) {
                showAlert(getString(R.string.only_charging), getString(R.string.stop_if_charging));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending work is cleared and both service listeners are detached before the base
        // teardown.
        handler.removeCallbacksAndMessages(TIMER_WHAT);
        if (App.getInstance().getBluetoothService() != null) {
            App.getInstance().getBluetoothService().setStateListener(null);
            App.getInstance().getBluetoothService().setConnectListener(null);
        }
        super.onDestroy();
    }
}
