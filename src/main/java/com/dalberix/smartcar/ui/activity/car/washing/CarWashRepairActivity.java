/*
 * Lets the user turn a repair setting on or off from a checkbox. The command goes over Bluetooth
 * when the link's connection state is 1, and otherwise is sent as a form post to the server. After
 * a command is sent, a 120-second timeout message and a 3-second status poll run on the shared
 * handler. The poll reads the car status cached in UsualParams and refreshes it from the server
 * until the reported repair value matches the sent command; a match cancels both and shows a
 * result dialog, while the timeout stops polling and shows a timeout dialog. The live flag keeps
 * late handler work from showing dialogs after the activity is destroyed.
 */
package com.dalberix.smartcar.ui.activity.car.washing;

import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.SPUtils;

import app.network.HttpClient;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import app.strings.StringDecoder;

import app.util.AppConstants;
import app.util.CarOpenState;
import app.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarStatus;
import com.dalberix.smartcar.ui.view.WashRepairModelDialog;

import base.BaseActivity;

import callback.DialogCallback;

public class CarWashRepairActivity extends BaseActivity {

    @BindView(R.id.car_washrepair_switch)
    AppCompatCheckBox carWashRepairSwitch;

    @BindView(R.id.btn_open)
    Button btn_open;

    @BindView(R.id.btn_close)
    Button btn_close;

