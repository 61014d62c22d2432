/*
 * Runs a car climate-control screen. It draws the air conditioner, cabin temperatures, fan levels,
 * air recirculation, seat ventilation and heating, and steering-wheel heating from the car status
 * held in UsualParams, and turns taps and seek-bar moves into commands. Each command goes over the
 * Bluetooth service when that service exists with connectionState 1; otherwise it is posted as an
 * HTTP form to Url.ctrl. Both paths refuse to send while engineState is 0 and show a dialog whose
 * buttons close the screen. A Timer polls Url.carStatus every three seconds, stores the reply in
 * UsualParams and redraws through refreshView, which posts its UI work to the handler. After a
 * command, canRefresh stays false for refreshDelay milliseconds so polled status doesn't overwrite
 * the new setting, and seat commands restate both seats from the levels that updateSeatWheelUi
 * last stored.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.SPUtils;

import app.network.HttpClient;

import app.network.HttpParamRequest;

import app.network.NoBodyRequest;

import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AirConditionerBean;
import com.dalberix.smartcar.network.entry.CarStatus;
import com.dalberix.smartcar.ui.view.AirTempSeekBar;

import app.carstatus.CarStatusParser;

import app.util.AppConstants;
import app.util.AppUtil;
import app.util.LogUtils;

import app.dialog.TitleMessageDialog;

import base.BaseActivity;

import listener.CarStatusListener;
import listener.CarStatusManager;
import callback.DialogCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for every control and as a CarStatusListener; it registers with
 * CarStatusManager in onResume and unregisters in onDestroy.
 */
public class AirControlActivity extends BaseActivity implements View.OnClickListener, CarStatusListener {

    /**
     * 车厢内温度
     */
    private TextView inTempText;
    /**
     * 车厢外温度
     */
    private TextView outTempText;
    /**
     * 设置的温度
     */
    private TextView setTempText;
    /**
     * 减温度
     */
    private ImageButton tempDownBtn;
    /**
     * 加温度
     */
    private ImageButton tempUpBtn;
    /**
     * Shows the auto or manual wind-mode icon from ac.getAuto(); tapping it sends a command only
     * while autoMode is 0.
     */
    private ImageView windModeIcon;
    /**
     * Drawable follows acState (ac.getAc()), not engineState; tapping it sends textExtra08, with
     * data 15 over Bluetooth.
     */
    private ImageView engineIcon;
    private ImageButton fanBtn;
    private ImageButton presetBtn;

    /**
     * Seven-bar meter filled from ac.getWin() by updateWindLevels; level 0 hides every bar, and 7
     * and 8 both show all seven.
     */
    private ImageView levelBar1;
    private ImageView levelBar2;
    private ImageView levelBar3;
    private ImageView levelBar4;
    private ImageView levelBar5;
    private ImageView levelBar6;
    private ImageView levelBar7;

    /**
     * Seven-bar meter filled from ac.getWin_max(); values above 8 are capped at 8, and 0 or below
     * leaves the bars as they were.
     */
    private ImageView speedBar1;
    private ImageView speedBar2;
    private ImageView speedBar3;
    private ImageView speedBar4;
    private ImageView speedBar5;
    private ImageView speedBar6;
    private ImageView speedBar7;

    /**
     * Sends textExtra09, with data 2 over Bluetooth.
     */
    private ImageButton powerBtn;
    /**
     * The whole layout is clickable and sends textExtra12, with data 12 over Bluetooth.
     */
    private LinearLayout acLayout;
    /**
     * Each icon shows switch_air_on when its recirculation flag in the air-conditioner bean is 1,
     * and switch_air_off for any other value.
     */
    private ImageView recycleOutIcon, autoRecycleIcon, innerRecycleIcon;
    private ProgressBar progressBar;
    /**
     * Progress 4..30 maps to 17.5..30.5 degrees by (progress + 31) / 2, so one step is half a
     * degree; the inverse used elsewhere is 2 * t - 31.
     */
    private AirTempSeekBar tempSeekBar;

    /**
     * Last command recorded as sent; it is written together with the carStatus snapshot and
     * lastUpdateTime after each dispatch.
     */
    private String pendingCommand;
    /**
     * 发动机状态, 0=停止
     */
    private int engineState;
    /**
     * Raw indoor temperature text from the status; it gets a suffix when shown unless it is empty
     * or contains the marker string.
     */
    private String indoorTemp;
    /**
     * Raw outdoor temperature text, formatted the same way as indoorTemp.
     */
    private String outdoorTemp;
    /**
     * Set-temperature text from the air-conditioner bean; it is compared with lastValue to decide
     * whether the set temperature is redrawn, and formatTemp checks it too.
     */
    private String leftTemp;
    /**
     * Raw value of ac.getWin(), stored before updateWindLevels caps its local copy at 8.
     */
    private int windLevelRight = 0;
    /**
     * leftTemp last drawn into setTempText. refreshView redraws the set temperature only when
     * leftTemp differs from it or dataFlag is 1, so a poll that returns an unchanged value leaves
     * the text alone.
     */
    private String lastValue = StringDecoder.decode("", "");
    /**
     * Set by any touch on tempSeekBar. The progress listener updates tempValue and the text only
     * while it is true, and sendControlCommand clears it for one command.
     */
    private boolean touchActive = false;
    /**
     * 是否刷新车况
     */
    private boolean canRefresh = true;
    /**
     * Milliseconds that polled refreshes (dataFlag -1) stay blocked after a command, until message
     * 70707 sets canRefresh back to true.
     */
    private int refreshDelay = 3000;
    /**
     * Runs refreshCarStatus(-1) on the Timer's own thread; task and timer are both cancelled and
     * nulled in onDestroy.
     */
    private TimerTask refreshTask;
    private Timer refreshTimer;
    /**
     * Copy cloned from the shared status each time a command is recorded as sent.
     */
    private CarStatus carStatus;
    /**
     * Value of ac.getAuto(): 0 shows the auto icon and allows the wind-mode command, 1 shows the
     * manual icon.
     */
    private int autoMode;
    private long lastUpdateTime;
    /**
     * Target temperature in degrees, kept between 17.5 and 30.5 in half-degree steps by the seek
     * bar, the plus and minus buttons and refreshView; message 1 sends it.
     */
    private double tempValue = 0;
    /**
     * Value of ac.getAc(): 0 or 1 picks the engineIcon drawable, and any other value leaves the
     * icon unchanged.
     */
    private int acState;
    private Vibrator vibrator;
    /**
     * False between onPause and onResume; refreshView returns at once while it is false, so polls
     * keep running but draw nothing.
     */
    private boolean resumed = true;
    /**
     * Cleared before each HTTP send and set when message 11111 fires.
     */
    private boolean sendTimeout = false;
    /**
     * Cleared when a command is dispatched; it is set back to true only when an HTTP send fails
     * with a non-zero status.
     */
    private boolean idle = true;
    /**
     * Number of ventilation levels the car reports. It picks which button group updateSeatWheelUi
     * shows, and whether a "three" button sends level 2 or level 3.
     */
    private int seatAirMax;
    /**
     * Current left ventilation level; onClick shifts it into the high nibble of the left seat
     * byte.
     */
    private int seatAirLeft;
    /**
     * Current right ventilation level, packed into the high nibble of the right seat byte.
     */
    private int seatAirRight;
    /**
     * Current left heating level; onClick adds it as the low nibble of the left seat byte whenever
     * the left seat is only being restated.
     */
    private int seatHeatLeft;
    /**
     * Current right heating level, used as the low nibble of the right seat byte in the same way.
     */
    private int seatHeatRight;
    /**
     * Steering-wheel heating state: 0 hides the row, 1 selects the start button and 2 selects the
     * off button.
     */
    private int wheelHeat;


    /**
     * Posts refreshView with flag 3 to the handler instead of drawing directly, so the UI work
     * runs on the handler's thread whatever thread the callback arrives on.
     */
    @Override
    public void onCarStatusChanged() {
        handler.post(() -> this.refreshFull());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_control;
    }

    @BindView(R.id.rl_wind_left)
    RelativeLayout rl_wind_left;
    @BindView(R.id.rl_wind_right)
    RelativeLayout rl_wind_right;

