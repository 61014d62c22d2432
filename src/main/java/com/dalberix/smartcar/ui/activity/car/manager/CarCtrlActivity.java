/*
 * Shows a full-width, bottom-anchored control dialog for one car function, chosen by an integer
 * intent extra stored in ctrlMode, and sends that function's command. renderDialog fills the
 * title, image, state text and buttons from the car status shared through UsualParams. Button
 * presses pass a double-tap guard and then reach sendCommand. sendCommand schedules a status
 * refetch four seconds later through handler message 23334 and routes the command to the Bluetooth
 * service or to an HTTP form post. On success either path records the command and a status
 * snapshot, shows a toast and finishes. onResume and onPause gate all rendering and the
 * CarStatusManager registration.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.TwoButtonDialog2;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.rx.autodispose.LifecycleObservable;
import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPUtils;

import app.network.HttpClient;
import app.network.HttpParamRequest;
import app.network.NoBodyRequest;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ConnectStatus;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.base.WebSocketHandler;
import com.dalberix.smartcar.network.entry.CarStatus;

import app.util.AppUtil;
import app.util.CarOpenState;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import listener.CarStatusListener;
import listener.CarStatusManager;
import callback.DialogCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import base.BaseActivity;

public class CarCtrlActivity extends BaseActivity implements CarStatusListener {
    /**
     * onPause clears this and onResume sets it. renderDialog and handleMessage return early while
     * it is false. It starts true so the first render in initView runs before onResume.
     */
    public boolean resumed = true;
    /**
     * Read from the intent in initView, defaulting to 0. renderDialog, performPositiveAction and
     * performNegativeAction switch on it, and value 2 has no branch in any of them.
     */
    public int ctrlMode;//0发动机 1门锁 3车窗 4车门 5寻车
    @BindView(R.id.car_control_dialog_title_tv)
    TextView carControlDialogTitleTv;
    @BindView(R.id.car_control_dialog_tips_tv)
    TextView carControlDialogTipsTv;
    @BindView(R.id.car_control_dialog_iv)
    ImageView carControlDialogIv;
    @BindView(R.id.car_control_dialog_state_tv)
    TextView carControlDialogStateTv;
    @BindView(R.id.car_control_dialog_positive_bt)
    Button positiveBt;
    @BindView(R.id.car_control_dialog_negative_bt)
    Button negativeBt;
    @BindView(R.id.car_control_dialog_close_iv)
    ImageView closeIv;
    @BindView(R.id.car_control_dialog_progress_bar)
    ProgressBar progressBar;

    /**
     * Both are created in initListeners and cancelled and nulled in onDestroy.
     */
    public TimerTask refreshTask;
    public Timer timer;
    /**
     * sendCommand clears this, and handler message 23334 sets it again right after it issues the
     * status request. Until then the 5-second timer's renderDialog(3) returns without repainting.
     */
    public boolean refreshAllowed = false;
    public OptionsPickerView wheelPicker;
    /**
     * Raw list holding Integer values 5 to 40 from fillStepValues, so reads are cast to int. It
     * backs the boot-time wheel.
     */
    public ArrayList stepValues = new ArrayList<>();
    /**
     * These four fields are written after a successful command on both the HTTP path and the
     * Bluetooth path.
     */
    public boolean pending;
    public long lastCtrlTime;
    public String lastCmd;
    public CarStatus statusSnapshot;
    /**
     * Set true when the search alarm is requested in mode 5, and false when message 23333 resets
     * the alarm image.
     */
    public boolean alarmOn;
    /**
     * Fetched lazily on the first vibration in sendCommand and cancelled in onDestroy.
     */
    public Vibrator vibrator;

    @Override
    public int getLayoutId() {
        // Locks portrait orientation on every API level except O (26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return R.layout.dialog_car_control;
    }

    @Override
    public void initListeners() {
        // Both buttons pass a zero duration here. Rapid repeats are rejected by the
        // AppUtil.isDoubleTap check in performPositiveAction and performNegativeAction.
        ClickUtils.applySingleDebouncing(negativeBt, 0L, this::onNegativeClick);
        ClickUtils.applySingleDebouncing(positiveBt, 0L, this::onPositiveClick);
        closeIv.setOnClickListener(this::onCloseClick);
        timer = new Timer();
        // TimerTask.run executes on the Timer's background thread, so it posts to the handler and
        // the views are only touched on the main thread.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(this::executeTask);
            }

            public final void executeTask() {
                renderDialog(3);
            }
        };
        // First run has no delay and then repeats every 5000 ms. The early runs do nothing while
        // refreshAllowed is still false.
        timer.schedule(refreshTask, 0L, 5000L);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // The extra selects the dialog's function. A missing extra gives 0, the engine dialog.
        ctrlMode = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        renderDialog(0);
        // The wheel must be filled before setupTimePicker, because setPicker and
        // setSelectOptions(2) read stepValues.
        fillStepValues();
        setupTimePicker();
    }

    public final void fillStepValues() {
        // Produces 5, 10, …, 40, which is 8 entries. Index 2 holds 15, matching the default boot
        // time sent elsewhere.
        int val = 5;
        while (val <= 40) {
            stepValues.add(val);
            val += 5;
        }
    }


    public final void confirmTimePicker(View v) {
        // returnData makes the picker call its select listener, onOptionSelected, with the current
        // wheel index, and that call sends the command before the picker is dismissed.
        wheelPicker.returnData();
        wheelPicker.dismiss();
        carControlDialogStateTv.setText(R.string.str_requested);
    }

    public final void closeTimePicker(View v) {
        wheelPicker.dismiss();
    }

    /**
     * Bound through setLayoutRes. It wires the custom layout's own confirm and cancel buttons,
     * because the picker's default buttons are not in this layout.
     */
    public final void bindTimePickerView(View v) {
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_time_picker_title);
        TextView tvSubTitle = (TextView) v.findViewById(R.id.tv_time_picker_sub_title);
        Button btnConfirm = (Button) v.findViewById(R.id.btn_time_picker_confirm);
        Button btnCancel = (Button) v.findViewById(R.id.btn_time_picker_cancel);
        tvTitle.setText(R.string.str_boot_time_title);
        tvSubTitle.setVisibility(View.VISIBLE);
        btnConfirm.setOnClickListener(this::confirmTimePicker);
        btnCancel.setOnClickListener(this::closeTimePicker);
    }

    public final void onPositiveClick(View v) {
        performPositiveAction();
    }

    public final void performPositiveAction() {
        int type = ctrlMode;
        // The guard argument is 1 for modes 4 and 5 and 0 for modes 0, 1 and 3. A rejected tap
        // shows a toast only while AppUtil.repeatCount is below 3, and after that it is dropped
        // silently.
        if (AppUtil.isDoubleTap(type != 0 && type != 1 && type != 3 ? 1 : 0)) {
            boolean show = AppUtil.repeatCount < 3;
            if (show) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.str_operation_too_fast);
            }
            return;
        }
        int state = ctrlMode;
        if (state == 0) {
            // Engine start is refused while any lock reported in the shared status is active. With
            // no status yet, the check passes.
            if (UsualParams.getInstance().getCarStatus() != null && CarOpenState.isAnyLockActive(UsualParams.getInstance().getCarStatus().getLock())) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.str_doors_locked_warn);
                return;
            }
            // With the default boot time enabled, one device type picks a duration on the wheel.
            // Other types confirm in a dialog that sends the fixed 15. When the setting is off, 15
            // is sent directly without asking.
            if (UsualParams.getInstance().isEnableDefaultBootTime()) {
                if (StringDecoder.decode("", "").equals(UsualParams.getInstance().getDevType())) {
                    wheelPicker.show();
                } else {
                    TwoButtonDialog2 dialog = new TwoButtonDialog2(this);
                    dialog.show();
                    dialog.setListener(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            sendCommand(StringDecoder.decode("", ""), 15);
                            carControlDialogStateTv.setText(R.string.str_requested);
                            carControlDialogTipsTv.setText(getString(R.string.str_boot_time_param_tips, 15));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                sendCommand(StringDecoder.decode("", ""), 15);//默认值15
                carControlDialogStateTv.setText(R.string.str_requested);
                carControlDialogTipsTv.setText(getString(R.string.str_boot_time_param_tips, 15));
            }
        } else if (state == 1) {
            sendCommandDefault(StringDecoder.decode("", ""));
            carControlDialogStateTv.setText(R.string.str_lock_requested);
        } else if (state == 3) {
            sendCommandDefault(StringDecoder.decode("", ""));
            carControlDialogStateTv.setText(R.string.str_window_close_requested);
        } else if (state == 4) {
            sendCommandDefault(StringDecoder.decode("", ""));
            carControlDialogStateTv.setText(R.string.str_trunk_closing);
        } else if (state == 5) {
            // The search alarm hides the progress bar and switches to the alarm-on image right
            // away. Handler message 23333 switches it back.
            progressBar.setVisibility(View.INVISIBLE);
            sendCommandDefault(StringDecoder.decode("", ""));
            alarmOn = true;
            carControlDialogIv.setImageResource(R.mipmap.ic_dialog_alarm_on);
            carControlDialogStateTv.setText(R.string.str_alarm_requested);
        }
    }

    public final void sendCommandDefault(String cmd) {
        // -1 means no parameter. sendCommand adds the parameter field only for values >= 0, and
        // the Bluetooth path passes -1 through unchanged.
        sendCommand(cmd, -1);
    }

    /**
     * Only the first wheel level exists, so options1 is the index into stepValues. For example,
     * index 5 sends 30 and sets the tips text to show 30.
     */
    public final void onOptionSelected(int options1, int options2, int options3, View v) {
        sendCommand(StringDecoder.decode("", ""), (int) stepValues.get(options1));
        carControlDialogTipsTv.setText(getString(R.string.str_boot_time_param_tips, stepValues.get(options1)));
    }

    public final void setupTimePicker() {
        // The wheel is cyclic, so scrolling past 40 wraps to 5. Touching outside does not dismiss
        // it, so it closes only through the layout's confirm and cancel buttons.
        wheelPicker = new OptionsPickerBuilder(this, this::onOptionSelected)
                .setLayoutRes(R.layout.layout_dialog_wheel_opt_picker, this::bindTimePickerView)
                .setBgColor(getColor(R.color.bg_time_picker))
                .setTitleColor(getColor(R.color.lib_cpv_title_text_color_selector))
                .setCancelColor(getColor(R.color.cancel_color))
                .setSubmitColor(getColor(R.color.confirm_color))
                .setTextColorCenter(getColor(R.color.common_black))
                .setItemVisibleCount(3)
                .setCyclic(true)
                .setOutSideCancelable(false)
                .setDividerType(WheelView.DividerType.FILL)
                .build();
        wheelPicker.setPicker(stepValues);
        // Preselects index 2, the value 15.
        wheelPicker.setSelectOptions(2);
    }


    @Override
    public void onCarStatusChanged() {
        if (UsualParams.getInstance().getCarStatus() == null) {
            return;
        }
        renderDialog(2);
    }

    /**
     * Posted from onStatusError. It repaints from whatever status is already stored.
     */
    public final void refreshAfterError() {
        renderDialog(1);
    }

    // 根据控车类型刷新弹窗内容，state为3的定时刷新只在允许时执行
    public final void renderDialog(int state) {
        if (!resumed) {
            return;
        }
        // State 0 is the first render, 1 follows a status request, 2 is a status push and 3 is the
        // timer tick. Only 2 and 3 change the behaviour.
        if (state == 3 && !refreshAllowed) {
            return;
        }
        switch (ctrlMode) {
            case 0:
                carControlDialogTitleTv.setText(R.string.str_engine);
                // Any non-zero engine value counts as running. This case never sets the tips text,
                // so the boot-time tip written after sending survives repaints.
                if (UsualParams.getInstance().getCarStatus() != null && (UsualParams.getInstance().getCarStatus().getEngine() != 0)) {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_engine_on);
                    carControlDialogStateTv.setText(R.string.str_engine_already_on);
                } else {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_engine_off);
                    carControlDialogStateTv.setText(R.string.str_engine_to_boot);
                }
                negativeBt.setVisibility(View.VISIBLE);
                negativeBt.setText(R.string.str_boot_cancel);
                positiveBt.setText(R.string.str_boot);
                break;
            case 1:
                carControlDialogTitleTv.setText(R.string.str_door_lock);
                carControlDialogTipsTv.setText(R.string.str_lock_tips);

                // An active lock shows the already-locked text. Otherwise it offers to lock.
                if (UsualParams.getInstance().getCarStatus() != null && CarOpenState.isAnyLockActive(UsualParams.getInstance().getCarStatus().getLock())) {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_unlock);
                    carControlDialogStateTv.setText(R.string.str_lock_already_on);
                } else {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_lock);
                    carControlDialogStateTv.setText(R.string.str_lock_to_close);
                }
                negativeBt.setVisibility(View.VISIBLE);
                positiveBt.setText(R.string.str_lock_confirm);
                negativeBt.setText(R.string.str_cancel);
                break;
            case 3:
                carControlDialogTitleTv.setText(R.string.str_car_window);
                carControlDialogTipsTv.setText(R.string.str_battery_warn);
                // When window state reporting is disabled, the image and text say the state is
                // unknown, whatever the status holds.
                if (!UsualParams.getInstance().isEnableWindowState()) {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_trunk_item_close);
                    carControlDialogStateTv.setText(R.string.str_window_state_unknow);
                } else if (UsualParams.getInstance().getCarStatus() != null && CarOpenState.isAnyWindowOpen(UsualParams.getInstance().getCarStatus().getWindow())) {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_car_open);
                    carControlDialogStateTv.setText(R.string.str_window_already_open);
                } else {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_car_close);
                    carControlDialogStateTv.setText(R.string.str_window_to_open);
                }
                negativeBt.setVisibility(View.VISIBLE);
                negativeBt.setText(R.string.str_car_win_use);
                positiveBt.setText(R.string.str_car_win_close);

                break;
            case 4:
                carControlDialogTitleTv.setText(R.string.str_trunk);
                carControlDialogTipsTv.setText(R.string.str_trunk_cmd_tips);
                positiveBt.setText(R.string.str_trunk_open);
                if (UsualParams.getInstance().getCarStatus() != null && CarOpenState.isTrunkOpen(UsualParams.getInstance().getCarStatus().getDoor())) {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_trunk_item_open);
                    carControlDialogStateTv.setText(R.string.str_trunk_already_open);
                } else {
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_trunk_item_close);
                    carControlDialogStateTv.setText(R.string.str_trunk_to_open);
                }
                // The negative button is hidden in modes 4 and 5, which is why
                // performNegativeAction has no case for them.
                negativeBt.setVisibility(View.GONE);
                break;
            case 5:
                // A status push (state 2) skips this reset, so an alarm-on image set by the
                // positive button is not overwritten.
                if (state != 2) {
                    carControlDialogTitleTv.setText(R.string.str_vehicle_search);
                    carControlDialogTipsTv.setText(R.string.str_vehicle_search_tips);
                    carControlDialogIv.setImageResource(R.mipmap.ic_dialog_alarm_off);
                    carControlDialogStateTv.setText("");
                    negativeBt.setVisibility(View.GONE);
                    positiveBt.setText(R.string.str_vehicle_search);
                }
                break;
        }
    }

    /**
     * Posted from onStatusSuccess after the new status is stored, so the repaint reads fresh data.
     */
    public final void refreshAfterStatusUpdate() {
        renderDialog(1);
    }

    /**
     * Requests the status for the current car id. AutoDispose ends the subscription on destroy, so
     * neither handler below runs on a destroyed activity.
     */
    public final void requestCarStatus() {
        ((LifecycleObservable) ((NoBodyRequest) HttpClient.get(Url.carStatus)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid()))
                .asClass(CarStatus.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(data -> {
                    onStatusSuccess((CarStatus) data);
                }, (OnError) error -> {
                    onStatusError(error);
                });
    }

    public final void onStatusError(ErrorInfo errorInfo) {
        // Posting defers the repaint to the handler's queue instead of drawing inside the network
        // callback.
        handler.post(this::refreshAfterError);
    }

    public final void onStatusSuccess(CarStatus data) {
        // The status is stored in the shared UsualParams before the repaint, because renderDialog
        // reads it from there.
        UsualParams.getInstance().setCarStatus(data);
        handler.post(this::refreshAfterStatusUpdate);
    }

    public final void onCtrlError(ErrorInfo errorInfo) {
        // The dialog stays open after an error, so the user can retry.
        progressBar.setVisibility(View.GONE);
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }

    public final void onCtrlSuccess(String cmd, String data) {
        lastCmd = cmd;
        pending = false;
        // The snapshot is a clone of the shared status taken at success time, or null when none is
        // stored.
        statusSnapshot = UsualParams.getInstance().getCarStatus() != null ? UsualParams.getInstance().getCarStatus().clone() : null;
        lastCtrlTime = System.currentTimeMillis();
        // One command gets the shutdown toast and every other command gets the boot-success toast,
        // before the dialog closes.
        if (StringDecoder.decode("", "").equals(cmd)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.str_shutdown_success);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.str_boot_success));
        }
        finish();
    }

    @Override
    public void handleMessage(Message msg) {
        // The delayed 23334 message is dropped while paused, so refreshAllowed stays false until
        // the next command is sent.
        if (!resumed) {
            return;
        }
        switch (msg.what) {
            case 23334:
                // Message 23334 comes from sendCommand four seconds after a command. Timer
                // repaints are re-enabled as soon as the request is issued, without waiting for
                // its reply.
                requestCarStatus();
                refreshAllowed = true;
                break;
            case 23333:
                alarmOn = false;
                carControlDialogIv.setImageResource(R.mipmap.ic_dialog_alarm_off);
                carControlDialogStateTv.setText("");
                break;
        }
    }


    public final void sendCommand(String cmd, int paramValue) {
        AppUtil.reportUmengEvent(context, cmd, "", "");
        StringDecoder.decode("", "").equals(cmd);
        // Removing any queued 23334 first means a second command within four seconds restarts the
        // delay instead of queuing two refetches.
        refreshAllowed = false;
        handler.removeMessages(23334);
        // 4秒后重新获取车辆状态
        handler.sendEmptyMessageDelayed(23334, 4000);
        // Vibrates for 200 ms when enabled. The service is looked up once and then reused.
        if (UsualParams.getInstance().isEnableVibration()) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(StringDecoder.decode("", ""));
            }
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // Sound plays unless the preference was explicitly stored as false. A missing key counts
        // as true.
        boolean allowSound = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        if (allowSound) {
            AppUtil.playSound(this);
        }
        // A Bluetooth service with connectionState 1 takes the command locally. Otherwise it is
        // posted over HTTP with the car id and the command.
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
            sendCommandLocal(cmd, paramValue);
        } else {
            AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
            HttpParamRequest request = (HttpParamRequest) ((HttpParamRequest) HttpClient.postForm(Url.ctrl)
                    .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid()))
                    .add(StringDecoder.decode("", ""), cmd);
            // Only non-negative parameters are added, so sendCommandDefault's -1 sends no
            // parameter field.
            if (paramValue >= 0) {
                request.add(StringDecoder.decode("", ""), paramValue);
            }
            ((LifecycleObservable) request.asClass(String.class)
                    .to(AutoDispose.autoDisposeOnDestroy(this)))
                    .subscribe(data -> {
                        onCtrlSuccess(cmd, (String) data);
                    }, (OnError) error -> {
                        onCtrlError(error);
                    });
        }
    }

    /**
     * 本地控车指令
     */
    public void sendCommandLocal(String cmd, int paramValue) {
        // Maps the command string to a numeric code from 1 to 8. A string that matches none of
        // them is sent as 0.
        int command = 0;
        AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
        LogUtils.info(StringDecoder.decode("", "") + cmd);
        if (cmd.equals(StringDecoder.decode("", ""))) {
            command = 1;
        } else if (cmd.equals(StringDecoder.decode("", ""))) {
            command = 2;
        } else if (cmd.equals(StringDecoder.decode("", ""))) {
            command = 4;
        } else if (cmd.equals(StringDecoder.decode("", ""))) {
            command = 5;
        } else if (cmd.equals(StringDecoder.decode("", ""))) {
            command = 3;
        } else if (cmd.equals(StringDecoder.decode("", ""))) {
            command = 6;
        } else if (cmd.equals(StringDecoder.decode("", ""))) {
            command = 7;
        } else if (cmd.equals(StringDecoder.decode("", ""))) {
            command = 8;
        }
        // The parameter, which is -1 when none was given, is passed unchanged. The bookkeeping and
        // toast that follow do not wait for any reply from the device.
        App.getInstance().getBluetoothService().sendData(command, paramValue, null);
        lastCmd = cmd;
        pending = false;
        statusSnapshot = UsualParams.getInstance().getCarStatus() != null ? UsualParams.getInstance().getCarStatus().clone() : null;
        lastCtrlTime = System.currentTimeMillis();
        if (StringDecoder.decode("", "").equals(cmd)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.str_shutdown_success);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.str_boot_success));
        }
        finish();
        // finish only schedules closing, so this log line still runs.
        LogUtils.info(StringDecoder.decode("", "") + statusSnapshot);
    }

    public final void onNegativeClick(View view) {
        performNegativeAction();
    }

    public final void performNegativeAction() {
        // Always uses guard argument 0. Only modes 0, 1 and 3 act here, because the button is
        // hidden in modes 4 and 5.
        if (AppUtil.isDoubleTap(0)) {
            boolean show = AppUtil.repeatCount < 3;
            if (show) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.str_operation_too_fast);
            }
            return;
        }
        switch (ctrlMode) {
            case 0:
                sendCommandDefault(StringDecoder.decode("", ""));
                carControlDialogStateTv.setText(R.string.str_shutdown_requested);
                break;
            case 1:
                sendCommandDefault(StringDecoder.decode("", ""));
                carControlDialogStateTv.setText(R.string.str_request_success);
                break;
            case 3:
                sendCommandDefault(StringDecoder.decode("", ""));
                carControlDialogStateTv.setText(R.string.str_window_open_requested);
                break;
        }
    }

    public final void onCloseClick(View v) {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            refreshTask.cancel();
            refreshTask = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        CarStatusManager.getInstance().unregister(CarCtrlActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        CarStatusManager.getInstance().register(CarCtrlActivity.this);
        // Reconnects the WebSocket on resume only when it is Closed or Canceled and the network is
        // connected.
        if ((WebSocketHandler.getInstance(Url.ws).getStatus() == ConnectStatus.Closed || WebSocketHandler.getInstance(Url.ws).getStatus() == ConnectStatus.Canceled) && com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            WebSocketHandler.getInstance(Url.ws).reConnect();
        }
    }
}