    /**
     * Last command sent; refreshStatus compares it with the reported repair value to decide when
     * the command has taken effect.
     */
    public String mode;
    /**
     * Cleared in onDestroy and set again in onResume; applyRepairResult and handleMessage return
     * at once while it is false.
     */
    public boolean live = true;
    /**
     * Keeps re-posting itself through refreshStatus every 3 seconds until a matching status or the
     * timeout removes it.
     */
    public Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            CarWashRepairActivity.this.refreshStatus();
        }
    };

    /**
     * Shows the loading indicator and arms the timeout and the first poll before dispatching, so a
     * command that never takes effect still ends in a dialog. Example: sent at t=0, polls run at
     * about 3 s, 6 s, 9 s and so on, and the timeout fires at 120 s unless a match removes it
     * first.
     */
    private void sendCommand(String cmd) {
        showLoading(false);
        // Message 22334 reports a remote control timeout
        handler.removeMessages(22334);
        // The removeMessages call above makes a repeated command restart the 120-second window
        // instead of leaving an earlier, sooner timeout queued.
        handler.sendEmptyMessageDelayed(22334, 120000);
        handler.postDelayed(statusPoller, 3000);
        mode = cmd;

        // Use the Bluetooth link when available, otherwise the server
        boolean isBluetooth = App.getInstance().getBluetoothService() != null &&
            App.getInstance().getBluetoothService().connectionState == 1;
        if (isBluetooth) {
            // The Bluetooth path sends with mode argument 0; sendToDevice turns the command string
            // into the instruction number.
            sendToDevice(cmd, 0);
        } else {
            HttpClient.postForm(Url.ctrl)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), cmd)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                 .subscribe(
                         result -> {},
                         (OnError) error -> {
                             // A failed server request fires the timeout message at once, so
                             // polling stops and the timeout dialog appears now rather than after
                             // 120 seconds; the error text is also shown centered.
                             handler.removeMessages(22334);
                             handler.sendEmptyMessage(22334);
                             ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                                 .show(error.getErrMsg());
                         }
                 );
        }
    }

    /**
     * When the cached repair value and the sent command form one of two decoded pairs, it stops
     * polling and the timeout and posts applyRepairResult. Otherwise it requests a fresh status,
     * which only updates the cache for a later tick, and schedules itself again.
     */
    private void refreshStatus() {
        CarStatus status = UsualParams.getInstance().getCarStatus();
        if (status != null && !TextUtils.isEmpty(status.getRepair()) && !TextUtils.isEmpty(mode)) {
            String repair = status.getRepair();
            if (repair.equals(StringDecoder.decode("", "")) &&
                mode.equals(StringDecoder.decode("", ""))) {
                handler.removeCallbacks(statusPoller);
                handler.removeMessages(22334);
                handler.post(this::applyRepairResult);
                return;
            }
            if (repair.equals(StringDecoder.decode("", "")) &&
                mode.equals(StringDecoder.decode("", ""))) {
                handler.removeCallbacks(statusPoller);
                handler.removeMessages(22334);
                handler.post(this::applyRepairResult);
                return;
            }
        }
        HttpClient.get(Url.carStatus)
            .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
            .asClass(CarStatus.class)
            .to(AutoDispose.autoDisposeOnDestroy(this))
             .subscribe(
                     result -> UsualParams.getInstance().setCarStatus(result),
                     (OnError) error -> {}
             );
        // Rescheduled without waiting for the request, so each tick checks the status stored by an
        // earlier tick's response.
        handler.postDelayed(statusPoller, 3000);
    }

    /**
     * Unchecks the switch for one decoded repair value and checks it for another, each followed by
     * the result dialog; any other value only hides the loading indicator.
     */
    public final void applyRepairResult() {
        if (!this.live) {
            return;
        }
        hideLoading();
        String repair = UsualParams.getInstance().getCarStatus().getRepair();
        if (StringDecoder.decode("", "").equals(repair)) {
            carWashRepairSwitch.setChecked(false);
            showRepairResultDialog(repair);
        } else if (StringDecoder.decode("", "").equals(repair)) {
            carWashRepairSwitch.setChecked(true);
            showRepairResultDialog(repair);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_washrepair;
    }

    @Override
    public void initListeners() {
        // Checking the switch leads to the repairing dialog, the locked dialog or the confirm
        // dialog, tested in that order; unchecking sends a command at once with no confirmation.
        carWashRepairSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carWashRepairSwitch.isChecked()) {
                    String auth = SPUtils.getInstance().getString(AppConstants.textExtra04);
                    if (!TextUtils.isEmpty(auth)) {
                        // Compares the first six characters of the stored preference string with
                        // three decoded values, the same test checkAvailability uses.
                        if (auth.substring(0, 6).equals(StringDecoder.decode("", "")) ||
                            auth.substring(0, 6).equals(StringDecoder.decode("", "")) ||
                            auth.substring(0, 6).equals(StringDecoder.decode("", ""))) {
                            CarWashRepairActivity.this.showRepairingDialog();
                            return;
                        }
                    }
                    // When CarOpenState reports no active lock the switch reverts and the locked
                    // dialog shows; with no cached status this check is skipped.
                    if (UsualParams.getInstance().getCarStatus() != null &&
                        !CarOpenState.isAnyLockActive(UsualParams.getInstance().getCarStatus().getLock())) {
                        carWashRepairSwitch.setChecked(false);
                        CarWashRepairActivity.this.showLockedDialog();
                        return;
                    }
                    CarWashRepairActivity.this.showConfirmOpenDialog();
                } else {
                    CarWashRepairActivity.this.sendCommand(StringDecoder.decode("", ""));
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.car_wash_repair_title);
        // The starting switch state comes from the cached status; with no cached status the switch
        // is left as the layout set it.
        CarStatus status = UsualParams.getInstance().getCarStatus();
        if (status != null) {
            String repair = status.getRepair();
            if (!TextUtils.isEmpty(repair) && repair.equals(StringDecoder.decode("", ""))) {
                carWashRepairSwitch.setChecked(true);
            } else {
                carWashRepairSwitch.setChecked(false);
            }
        }
        checkAvailability();
    }

    public final void checkAvailability() {
        String auth = SPUtils.getInstance().getString(AppConstants.textExtra04);
        if (!TextUtils.isEmpty(auth)) {
            if (auth.substring(0, 6).equals(StringDecoder.decode("", "")) ||
                auth.substring(0, 6).equals(StringDecoder.decode("", "")) ||
                auth.substring(0, 6).equals(StringDecoder.decode("", ""))) {
                showUnavailableDialog();
            }
        }
    }

    /**
     * Confirming only unchecks the switch; no command is sent from this dialog.
     */
    public final void showRepairingDialog() {
        WashRepairModelDialog dialog = new WashRepairModelDialog(this.context);
        dialog.getTitleTextView().setText(R.string.veh_wash_stone);
        dialog.getContentTextView().setText(R.string.repairing_tip);
        dialog.setConfirmListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                carWashRepairSwitch.setChecked(false);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * The command is sent only on confirm; cancelling reverts the switch so it matches the
     * unchanged state.
     */
    public final void showConfirmOpenDialog() {
        TitleMessageDialog dialog = new TitleMessageDialog(this.context);
        dialog.getTitleView().setText(R.string.repair_on_confirm);
        dialog.getCancelButton().setText(R.string.cancel);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                CarWashRepairActivity.this.sendCommand(StringDecoder.decode("", ""));
            }

            @Override
            public void onCancel() {
                carWashRepairSwitch.setChecked(false);
            }
        });
        dialog.show();
    }

    /**
     * Confirming closes the activity.
     */
    public final void showLockedDialog() {
        WashRepairModelDialog dialog = new WashRepairModelDialog(this.context);
        dialog.getTitleTextView().setText(R.string.car_locked);
        dialog.getContentTextView().setText(R.string.remote_control_lock_tip);
        dialog.setConfirmListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                CarWashRepairActivity.this.finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Shows the on text for one decoded repair value and the off text for any other value;
     * confirming closes the activity.
     */
    public final void showRepairResultDialog(String repair) {
        WashRepairModelDialog dialog = new WashRepairModelDialog(this.context);
        dialog.getTitleTextView().setText(R.string.veh_wash_stone);
        int tipId = StringDecoder.decode("", "").equals(repair)
            ? R.string.repair_on_tips : R.string.repair_off_tips;
        dialog.getContentTextView().setText(tipId);
        dialog.setConfirmListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                CarWashRepairActivity.this.finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Only the cancel button is visible, labelled OK, so the confirm path that finishes the
     * activity has no visible button; tapping the message text sends a command.
     */
    public final void showUnavailableDialog() {
        TitleMessageDialog dialog = new TitleMessageDialog(this.context);
        dialog.getTitleView().setText(R.string.common_tip);
        dialog.getMessageView().setVisibility(View.VISIBLE);
        dialog.getMessageView().setTextSize(16);
        dialog.getMessageView().setText(R.string.feature_not_available_tips);
        dialog.getConfirmButton().setVisibility(View.GONE);
        dialog.getCancelButton().setText(R.string.ok);
        dialog.getMessageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarWashRepairActivity.this.sendCommand(StringDecoder.decode("", ""));
            }
        });
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                CarWashRepairActivity.this.finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Handles the timeout message: it stops the poller and shows a dialog whose confirm closes the
     * activity.
     */
    @Override
    public void handleMessage(Message msg) {
        if (!this.live) {
            return;
        }
        if (msg.what == 22334) {
            handler.removeCallbacks(statusPoller);
            WashRepairModelDialog dialog = new WashRepairModelDialog(this.context);
            dialog.getTitleTextView().setText(R.string.veh_wash_stone);
            dialog.getContentTextView().setText(R.string.remote_control_timeout_tip);
            dialog.setConfirmListener(new DialogCallback() {
                @Override
                public void onConfirm() {
                    CarWashRepairActivity.this.finish();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing live and removing the poller keep queued handler work from acting on a
        // destroyed activity; a pending timeout message stays queued, but handleMessage ignores it
        // once live is false.
        this.live = false;
        handler.removeCallbacks(statusPoller);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.live = true;
    }

    /**
     * Maps the command to Bluetooth instruction 11 or 12 by comparing it with two decoded values;
     * any other string sends instruction 0. The int parameter hides the mode field and is passed
     * on unchanged.
     */
    public void sendToDevice(String drapeau, int mode) {
        LogUtils.info(StringDecoder.decode("", "") + drapeau);
        int instruction = 0;
        if (drapeau.equals(StringDecoder.decode("", ""))) {
            instruction = 11;
        } else if (drapeau.equals(StringDecoder.decode("", ""))) {
            instruction = 12;
        }
        App.getInstance().getBluetoothService().sendData(instruction, mode, null);
    }
}