    /**
     * Four-level left seat ventilation buttons. They are shown when seat_air_max is 3 or more, and
     * without the "two" button when it is 2.
     */
    @BindView(R.id.wind_left_off_rb)
    ImageView windLeftoffRb;
    @BindView(R.id.wind_left_one_rb)
    ImageView windLeftoneRb;
    @BindView(R.id.wind_left_two_rb)
    ImageView windLefttwoRb;
    @BindView(R.id.wind_left_three_rb)
    ImageView windLeftthreeRb;
    /**
     * Group hidden when seat_air_max is 1, so that only the on/off pair below is shown.
     */
    @BindView(R.id.seat_left_wind_rg)
    RadioGroup seatLeftwindRg;

    /**
     * Right-seat counterpart of the four-level ventilation buttons, with the same visibility
     * rules.
     */
    @BindView(R.id.wind_right_off_rb)
    ImageView windRightoffRb;
    @BindView(R.id.wind_right_one_rb)
    ImageView windRightoneRb;
    @BindView(R.id.wind_right_two_rb)
    ImageView windRighttwoRb;
    @BindView(R.id.wind_right_three_rb)
    ImageView windRightthreeRb;
    @BindView(R.id.seat_right_wind_rg)
    RadioGroup seatRightwindRg;


    /**
     * Four-level left seat heating buttons, shown only when seat_heat_max is 3 or more.
     */
    @BindView(R.id.hit_left_off_rb)
    ImageView hitLeftoffRb;
    @BindView(R.id.hit_left_one_rb)
    ImageView hitLeftoneRb;
    @BindView(R.id.hit_left_two_rb)
    ImageView hitLefttwoRb;
    @BindView(R.id.hit_left_three_rb)
    ImageView hitLeftthreeRb;
    @BindView(R.id.hit_left_rg)
    RadioGroup hitLefthitRg;

    /**
     * Right-seat counterpart of the four-level heating buttons.
     */
    @BindView(R.id.hit_right_off_rb)
    ImageView hitRightoffRb;
    @BindView(R.id.hit_right_one_rb)
    ImageView hitRightoneRb;
    @BindView(R.id.hit_right_two_rb)
    ImageView hitRighttwoRb;
    @BindView(R.id.hit_right_three_rb)
    ImageView hitRightthreeRb;
    @BindView(R.id.hit_right_rg)
    RadioGroup hitRighthitRg;

    /**
     * Steering-wheel heating buttons: start sends WHEEL_HEAT_ON (Bluetooth data 1) and off sends
     * WHEEL_HEAT_OFF (data 2).
     */
    @BindView(R.id.steering_wheel_start_rb)
    ImageView steeringWheelStartRb;
    @BindView(R.id.steering_wheel_off_rb)
    ImageView steeringWheelOffRb;
    @BindView(R.id.steering_wheel_rg)
    RadioGroup steeringWheelRg;

    /**
     * Front heating on/off buttons: on sends FRONT_HEAT_ON with Bluetooth data 1 and off sends
     * FRONT_HEAT_OFF with data 2; updateSeatWheelUi doesn't set their selection.
     */
    @BindView(R.id.front_hit_start_rb)
    ImageView front_hit_start_rb;
    @BindView(R.id.front_hit_off_rb)
    ImageView front_hit_off_rb;
    @BindView(R.id.ll_front_hit)
    LinearLayout ll_front_hit;

    /**
     * On/off heating switches used when seat_heat_max is 1; "on" shares the branch that sends
     * heating level 1.
     */
    @BindView(R.id.only_hit_left_off_rb)
    ImageView onlyHitLeftOffRb;
    @BindView(R.id.only_hit_left_on_rb)
    ImageView onlyHitLeftOnRb;
    @BindView(R.id.only_hit_left_switch_rg)
    RadioGroup onlyHitLeftSwitchRg;
    @BindView(R.id.only_hit_right_off_rb)
    ImageView onlyHitRightOffRb;
    @BindView(R.id.only_hit_right_on_rb)
    ImageView onlyHitRightOnRb;
    @BindView(R.id.only_hit_right_switch_rg)
    RadioGroup onlyHitRightSwitchRg;

    /**
     * Two-level heating group used when seat_heat_max is 2; its "two" button shares the branch
     * that sends level 2.
     */
    @BindView(R.id.two_hit_left_off_rb)
    ImageView twoHitLeftoffRb;
    @BindView(R.id.two_hit_left_one_rb)
    ImageView twoHitLeftoneRb;
    @BindView(R.id.two_hit_left_two_rb)
    ImageView twoHitLefttwoRb;
    @BindView(R.id.two_hit_left_rg)
    RadioGroup twoHitLefthitRg;
    @BindView(R.id.two_hit_right_off_rb)
    ImageView twoHitRightoffRb;
    @BindView(R.id.two_hit_right_one_rb)
    ImageView twoHitRightoneRb;
    @BindView(R.id.two_hit_right_two_rb)
    ImageView twoHitRighttwoRb;
    @BindView(R.id.two_hit_right_rg)
    RadioGroup twoHitRighthitRg;

    /**
     * On/off ventilation switches used when seat_air_max is 1; "on" sends ventilation level 1 (16
     * in the high nibble).
     */
    @BindView(R.id.only_wind_left_off_rb)
    ImageView onlyWindLeftOffRb;
    @BindView(R.id.only_wind_left_on_rb)
    ImageView onlyWindLeftOnRb;
    @BindView(R.id.only_wind_left_switch_rg)
    RadioGroup onlyWindLeftSwitchRg;
    @BindView(R.id.only_wind_right_off_rb)
    ImageView onlyWindRightOffRb;
    @BindView(R.id.only_wind_right_on_rb)
    ImageView onlyWindRightOnRb;
    @BindView(R.id.only_wind_right_switch_rg)
    RadioGroup onlyWindRightSwitchRg;

    @BindView(R.id.tv_left_wind)
    TextView tvLeftWind;
    @BindView(R.id.tv_right_wind)
    TextView tvRightWind;
    @BindView(R.id.tv_left_hit)
    TextView tvLeftHit;
    @BindView(R.id.tv_right_hit)
    TextView tvRightHit;

    /**
     * Whole rows for seat ventilation, seat heating and steering-wheel heating; each one is hidden
     * when the car reports no such feature.
     */
    @BindView(R.id.ll_seat_wind)
    LinearLayout llSeatWind;
    @BindView(R.id.ll_seat_hit)
    LinearLayout llSeatHit;
    @BindView(R.id.ll_steering_wheel)
    LinearLayout llSteeringWheel;

    /**
     * Wires every control to onClick, sets up the temperature seek bar and starts the three-second
     * status poll. It uses the views looked up in initView, so those fields must already be set or
     * the first setOnClickListener throws a NullPointerException.
     */
    @Override
    public void initListeners() {
        tempDownBtn.setOnClickListener(this);
        tempUpBtn.setOnClickListener(this);
        fanBtn.setOnClickListener(this);
        presetBtn.setOnClickListener(this);
        engineIcon.setOnClickListener(this);
        windModeIcon.setOnClickListener(this);
        powerBtn.setOnClickListener(this);
        acLayout.setOnClickListener(this);

        windLeftoffRb.setOnClickListener(this);
        windLeftoneRb.setOnClickListener(this);
        windLefttwoRb.setOnClickListener(this);
        windLeftthreeRb.setOnClickListener(this);

        windRightoffRb.setOnClickListener(this);
        windRightoneRb.setOnClickListener(this);
        windRighttwoRb.setOnClickListener(this);
        windRightthreeRb.setOnClickListener(this);

        hitLeftoffRb.setOnClickListener(this);
        hitLeftoneRb.setOnClickListener(this);
        hitLefttwoRb.setOnClickListener(this);
        hitLeftthreeRb.setOnClickListener(this);

        hitRightoffRb.setOnClickListener(this);
        hitRightoneRb.setOnClickListener(this);
        hitRighttwoRb.setOnClickListener(this);
        hitRightthreeRb.setOnClickListener(this);

        steeringWheelStartRb.setOnClickListener(this);
        steeringWheelOffRb.setOnClickListener(this);

        front_hit_start_rb.setOnClickListener(this);
        front_hit_off_rb.setOnClickListener(this);

        onlyHitLeftOffRb.setOnClickListener(this);
        onlyHitLeftOnRb.setOnClickListener(this);
        onlyHitRightOffRb.setOnClickListener(this);
        onlyHitRightOnRb.setOnClickListener(this);
        onlyWindLeftOffRb.setOnClickListener(this);
        onlyWindLeftOnRb.setOnClickListener(this);
        onlyWindRightOffRb.setOnClickListener(this);
        onlyWindRightOnRb.setOnClickListener(this);
        twoHitLeftoffRb.setOnClickListener(this);
        twoHitLeftoneRb.setOnClickListener(this);
        twoHitLefttwoRb.setOnClickListener(this);
        twoHitRightoffRb.setOnClickListener(this);
        twoHitRightoneRb.setOnClickListener(this);
        twoHitRighttwoRb.setOnClickListener(this);

        // Every touch sets touchActive. With the engine off, returning true consumes the touch so
        // the bar doesn't move, and the engine dialog is shown.
        tempSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchActive = true;
                if (engineState == 0) {
                    showTipDialog(2, "");
                    return true;
                }
                return false;
            }
        });

        // This range gives 17.5..30.5 degrees; for example progress 10 gives (10 + 31) / 2 = 20.5.
        tempSeekBar.setMin(4);
        tempSeekBar.setMax(30);
        tempSeekBar.setOnProgressChangeListener(new AirTempSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                LogUtils.info(StringDecoder.decode("", "") + progress);
                if (touchActive) {
                    //17.5开始温度增0.5
                    tempValue = (progress + 31) / 2.0;

                    // At or below 17.5 the low-end text is shown and tempValue is pinned to 17.5;
                    // at or above 30.5 the high-end text is shown. Otherwise, for example,
                    // progress 14 gives 22.5, shown with a suffix.
                    if (tempValue <= 17.5) {
                        setTempText.setText(StringDecoder.decode("", ""));
                        tempValue = 17.5;
                    } else if (tempValue >= 30.5) {
                        setTempText.setText(StringDecoder.decode("", ""));
                    } else {
                        setTempText.setText(tempValue + StringDecoder.decode("", ""));
                    }
                    // Only drags by the user send, and they send at once, unlike the 800 ms delay
                    // the plus and minus buttons use.
                    if (fromUser) {
                        handler.sendEmptyMessage(1);
                    }
                }

            }
        });


        // First run is immediate, then every 3000 ms on the Timer thread; while canRefresh is
        // false, refreshView drops the results of these flag -1 polls.
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                refreshCarStatus(-1);
            }
        };
        refreshTimer.schedule(refreshTask, 0, 3 * 1000L);
    }

    /**
     * Looks up the views by id, then draws with flag 2 from whatever status UsualParams already
     * holds, before any poll has returned.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(R.string.txt_air_condition);
        }
        tempSeekBar = (AirTempSeekBar) findViewById(R.id.temp_sb);
        inTempText = (TextView) findViewById(R.id.in_temp_tv);
        outTempText = (TextView) findViewById(R.id.out_temp_tv);
        setTempText = (TextView) findViewById(R.id.set_temp_tv);
        tempDownBtn = (ImageButton) findViewById(R.id.temp_down_btn);
        tempUpBtn = (ImageButton) findViewById(R.id.temp_up_btn);
        windModeIcon = (ImageView) findViewById(R.id.wind_mode_icon);
        engineIcon = (ImageView) findViewById(R.id.engine_mode_icon);
        fanBtn = (ImageButton) findViewById(R.id.fan_btn);
        presetBtn = (ImageButton) findViewById(R.id.preset_btn);
        levelBar1 = (ImageView) findViewById(R.id.level_bar_1);
        levelBar2 = (ImageView) findViewById(R.id.level_bar_2);
        levelBar3 = (ImageView) findViewById(R.id.level_bar_3);
        levelBar4 = (ImageView) findViewById(R.id.level_bar_4);
        levelBar5 = (ImageView) findViewById(R.id.level_bar_5);
        levelBar6 = (ImageView) findViewById(R.id.level_bar_6);
        levelBar7 = (ImageView) findViewById(R.id.level_bar_7);

        speedBar1 = (ImageView) findViewById(R.id.speed_bar_1);
        speedBar2 = (ImageView) findViewById(R.id.speed_bar_2);
        speedBar3 = (ImageView) findViewById(R.id.speed_bar_3);
        speedBar4 = (ImageView) findViewById(R.id.speed_bar_4);
        speedBar5 = (ImageView) findViewById(R.id.speed_bar_5);
        speedBar6 = (ImageView) findViewById(R.id.speed_bar_6);
        speedBar7 = (ImageView) findViewById(R.id.speed_bar_7);

        powerBtn = (ImageButton) findViewById(R.id.power_air_btn);
        acLayout = (LinearLayout) findViewById(R.id.ac_layout);
        innerRecycleIcon = (ImageView) findViewById(R.id.air_img_inner_recycle);
        autoRecycleIcon = (ImageView) findViewById(R.id.air_img_auto_recycle);
        recycleOutIcon = (ImageView) findViewById(R.id.air_img_out_recycle);
        progressBar = (ProgressBar) findViewById(R.id.air_progress);
        carStatus = new CarStatus();

        refreshView(2);
    }


    /**
     * Picks the title by warningType (0 request failed, 1 sending rule, 2 engine off; any other
     * value leaves it empty). Both confirm and cancel finish the activity, so refusing a command
     * while the engine is off closes this screen.
     */
    public void showTipDialog(int warningType, String text) {
        String t = "";
        if (warningType == 0) {
            t = getString(R.string.request_failed);
        } else if (warningType == 1) {
            t = getString(R.string.cmd_sending_rule);
        } else if (warningType == 2) {
            t = getString(R.string.cmd_sending_engine);
        }
        TitleMessageDialog d = new TitleMessageDialog(context);
        d.getTitleView().setText(t);
        d.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        d.show();
    }

    /**
     * Bluetooth path for a command: it checks the engine, gives feedback, maps cmd to a method
     * code, sends data and utlData, records the send and schedules two handler messages. Seat
     * commands pass data -1 with a four-byte utlData; the others pass a small code and null.
     */
    public void sendRemoteCommand(String cmd, int data, byte[] utlData) {
        if (engineState == 0) {
            showTipDialog(2, "");
            return;
        }
        LogUtils.info(StringDecoder.decode("", "") + cmd);

        // Vibrates for 200 ms when vibration is enabled; the Vibrator is fetched on first use and
        // then reused.
        if (UsualParams.getInstance().isEnableVibration()) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(StringDecoder.decode("", ""));
            }
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // The sound preference defaults to true when it has never been stored.
        if (SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
            AppUtil.playSound(this);
        }
        // Method code defaults to 13 and the first matching test wins, so the exact matches for
        // textExtra11 (15) and textExtra07 (14, the temperature command) are checked before the
        // substring tests that give 16, 17 and 18.
        int method = 13;
        if (cmd.equals(AppConstants.textExtra11)) {
            method = 15;
        } else if (cmd.equals(AppConstants.textExtra07)) {
            method = 14;
        } else if (cmd.contains(StringDecoder.decode("", ""))) {
            method = 16;
        } else if (cmd.contains(StringDecoder.decode("", ""))) {
            method = 17;
        } else if (cmd.contains(StringDecoder.decode("", ""))) {
            method = 18;
        }
        // idle drops to false before the send; on this Bluetooth path nothing shown here sets it
        // back.
        idle = false;
        App.getInstance().getBluetoothService().sendData(method, data, utlData);
        pendingCommand = cmd;
        carStatus = UsualParams.getInstance().getCarStatus().clone();
        lastUpdateTime = System.currentTimeMillis();

        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.toast_desc));
        // Blocks polled refreshes. Because the pending 70707 is removed before it is posted again,
        // repeated commands restart the 3000 ms window instead of stacking.
        canRefresh = false;
        handler.removeMessages(70707);
        handler.sendEmptyMessageDelayed(70707, refreshDelay);
        // After 4000 ms, message 11111 forces a status fetch with dataFlag 1, which redraws the
        // set temperature even when it hasn't changed; removing the earlier message first keeps
        // only one pending.
        handler.removeMessages(11111);
        handler.sendEmptyMessageDelayed(11111, 4000);
    }


    /**
     * HTTP path: returns an empty string without sending when no car id is bound, the network is
     * down or the engine is off. Otherwise it posts the form and returns a fixed string from
     * StringDecoder at once, before any reply arrives.
     */
    public String sendControlCommand(String cmd, double t) {
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            Toast.makeText(context, R.string.gps_bound_car, Toast.LENGTH_SHORT).show();
            return "";
        }
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            showTipDialog(0, "");
            return "";
        }
        if (engineState == 0) {
            showTipDialog(2, "");
            return "";
        }
        // For the one command compared here, touchActive is cleared, so later programmatic
        // progress changes such as those from refreshView don't run the seek-bar listener body
        // until the user touches the bar again.
        if (cmd.equals(StringDecoder.decode("", ""))) {
            touchActive = false;
        }
        if (UsualParams.getInstance().isEnableVibration()) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(StringDecoder.decode("", ""));
            }
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        if (SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
            AppUtil.playSound(this);
        }
        // sendTimeout is cleared here, and it becomes true again only when message 11111 fires.
        sendTimeout = false;

        // The form carries the car id and the command text under keys from StringDecoder.
        HttpParamRequest params = (HttpParamRequest) HttpClient.postForm(Url.ctrl)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), cmd);

        // t is added whenever it is 0 or more, so the 0 that onClick passes for plain commands is
        // sent as well; seat commands pass their packed value widened to double.
        if (t >= 0) {
            params.add(StringDecoder.decode("", ""), t);
        }
        idle = false;
        // The reply is read as plain text, and the subscription is tied to the activity's destroy
        // through AutoDispose.autoDisposeOnDestroy.
        params.asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(s -> {
                            handleSendSuccess(cmd, s);
                        },
                        (OnError) error -> handleSendError(cmd, error));

        return StringDecoder.decode("", "");
    }

    /**
     * Appends a suffix to t unless t is empty, already contains the marker string, or leftTemp
     * equals one of two special values; in every other case t is returned unchanged.
     */
    private String formatTemp(String t) {
        if (!TextUtils.isEmpty(t) && !t.contains(StringDecoder.decode("", ""))) {
            if (StringDecoder.decode("", "").equals(leftTemp) || StringDecoder.decode("", "").equals(leftTemp)) {
                return t;
            }
            return t + StringDecoder.decode("", "");
        }
        return t;
    }

    /**
     * Records the sent command the same way sendRemoteCommand does (snapshot, timestamp, toast and
     * the 3000 ms refresh block), but schedules no forced refresh with message 11111.
     */
    private void handleSendSuccess(String cmd, String s) {
        pendingCommand = cmd;
        carStatus = UsualParams.getInstance().getCarStatus().clone();
        lastUpdateTime = System.currentTimeMillis();

        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.toast_desc));
        canRefresh = false;
        handler.removeMessages(70707);
        handler.sendEmptyMessageDelayed(70707, refreshDelay);
    }

    /**
     * A non-zero status hides the loading view, sets idle and shows the error's message. Status 0
     * is treated as sent, and only the command, snapshot and time are recorded, with no refresh
     * block.
     */
    private void handleSendError(String cmd, ErrorInfo error) {
        if (error.getStatus() != 0) {
            hideLoading();
            idle = true;
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
        } else {
            pendingCommand = cmd;
            carStatus = UsualParams.getInstance().getCarStatus().clone();
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Message 1 sends tempValue, 11111 forces a status fetch and marks sendTimeout, and 70707
     * lifts the block on polled refreshes.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Bluetooth gets twice the temperature as an int, so half degrees survive the
                // cast; for example 22.5 becomes 45.
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.textExtra07, (int) (tempValue * 2), null);
                    return;
                }
                // The HTTP path sends tempValue itself as t, for example 22.5.
                sendControlCommand(StringDecoder.decode("", ""), tempValue);
                break;
            case 11111:
                refreshCarStatus(1);
                sendTimeout = true;
                break;
            case 70707:
                canRefresh = true;
                break;
        }
    }


    /**
     * Dispatches each control. Every sending branch uses Bluetooth and returns when the service
     * exists with connectionState 1; otherwise it falls through to the HTTP send.
     */
    @Override
    public void onClick(View v) {
        // Only tt[0] (left seat) and tt[1] (right seat) carry values; tt[2] and tt[3] stay zero.
        byte[] tt;
        tt = new byte[4];
        tt[2] = 0;
        tt[3] = 0;
        //每个字节高4位为座椅通风档位,低4位为座椅加热档位; tt[0]为左座,tt[1]为右座
        int leftWindBits = seatAirLeft == 0 ? 0 : seatAirLeft == 1 ? 16 : seatAirLeft == 2 ? 32 : 48;
        // Level 0 maps to 0, 1 to 16, 2 to 32 and any other value to 48, so the level sits in the
        // high nibble with 3 as its ceiling; for example seatAirRight 2 gives 0x20.
        int rightWindBits = seatAirRight == 0 ? 0 : seatAirRight == 1 ? 16 : seatAirRight == 2 ? 32 : 48;
        switch (v.getId()) {
            case R.id.front_hit_off_rb:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.FRONT_HEAT_OFF, 2, null);
                    return;
                }
                sendControlCommand(AppConstants.FRONT_HEAT_OFF, 0);
                break;
            case R.id.front_hit_start_rb:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.FRONT_HEAT_ON, 1, null);
                    return;
                }
                sendControlCommand(AppConstants.FRONT_HEAT_ON, 0);
                break;
            case R.id.hit_left_off_rb:
            case R.id.only_hit_left_off_rb:
            case R.id.two_hit_left_off_rb:
                // The left byte keeps only its ventilation nibble, which turns heating off, while
                // the right byte restates the right seat; for example right ventilation 1 and
                // heating 2 give 16 + 2 = 18 (0x12).
                tt[0] = (byte) leftWindBits;
                tt[1] = (byte) (rightWindBits + seatHeatRight);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_HEAT_LEFT, -1, tt);
                    return;
                }
                // The HTTP path sends tt as one number by parsing the text CarStatusParser.toHex
                // returns for the four bytes as base 16.
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.hit_left_one_rb:
            case R.id.only_hit_left_on_rb:
            case R.id.two_hit_left_one_rb:
                // Heating level 1 goes into the low nibble; for example left ventilation 2 gives
                // 32 + 1 = 33 (0x21). Heating levels must stay below 16 to keep out of the
                // ventilation nibble.
                tt[0] = (byte) (leftWindBits + 1);
                tt[1] = (byte) (rightWindBits + seatHeatRight);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_HEAT_LEFT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            // The four-level "three" button sets heating level 3.
            case R.id.hit_left_three_rb:
                tt[0] = (byte) (leftWindBits + 3);
                tt[1] = (byte) (rightWindBits + seatHeatRight);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_HEAT_LEFT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            // The two-level group's "two" button shares this branch and sets heating level 2, its
            // top level.
            case R.id.hit_left_two_rb:
            case R.id.two_hit_left_two_rb:
                tt[0] = (byte) (leftWindBits + 2);
                tt[1] = (byte) (rightWindBits + seatHeatRight);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_HEAT_LEFT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.hit_right_off_rb:
            case R.id.only_hit_right_off_rb:
            case R.id.two_hit_right_off_rb:
                // Mirror of the left heating cases: the left byte restates the left seat and only
                // the low nibble of the right byte changes.
                tt[0] = (byte) (leftWindBits + seatHeatLeft);
                tt[1] = (byte) rightWindBits;
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_HEAT_RIGHT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.hit_right_one_rb:
            case R.id.only_hit_right_on_rb:
            case R.id.two_hit_right_one_rb:
                tt[0] = (byte) (leftWindBits + seatHeatLeft);
                tt[1] = (byte) (rightWindBits + 1);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_HEAT_RIGHT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.hit_right_three_rb:
                tt[0] = (byte) (leftWindBits + seatHeatLeft);
                tt[1] = (byte) (rightWindBits + 3);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_HEAT_RIGHT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.hit_right_two_rb:
            case R.id.two_hit_right_two_rb:
                tt[0] = (byte) (leftWindBits + seatHeatLeft);
                tt[1] = (byte) (rightWindBits + 2);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_HEAT_RIGHT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            // Bluetooth data codes in these plain commands (5, 12, 2, 4, 15, 1) are fixed per
            // command; over HTTP the same command text is sent with t of 0.
            case R.id.preset_btn:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.textExtra14, 5, null);
                    return;
                }
                sendControlCommand(AppConstants.textExtra14, 0);
                break;
            case R.id.ac_layout:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.textExtra12, 12, null);
                    return;
                }
                sendControlCommand(AppConstants.textExtra12, 0);
                break;
            case R.id.power_air_btn:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.textExtra09, 2, null);
                    return;
                }
                sendControlCommand(AppConstants.textExtra09, 0);
                break;
            case R.id.fan_btn:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.textExtra13, 4, null);
                    return;
                }
                sendControlCommand(AppConstants.textExtra13, 0);
                break;
            case R.id.engine_mode_icon:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.textExtra08, 15, null);
                    return;
                }
                sendControlCommand(AppConstants.textExtra08, 0);
                break;
            // Wind mode is toggled only from auto (autoMode 0); in manual mode a tap does nothing.
            case R.id.wind_mode_icon:
                if (autoMode == 0) {
                    if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                        sendRemoteCommand(AppConstants.textExtra15, 1, null);
                        return;
                    }
                    sendControlCommand(AppConstants.textExtra15, 0);
                }
                break;
            // Steps tempValue by one degree and restarts an 800 ms delay for message 1, so quick
            // taps send one command carrying the final value.
            case R.id.temp_up_btn:
                if (engineState == 0) {
                    showTipDialog(2, "");
                    return;
                }
                handler.removeMessages(1);
                tempValue += 1.0;
                // Above 30.0 the value is clamped: for example 29.5 + 1 = 30.5 pins progress to 30
                // and shows the high-end text. Otherwise 22.5 + 1 = 23.5 gives progress 2 * 23.5 -
                // 31 = 16.
                if (tempValue > 30.0) {
                    setTempText.setText(StringDecoder.decode("", ""));
                    tempSeekBar.setProgress(30);
                    tempValue = 30.5;
                } else {
                    tempSeekBar.setProgress((int) (tempValue + tempValue - 31));
                    setTempText.setText(tempValue + StringDecoder.decode("", ""));
                }
                handler.sendEmptyMessageDelayed(1, 800);
                break;
            case R.id.temp_down_btn:
                if (engineState == 0) {
                    showTipDialog(2, "");
                    return;
                }
                handler.removeMessages(1);
                tempValue -= 1.0;
                // Below 17.5 the value is clamped to progress 4; 18.5 - 1 = 17.5 is not below, so
                // it takes the normal branch and also lands on progress 4.
                if (tempValue < 17.5) {
                    setTempText.setText(StringDecoder.decode("", ""));
                    tempSeekBar.setProgress(4);
                    tempValue = 17.5;
                } else {
                    tempSeekBar.setProgress((int) (tempValue + tempValue - 31));
                    setTempText.setText(tempValue + StringDecoder.decode("", ""));
                }
                handler.sendEmptyMessageDelayed(1, 800);
                break;
            // Ventilation clicks rebuild the high nibble and keep the seat's heating level; for
            // example left heating 2 with ventilation off gives 2.
            case R.id.only_wind_left_off_rb:
            case R.id.wind_left_off_rb:
                tt[0] = (byte) seatHeatLeft;
                tt[1] = (byte) (rightWindBits + seatHeatRight);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_WIND_LEFT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            // Level 1 adds 16; for example left heating 2 gives 2 + 16 = 18 (0x12).
            case R.id.only_wind_left_on_rb:
            case R.id.wind_left_one_rb:
                tt[0] = (byte) (seatHeatLeft + 16);
                tt[1] = (byte) (rightWindBits + seatHeatRight);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_WIND_LEFT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.only_wind_right_off_rb:
            case R.id.wind_right_off_rb:
                tt[0] = (byte) (leftWindBits + seatHeatLeft);
                tt[1] = (byte) seatHeatRight;
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_WIND_RIGHT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.only_wind_right_on_rb:
            case R.id.wind_right_one_rb:
                tt[0] = (byte) (leftWindBits + seatHeatLeft);
                tt[1] = (byte) (seatHeatRight + 16);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_WIND_RIGHT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.steering_wheel_off_rb:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.WHEEL_HEAT_OFF, 2, null);
                    return;
                }
                sendControlCommand(AppConstants.WHEEL_HEAT_OFF, 0);
                break;
            case R.id.steering_wheel_start_rb:
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.WHEEL_HEAT_ON, 1, null);
                    return;
                }
                sendControlCommand(AppConstants.WHEEL_HEAT_ON, 0);
                break;
            // With seat_air_max 2 the "two" button is hidden and "three" stands for the top level
            // 2 (32); otherwise it sends level 3 (48).
            case R.id.wind_left_three_rb:
                if (seatAirMax == 2) {
                    tt[0] = (byte) (seatHeatLeft + 32);
                } else {
                    tt[0] = (byte) (seatHeatLeft + 48);
                }
                tt[1] = (byte) (rightWindBits + seatHeatRight);
                LogUtils.debug(StringDecoder.decode("", "") + CarStatusParser.toHex(tt));
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_WIND_LEFT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.wind_left_two_rb:
                tt[0] = (byte) (seatHeatLeft + 32);
                tt[1] = (byte) (rightWindBits + seatHeatRight);
                LogUtils.debug(StringDecoder.decode("", "") + CarStatusParser.toHex(tt));
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_WIND_LEFT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            // Same choice between level 2 and level 3 for the right seat, with the left seat
            // restated.
            case R.id.wind_right_three_rb:
                tt[0] = (byte) (leftWindBits + seatHeatLeft);
                if (seatAirMax == 2) {
                    tt[1] = (byte) (seatHeatRight + 32);
                } else {
                    tt[1] = (byte) (seatHeatRight + 48);
                }
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_WIND_RIGHT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            case R.id.wind_right_two_rb:
                tt[0] = (byte) (leftWindBits + seatHeatLeft);
                tt[1] = (byte) (seatHeatRight + 32);
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                    sendRemoteCommand(AppConstants.SEAT_WIND_RIGHT, -1, tt);
                    return;
                }
                sendControlCommand(StringDecoder.decode("", ""), Long.parseLong(CarStatusParser.toHex(tt), 16));
                break;
            default:
                break;
        }
    }

    /**
     * Stops status callbacks, any running vibration and the poll; the timer fields are nulled
     * after cancelling, so that block runs only once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CarStatusManager.getInstance().unregister(this);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * From here until the next onResume, refreshView draws nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Re-enables drawing and registers for car status changes on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        CarStatusManager.getInstance().register(this);
    }

    /**
     * Flag 3 ignores canRefresh, unlike -1, but unlike 1 it still redraws the set temperature only
     * when leftTemp has changed.
     */
    private void refreshFull() {
        refreshView(3);
    }

    /**
     * Reached through handler.post from onStatusReceived; refreshView then posts its UI work once
     * more.
     */
    private void refreshWithFlag(int flag) {
        refreshView(flag);
    }

    /**
     * Stores the fetched status as the shared one before redrawing, so the seat levels that later
     * clicks pack come from this reply.
     */
    private void onStatusReceived(int flag, CarStatus response) {
        UsualParams.getInstance().setCarStatus(response);
        handler.post(() -> this.refreshWithFlag(flag));
    }

    private void refreshDelayed(int dataFlag) {
        refreshView(dataFlag);
    }

    /**
     * After a failed fetch the view is redrawn from the status already stored, with the same flag.
     */
    private void onStatusError(int dataFlag, ErrorInfo error) {
        handler.post(() -> this.refreshDelayed(dataFlag));
    }

    /**
     * Runs on the Timer thread for flag -1 and on the handler for flag 1. Without network it
     * redraws from the stored status and still issues the request.
     */
    private void refreshCarStatus(final int dataFlag) {
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            refreshView(dataFlag);
        }
        // GET with the car id as its only parameter; the reply is parsed into CarStatus.
        NoBodyRequest params = (NoBodyRequest) HttpClient.get(Url.carStatus)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid());
        params.asClass(CarStatus.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(s -> {
                            onStatusReceived(dataFlag, s);
                        },
                        (OnError) error -> onStatusError(dataFlag, error));
    }

    /**
     * The guards run on the caller's thread and the UI update is posted to the handler, so this
     * can be called from the Timer thread.
     */
    private void refreshView(final int dataFlag) {
        if (!resumed) {
            return;
        }
        // Only polled refreshes (flag -1) respect the block after a command; flags 1, 2 and 3
        // always pass.
        if (dataFlag == -1 && !canRefresh) {
            return;
        }
        // Reads the shared status on every call; nothing is drawn until it holds a status with an
        // air-conditioner part.
        final CarStatus status = UsualParams.getInstance().getCarStatus();
        if (status == null) {
            return;
        }
        final AirConditionerBean ac = status.getAirConditioner();
        if (ac == null) {
            return;
        }

        if (handler == null) {
            return;
        }
        // The posted runnable uses the status and bean captured above, even if the shared status
        // is replaced before it runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                indoorTemp = status.getTemp_in();
                outdoorTemp = status.getTemp_out();
                engineState = status.getEngine();
                acState = ac.getAc();
                autoMode = ac.getAuto();
                int recycle_auto = ac.getRecycle_auto();
                int recycle_in = ac.getRecycle_in();
                int recycle_out = ac.getRecycle_out();
                leftTemp = ac.getLeft_temp();
                int left_wind = ac.getWin_max();
                int right_wind = ac.getWin();

                // Outdoor text gets a suffix unless it is empty or contains the marker string; in
                // that case a fixed string is shown.
                if (!TextUtils.isEmpty(outdoorTemp) && !outdoorTemp.contains(StringDecoder.decode("", ""))) {
                    outTempText.setText(getString(R.string.wind_out_car, outdoorTemp + StringDecoder.decode("", "")));
                } else {
                    outTempText.setText(getString(R.string.wind_out_car, StringDecoder.decode("", "")));
                }

                if (!TextUtils.isEmpty(indoorTemp) && !indoorTemp.contains(StringDecoder.decode("", ""))) {
                    inTempText.setText(getString(R.string.wind_in_car, indoorTemp + StringDecoder.decode("", "")));
                } else {
                    inTempText.setText(getString(R.string.wind_in_car, StringDecoder.decode("", "")));
                }
                // Only 0 and 1 change the icon; other acState values keep the previous drawable.
                if (0 == acState) {
                    engineIcon.setBackgroundResource(R.drawable.engine_power_off);
                }
                if (1 == acState) {
                    engineIcon.setBackgroundResource(R.drawable.engine_power_on);
                }
                // Passes getWin_max() as left_wind and getWin() as right_wind.
                updateWindLevels(left_wind, right_wind);

                // An autoMode other than 0 or 1 leaves the wind-mode icon unchanged.
                if (autoMode == 0) {
                    windModeIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.wind_mode_auto));
                } else if (1 == autoMode) {
                    windModeIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.wind_mode_manual));
                }
                if (recycle_auto == 1) {
                    autoRecycleIcon.setImageResource(R.drawable.switch_air_on);
                } else {
                    autoRecycleIcon.setImageResource(R.drawable.switch_air_off);
                }
                if (recycle_in == 1) {
                    innerRecycleIcon.setImageResource(R.drawable.switch_air_on);
                } else {
                    innerRecycleIcon.setImageResource(R.drawable.switch_air_off);
                }
                if (recycle_out == 1) {
                    recycleOutIcon.setImageResource(R.drawable.switch_air_on);
                } else {
                    recycleOutIcon.setImageResource(R.drawable.switch_air_off);
                }
                LogUtils.info(StringDecoder.decode("", "") + lastValue + StringDecoder.decode("", "") + leftTemp);
                // The set temperature is redrawn only when leftTemp changed or flag 1 forces it;
                // three special values pin the bar to an end, and any other value must parse as a
                // number.
                if (!lastValue.equals(leftTemp) || dataFlag == 1) {
                    // The first special value moves the bar to the low end without touching
                    // tempValue.
                    if (StringDecoder.decode("", "").equals(leftTemp)) {
                        setTempText.setText(StringDecoder.decode("", ""));
                        tempSeekBar.setProgress(4);
                    } else if (StringDecoder.decode("", "").equals(leftTemp)) {
                        setTempText.setText(formatTemp(leftTemp));
                        tempSeekBar.setProgress(4);
                        tempValue = 17.5;
                    } else if (StringDecoder.decode("", "").equals(leftTemp)) {
                        setTempText.setText(formatTemp(leftTemp));
                        tempSeekBar.setProgress(30);
                        tempValue = 30.5;
                    } else {
                        setTempText.setText(formatTemp(leftTemp) + StringDecoder.decode("", ""));
                        tempSeekBar.setProgress((int) (Double.parseDouble(leftTemp) + Double.parseDouble(leftTemp) - 31));
                        tempValue = Double.parseDouble(leftTemp);
                    }
                    // Remembering the drawn value makes later polls with the same leftTemp skip
                    // this block.
                    lastValue = leftTemp;
                }
                // Seat and wheel data is optional; without it the seat fields keep the levels from
                // the last status that had them.
                if (status.getSeatWheel() != null) {
                    updateSeatWheelUi(status.getSeatWheel());
                }
            }
        });
    }

    /**
     * Stores the seat levels that onClick packs into commands, then for each feature shows the
     * button group that fits its maximum level and marks the current level as selected.
     */
    private void updateSeatWheelUi(CarStatus.SeatWheelBean seatWheelBean) {
        seatAirMax = seatWheelBean.getSeat_air_max();
        seatAirLeft = seatWheelBean.getSeat_air_left();
        seatAirRight = seatWheelBean.getSeat_air_right();
        // A maximum of 0 or below hides the ventilation row; 1 shows the on/off pair, where any
        // non-zero level counts as on.
        if (seatAirMax <= 0) {
            llSeatWind.setVisibility(View.GONE);
        } else if (seatAirMax == 1) {
            seatLeftwindRg.setVisibility(View.GONE);
            seatRightwindRg.setVisibility(View.GONE);
            onlyWindLeftSwitchRg.setVisibility(View.VISIBLE);
            onlyWindRightSwitchRg.setVisibility(View.VISIBLE);
            if (seatAirLeft == 0) {
                onlyWindLeftOffRb.setSelected(true);
                onlyWindLeftOnRb.setSelected(false);
            } else {
                onlyWindLeftOffRb.setSelected(false);
                onlyWindLeftOnRb.setSelected(true);
            }
            if (seatAirRight == 0) {
                onlyWindRightOffRb.setSelected(true);
                onlyWindRightOnRb.setSelected(false);
            } else {
                onlyWindRightOffRb.setSelected(false);
                onlyWindRightOnRb.setSelected(true);
            }
        } else if (seatAirMax == 2) {
            // A maximum of 2 reuses the four-button group without its "two" buttons; level 2 or
            // more selects "three", which matches onClick sending 32 for that button.
            seatLeftwindRg.setVisibility(View.VISIBLE);
            seatRightwindRg.setVisibility(View.VISIBLE);
            onlyWindLeftSwitchRg.setVisibility(View.GONE);
            onlyWindRightSwitchRg.setVisibility(View.GONE);
            windLefttwoRb.setVisibility(View.GONE);
            windRighttwoRb.setVisibility(View.GONE);
            if (seatAirLeft == 0) {
                windLeftoffRb.setSelected(true);
                windLeftoneRb.setSelected(false);
                windLeftthreeRb.setSelected(false);
            } else if (seatAirLeft == 1) {
                windLeftoffRb.setSelected(false);
                windLeftoneRb.setSelected(true);
                windLeftthreeRb.setSelected(false);
            } else if (seatAirLeft >= 2) {
                windLeftoffRb.setSelected(false);
                windLeftoneRb.setSelected(false);
                windLeftthreeRb.setSelected(true);
            }
            if (seatAirRight == 0) {
                windRightoffRb.setSelected(true);
                windRightoneRb.setSelected(false);
                windRightthreeRb.setSelected(false);
            } else if (seatAirRight == 1) {
                windRightoffRb.setSelected(false);
                windRightoneRb.setSelected(true);
                windRightthreeRb.setSelected(false);
            } else if (seatAirRight >= 2) {
                windRightoffRb.setSelected(false);
                windRightoneRb.setSelected(false);
                windRightthreeRb.setSelected(true);
            }
        } else if (seatAirMax >= 3) {
            // A maximum of 3 or more shows all four buttons, and levels above 3 select "three".
            seatLeftwindRg.setVisibility(View.VISIBLE);
            seatRightwindRg.setVisibility(View.VISIBLE);
            onlyWindLeftSwitchRg.setVisibility(View.GONE);
            onlyWindRightSwitchRg.setVisibility(View.GONE);

            if (seatAirLeft == 0) {
                windLeftoffRb.setSelected(true);
                windLeftoneRb.setSelected(false);
                windLefttwoRb.setSelected(false);
                windLeftthreeRb.setSelected(false);
            } else if (seatAirLeft == 1) {
                windLeftoffRb.setSelected(false);
                windLeftoneRb.setSelected(true);
                windLefttwoRb.setSelected(false);
                windLeftthreeRb.setSelected(false);
            } else if (seatAirLeft == 2) {
                windLeftoffRb.setSelected(false);
                windLeftoneRb.setSelected(false);
                windLefttwoRb.setSelected(true);
                windLeftthreeRb.setSelected(false);
            } else if (seatAirLeft >= 3) {
                windLeftoffRb.setSelected(false);
                windLeftoneRb.setSelected(false);
                windLefttwoRb.setSelected(false);
                windLeftthreeRb.setSelected(true);
            }
            if (seatAirRight == 0) {
                windRightoffRb.setSelected(true);
                windRightoneRb.setSelected(false);
                windRighttwoRb.setSelected(false);
                windRightthreeRb.setSelected(false);
            } else if (seatAirRight == 1) {
                windRightoffRb.setSelected(false);
                windRightoneRb.setSelected(true);
                windRighttwoRb.setSelected(false);
                windRightthreeRb.setSelected(false);
            } else if (seatAirRight == 2) {
                windRightoffRb.setSelected(false);
                windRightoneRb.setSelected(false);
                windRighttwoRb.setSelected(true);
                windRightthreeRb.setSelected(false);
            } else if (seatAirRight >= 3) {
                windRightoffRb.setSelected(false);
                windRightoneRb.setSelected(false);
                windRighttwoRb.setSelected(false);
                windRightthreeRb.setSelected(true);
            }
        }
        // Heating uses the same scheme as ventilation, but a maximum of 2 gets its own two_hit
        // group, where "two" is the top level.
        int seat_heat_max = seatWheelBean.getSeat_heat_max();
        seatHeatLeft = seatWheelBean.getSeat_heat_left();
        seatHeatRight = seatWheelBean.getSeat_heat_right();
        if (seat_heat_max <= 0) {
            llSeatHit.setVisibility(View.GONE);
        } else if (seat_heat_max == 1) {
            hitLefthitRg.setVisibility(View.GONE);
            hitRighthitRg.setVisibility(View.GONE);
            onlyHitLeftSwitchRg.setVisibility(View.VISIBLE);
            onlyHitRightSwitchRg.setVisibility(View.VISIBLE);
            twoHitLefthitRg.setVisibility(View.GONE);
            twoHitRighthitRg.setVisibility(View.GONE);
            if (seatHeatLeft == 0) {
                onlyHitLeftOffRb.setSelected(true);
                onlyHitLeftOnRb.setSelected(false);
            } else {
                onlyHitLeftOffRb.setSelected(false);
                onlyHitLeftOnRb.setSelected(true);
            }
            if (seatHeatRight == 0) {
                onlyHitRightOffRb.setSelected(true);
                onlyHitRightOnRb.setSelected(false);
            } else {
                onlyHitRightOffRb.setSelected(false);
                onlyHitRightOnRb.setSelected(true);
            }
        } else if (seat_heat_max == 2) {
            hitLefthitRg.setVisibility(View.GONE);
            hitRighthitRg.setVisibility(View.GONE);
            onlyHitLeftSwitchRg.setVisibility(View.GONE);
            onlyHitRightSwitchRg.setVisibility(View.GONE);
            twoHitLefthitRg.setVisibility(View.VISIBLE);
            twoHitRighthitRg.setVisibility(View.VISIBLE);
            if (seatHeatLeft == 0) {
                twoHitLeftoffRb.setSelected(true);
                twoHitLeftoneRb.setSelected(false);
                twoHitLefttwoRb.setSelected(false);
            } else if (seatHeatLeft == 1) {
                twoHitLeftoffRb.setSelected(false);
                twoHitLeftoneRb.setSelected(true);
                twoHitLefttwoRb.setSelected(false);
            } else if (seatHeatLeft >= 2) {
                twoHitLeftoffRb.setSelected(false);
                twoHitLeftoneRb.setSelected(false);
                twoHitLefttwoRb.setSelected(true);
            }
            if (seatHeatRight == 0) {
                twoHitRightoffRb.setSelected(true);
                twoHitRightoneRb.setSelected(false);
                twoHitRighttwoRb.setSelected(false);
            } else if (seatHeatRight == 1) {
                twoHitRightoffRb.setSelected(false);
                twoHitRightoneRb.setSelected(true);
                twoHitRighttwoRb.setSelected(false);
            } else if (seatHeatRight >= 2) {
                twoHitRightoffRb.setSelected(false);
                twoHitRightoneRb.setSelected(false);
                twoHitRighttwoRb.setSelected(true);
            }
        } else if (seat_heat_max >= 3) {
            hitLefthitRg.setVisibility(View.VISIBLE);
            hitRighthitRg.setVisibility(View.VISIBLE);
            onlyHitLeftSwitchRg.setVisibility(View.GONE);
            onlyHitRightSwitchRg.setVisibility(View.GONE);
            twoHitLefthitRg.setVisibility(View.GONE);
            twoHitRighthitRg.setVisibility(View.GONE);
            if (seatHeatLeft == 0) {
                hitLeftoffRb.setSelected(true);
                hitLeftoneRb.setSelected(false);
                hitLefttwoRb.setSelected(false);
                hitLeftthreeRb.setSelected(false);
            } else if (seatHeatLeft == 1) {
                hitLeftoffRb.setSelected(false);
                hitLeftoneRb.setSelected(true);
                hitLefttwoRb.setSelected(false);
                hitLeftthreeRb.setSelected(false);
            } else if (seatHeatLeft == 2) {
                hitLeftoffRb.setSelected(false);
                hitLeftoneRb.setSelected(false);
                hitLefttwoRb.setSelected(true);
                hitLeftthreeRb.setSelected(false);
            } else if (seatHeatLeft >= 3) {
                hitLeftoffRb.setSelected(false);
                hitLeftoneRb.setSelected(false);
                hitLefttwoRb.setSelected(false);
                hitLeftthreeRb.setSelected(true);
            }
            if (seatHeatRight == 0) {
                hitRightoffRb.setSelected(true);
                hitRightoneRb.setSelected(false);
                hitRighttwoRb.setSelected(false);
                hitRightthreeRb.setSelected(false);
            } else if (seatHeatRight == 1) {
                hitRightoffRb.setSelected(false);
                hitRightoneRb.setSelected(true);
                hitRighttwoRb.setSelected(false);
                hitRightthreeRb.setSelected(false);
            } else if (seatHeatRight == 2) {
                hitRightoffRb.setSelected(false);
                hitRightoneRb.setSelected(false);
                hitRighttwoRb.setSelected(true);
                hitRightthreeRb.setSelected(false);
            } else if (seatHeatRight >= 3) {
                hitRightoffRb.setSelected(false);
                hitRightoneRb.setSelected(false);
                hitRighttwoRb.setSelected(false);
                hitRightthreeRb.setSelected(true);
            }
        }
        wheelHeat = seatWheelBean.getWheel_heat();
        // Wheel values other than 0, 1 and 2 change nothing here.
        if (wheelHeat == 0) {
            llSteeringWheel.setVisibility(View.GONE);
        } else if (wheelHeat == 1) {
            steeringWheelStartRb.setSelected(true);
            steeringWheelOffRb.setSelected(false);
        } else if (wheelHeat == 2) {
            steeringWheelOffRb.setSelected(true);
            steeringWheelStartRb.setSelected(false);
        }
    }

    /**
     * Draws the two seven-bar meters: left_wind fills speedBar1..N and right_wind fills
     * levelBar1..N; both are capped at 8, and 7 and 8 look the same.
     */
    private void updateWindLevels(int left_wind, int right_wind) {
        this.windLevelRight = right_wind;
        //风速大于8级,只显示8级
        if (left_wind > 8) {
            left_wind = 8;
        }
        if (right_wind > 8) {
            right_wind = 8;
        }

        // No branch handles 0 or below, so the speed bars keep what they last showed.
        if (1 == left_wind) {
            speedBar1.setVisibility(View.VISIBLE);
            speedBar2.setVisibility(View.INVISIBLE);
            speedBar3.setVisibility(View.INVISIBLE);
            speedBar4.setVisibility(View.INVISIBLE);
            speedBar5.setVisibility(View.INVISIBLE);
            speedBar6.setVisibility(View.INVISIBLE);
            speedBar7.setVisibility(View.INVISIBLE);
        } else if (2 == left_wind) {
            speedBar1.setVisibility(View.VISIBLE);
            speedBar2.setVisibility(View.VISIBLE);
            speedBar3.setVisibility(View.INVISIBLE);
            speedBar4.setVisibility(View.INVISIBLE);
            speedBar5.setVisibility(View.INVISIBLE);
            speedBar6.setVisibility(View.INVISIBLE);
            speedBar7.setVisibility(View.INVISIBLE);
        } else if (3 == left_wind) {
            speedBar1.setVisibility(View.VISIBLE);
            speedBar2.setVisibility(View.VISIBLE);
            speedBar3.setVisibility(View.VISIBLE);
            speedBar4.setVisibility(View.INVISIBLE);
            speedBar5.setVisibility(View.INVISIBLE);
            speedBar6.setVisibility(View.INVISIBLE);
            speedBar7.setVisibility(View.INVISIBLE);
        } else if (4 == left_wind) {
            speedBar1.setVisibility(View.VISIBLE);
            speedBar2.setVisibility(View.VISIBLE);
            speedBar3.setVisibility(View.VISIBLE);
            speedBar4.setVisibility(View.VISIBLE);
            speedBar5.setVisibility(View.INVISIBLE);
            speedBar6.setVisibility(View.INVISIBLE);
            speedBar7.setVisibility(View.INVISIBLE);
        } else if (5 == left_wind) {
            speedBar1.setVisibility(View.VISIBLE);
            speedBar2.setVisibility(View.VISIBLE);
            speedBar3.setVisibility(View.VISIBLE);
            speedBar4.setVisibility(View.VISIBLE);
            speedBar5.setVisibility(View.VISIBLE);
            speedBar6.setVisibility(View.INVISIBLE);
            speedBar7.setVisibility(View.INVISIBLE);
        } else if (6 == left_wind) {
            speedBar1.setVisibility(View.VISIBLE);
            speedBar2.setVisibility(View.VISIBLE);
            speedBar3.setVisibility(View.VISIBLE);
            speedBar4.setVisibility(View.VISIBLE);
            speedBar5.setVisibility(View.VISIBLE);
            speedBar6.setVisibility(View.VISIBLE);
            speedBar7.setVisibility(View.INVISIBLE);
        } else if (7 == left_wind) {
            speedBar1.setVisibility(View.VISIBLE);
            speedBar2.setVisibility(View.VISIBLE);
            speedBar3.setVisibility(View.VISIBLE);
            speedBar4.setVisibility(View.VISIBLE);
            speedBar5.setVisibility(View.VISIBLE);
            speedBar6.setVisibility(View.VISIBLE);
            speedBar7.setVisibility(View.VISIBLE);
        } else if (8 == left_wind) {
            speedBar1.setVisibility(View.VISIBLE);
            speedBar2.setVisibility(View.VISIBLE);
            speedBar3.setVisibility(View.VISIBLE);
            speedBar4.setVisibility(View.VISIBLE);
            speedBar5.setVisibility(View.VISIBLE);
            speedBar6.setVisibility(View.VISIBLE);
            speedBar7.setVisibility(View.VISIBLE);
        }

        // The right meter does have a 0 case, and it hides all seven bars.
        if (0 == right_wind) {
            levelBar1.setVisibility(View.INVISIBLE);
            levelBar2.setVisibility(View.INVISIBLE);
            levelBar3.setVisibility(View.INVISIBLE);
            levelBar4.setVisibility(View.INVISIBLE);
            levelBar5.setVisibility(View.INVISIBLE);
            levelBar6.setVisibility(View.INVISIBLE);
            levelBar7.setVisibility(View.INVISIBLE);
        } else if (1 == right_wind) {
            levelBar1.setVisibility(View.VISIBLE);
            levelBar2.setVisibility(View.INVISIBLE);
            levelBar3.setVisibility(View.INVISIBLE);
            levelBar4.setVisibility(View.INVISIBLE);
            levelBar5.setVisibility(View.INVISIBLE);
            levelBar6.setVisibility(View.INVISIBLE);
            levelBar7.setVisibility(View.INVISIBLE);
        } else if (2 == right_wind) {
            levelBar1.setVisibility(View.VISIBLE);
            levelBar2.setVisibility(View.VISIBLE);
            levelBar3.setVisibility(View.INVISIBLE);
            levelBar4.setVisibility(View.INVISIBLE);
            levelBar5.setVisibility(View.INVISIBLE);
            levelBar6.setVisibility(View.INVISIBLE);
            levelBar7.setVisibility(View.INVISIBLE);
        } else if (3 == right_wind) {
            levelBar1.setVisibility(View.VISIBLE);
            levelBar2.setVisibility(View.VISIBLE);
            levelBar3.setVisibility(View.VISIBLE);
            levelBar4.setVisibility(View.INVISIBLE);
            levelBar5.setVisibility(View.INVISIBLE);
            levelBar6.setVisibility(View.INVISIBLE);
            levelBar7.setVisibility(View.INVISIBLE);
        } else if (4 == right_wind) {
            levelBar1.setVisibility(View.VISIBLE);
            levelBar2.setVisibility(View.VISIBLE);
            levelBar3.setVisibility(View.VISIBLE);
            levelBar4.setVisibility(View.VISIBLE);
            levelBar5.setVisibility(View.INVISIBLE);
            levelBar6.setVisibility(View.INVISIBLE);
            levelBar7.setVisibility(View.INVISIBLE);
        } else if (5 == right_wind) {
            levelBar1.setVisibility(View.VISIBLE);
            levelBar2.setVisibility(View.VISIBLE);
            levelBar3.setVisibility(View.VISIBLE);
            levelBar4.setVisibility(View.VISIBLE);
            levelBar5.setVisibility(View.VISIBLE);
            levelBar6.setVisibility(View.INVISIBLE);
            levelBar7.setVisibility(View.INVISIBLE);
        } else if (6 == right_wind) {
            levelBar1.setVisibility(View.VISIBLE);
            levelBar2.setVisibility(View.VISIBLE);
            levelBar3.setVisibility(View.VISIBLE);
            levelBar4.setVisibility(View.VISIBLE);
            levelBar5.setVisibility(View.VISIBLE);
            levelBar6.setVisibility(View.VISIBLE);
            levelBar7.setVisibility(View.INVISIBLE);
        } else if (7 == right_wind) {
            levelBar1.setVisibility(View.VISIBLE);
            levelBar2.setVisibility(View.VISIBLE);
            levelBar3.setVisibility(View.VISIBLE);
            levelBar4.setVisibility(View.VISIBLE);
            levelBar5.setVisibility(View.VISIBLE);
            levelBar6.setVisibility(View.VISIBLE);
            levelBar7.setVisibility(View.VISIBLE);
        } else if (8 == right_wind) {
            levelBar1.setVisibility(View.VISIBLE);
            levelBar2.setVisibility(View.VISIBLE);
            levelBar3.setVisibility(View.VISIBLE);
            levelBar4.setVisibility(View.VISIBLE);
            levelBar5.setVisibility(View.VISIBLE);
            levelBar6.setVisibility(View.VISIBLE);
            levelBar7.setVisibility(View.VISIBLE);
        }
    }
}
