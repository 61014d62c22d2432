/*
 * Runs the home screen for the selected car. A Timer calls loadCarStatus every eight seconds after
 * a one-second delay, merges the reply into the shared CarStatus held by UsualParams, and then
 * calls refreshCarInfo to repaint the engine, lock, window, trunk, air, mileage and door views.
 * Commands go out through controlCar, over Bluetooth when the service's connectionState is 1 and
 * as an HTTP form post otherwise. Both paths store a cloned snapshot, which refreshCarInfo later
 * compares with fresh status to toast the outcome. onViewClicked checks the selected car id, lend
 * expiry, the service-expiry notice, role and wash/repair mode before it opens a screen. The
 * permission, Bluetooth auto-connect and settings-dialog flows share fields such as bleIdle,
 * bleDialog, permissions and requestCode.
 */
package com.dalberix.smartcar.ui.fragment.car;

import app.dialog.ContentTextDialog;
import app.dialog.ImageDialog;
import app.dialog.OptionDialog;
import app.dialog.SettingsListDialog;
import app.dialog.TitleMessageDialog;
import app.dialog.TopToastDialog;

import com.bigkoo.pickerview.view.OptionsPickerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.permissionx.guolindev.request.ExplainScope;

import app.rx.autodispose.LifecycleObservable;
import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;

import app.network.HttpClient;
import app.network.HttpParamRequest;
import app.network.NoBodyRequest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.carstatus.CarStatusParser;

import app.util.AppConstants;
import app.util.AppUtil;
import app.util.CarOpenState;
import app.util.DateUtils;
import app.util.LogUtils;

import com.permissionx.guolindev.PermissionX;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.common.views.StateTextView;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarInfoDetail;
import com.dalberix.smartcar.network.entry.CarStatus;
import com.dalberix.smartcar.network.entry.DeviceChange;
import com.dalberix.smartcar.network.entry.DiscountBean;
import com.dalberix.smartcar.network.entry.DoorBean;
import com.dalberix.smartcar.network.entry.LastLocationInfo;
import com.dalberix.smartcar.network.entry.MsgTypeInfo;
import com.dalberix.smartcar.network.entry.UserInfo;
import com.dalberix.smartcar.network.entry.WindowBean;
import com.dalberix.smartcar.ui.activity.car.lendnew.LendListActivity;
import com.dalberix.smartcar.ui.activity.car.location.CarLocationActivity;
import com.dalberix.smartcar.ui.activity.car.manager.AirControlActivity;
import com.dalberix.smartcar.ui.activity.car.manager.AutoBleActivity;
import com.dalberix.smartcar.ui.activity.car.manager.AutoBleOneActivity;
import com.dalberix.smartcar.ui.activity.car.manager.CarCtrlActivity;
import com.dalberix.smartcar.ui.activity.car.manager.CarImgSelectActivity;
import com.dalberix.smartcar.ui.activity.car.manager.CarPepsConfigActivity;
import com.dalberix.smartcar.ui.activity.car.manager.CarPreStartListActivity;
import com.dalberix.smartcar.ui.activity.car.manager.ChangeCarActivity;
import com.dalberix.smartcar.ui.activity.car.manager.FunctionConfigActivity;
import com.dalberix.smartcar.ui.activity.car.manager.FunctionTestActivity;
import com.dalberix.smartcar.ui.activity.car.state.CarStateActivity;
import com.dalberix.smartcar.ui.activity.car.washing.CarWashRepairActivity;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;
import com.dalberix.smartcar.ui.activity.msg.MsgTypeActivity;
import com.dalberix.smartcar.ui.view.WashRepairModelDialog;

import app.fragment.BaseDialogFragment;

import listener.CarStatusManager;
import listener.CarStatusListener;
import callback.DialogCallback;
import app.listener.SettingsListener;
import callback.OptionSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers with CarStatusManager in onResume and unregisters in onPause and onDestroy, so
 * onCarStatusChanged repaints only while the fragment is resumed.
 */
public class CarInHomeFragment extends BaseDialogFragment implements CarStatusListener {
    /**
     * Id of the discount image shown in iv_ad, set by showDiscountImage and sent to loadAdCount
     * when that image is tapped.
     */
    public String adId;
    /**
     * True only when the last status reply's online field matches the StringDecoder value, and
     * reset to false by refreshCarInfo when no car id is stored; it drives the network icon and
     * canControlCar.
     */
    public boolean carOnline;
    /**
     * Filled by updateDeviceChange. Values 1, 2, 4 and 5 choose which upgrade page the upgrade
     * click opens, and the initial 0 opens nothing.
     */
    public int orderStatus;
    /**
     * Built once in initWheelPicker; onConfirmWheel and onCancelWheel assume it exists.
     */
    public OptionsPickerView optionsPicker;

    @BindView(R.id.car_distance_info_panel)
    RelativeLayout carDistanceInfoPanel;
    // 里程
    @BindView(R.id.car_distance_view)
    AppCompatTextView carDistanceView;
    //车图片
    @BindView(R.id.car_imageview)
    AppCompatImageView carImageView;
    /**
     * Shows the time of the last successful pull-to-refresh, or a no-car text when no car id is
     * stored.
     */
    @BindView(R.id.car_info_update_date_time_view)
    AppCompatTextView carInfoUpdateDateTimeView;
    // 车牌
    @BindView(R.id.car_number_texiview)
    AppCompatTextView carNumberTexiview;
    @BindView(R.id.car_oil_view)
    AppCompatTextView carOilView;
    @BindView(R.id.carstate_if_lock_iv)
    ImageView carstateIflockIv;
    @BindView(R.id.carstate_if_start_iv)
    ImageView carstateIfstartIv;
    @BindView(R.id.carstat_if_warn_iv)
    ImageView carstateIfwarnIv;
    @BindView(R.id.carstatu_left_top_window)
    ImageView carstateLeftTopWindow;
    @BindView(R.id.carstatu_air_control)
    ImageView carstatuAirControl;
    @BindView(R.id.carstatu_left_bottom_door)
    ImageView carstatuLeftBottomDoor;
    @BindView(R.id.carstatu_left_bottom_window)
    ImageView carstatuLeftBottomWindow;
    @BindView(R.id.carstatu_left_top_door)
    ImageView carstatuLeftTopDoor;
    @BindView(R.id.carstatu_right_bottom_door)
    ImageView carstatuRightBottomDoor;
    @BindView(R.id.carstatu_right_bottom_window)
    ImageView carstatuRightBottomWindow;
    @BindView(R.id.carstatu_right_top_door)
    ImageView carstatuRightTopDoor;
    @BindView(R.id.carstatu_right_top_window)
    ImageView carstatuRightTopWindow;
    @BindView(R.id.carstatu_top_window)
    ImageView carstatuTopWindow;
    @BindView(R.id.carstatu_trunk)
    ImageView carstatuTrunk;
    @BindView(R.id.engine_state_view)
    StateTextView engineStateView;
    @BindView(R.id.ib_auto_con_tips)
    ImageButton ibAutoConTips;
    @BindView(R.id.iv_ble)
    ImageView ivBle;
    @BindView(R.id.iv_net)
    ImageView ivNet;
    @BindView(R.id.iv_ad)
    AppCompatImageView iv_ad;
    //空调
    @BindView(R.id.iv_air_state)
    ImageView iv_air_state;
    @BindView(R.id.iv_car_state)
    ImageView iv_car_state;
    @BindView(R.id.iv_gif)
    ImageView iv_gif;
    @BindView(R.id.iv_car_ok)
    ImageView iv_no_carimg;
    /**
     * Created together with refreshTimer in initViews and cancelled and nulled in onDestroy.
     */
    public TimerTask refreshTask;
    public String adLinkUrl;
    public Timer refreshTimer;
    /**
     * Fetched lazily on the first vibrating command in controlCar.
     */
    public Vibrator mVibrator;
    @BindView(R.id.ll_air_state)
    LinearLayout ll_air_state;
    @BindView(R.id.ll_oil)
    LinearLayout ll_oil;
    @BindView(R.id.lock_state_view)
    StateTextView lockStateView;
    /**
     * Clone of the shared CarStatus taken when a command is sent; refreshCarInfo compares its
     * engine value with later status to decide the result toast.
     */
    public CarStatus lastCarStatus;
    //消息
    @BindView(R.id.msg_count_view)
    AppCompatTextView msgCountView;
    /**
     * Wall-clock milliseconds of the last command, used for the 7000 ms result window in
     * refreshCarInfo.
     */
    public long lastControlTime;
    /**
     * Set to true once a result toast has been shown, so each command produces at most one result
     * toast.
     */
    public boolean controlNotified;
    /**
     * Command string of the last control request; refreshCarInfo checks for a result only while it
     * is non-empty.
     */
    public String pendingAction;
    /**
     * Stays null until showBleDialog runs. The runnables in updateStatusViews and
     * updateNetStatusViews therefore check it before touching rows.
     */
    public SettingsListDialog bleDialog;
    @BindView(R.id.rl_enigine_state)
    RelativeLayout rl_enigine_state;
    @BindView(R.id.rl_lock_state)
    RelativeLayout rl_lock_state;
    //没添加车
    @BindView(R.id.rl_nocar)
    RelativeLayout rl_nocar;
    //车状态
    @BindView(R.id.rl_state)
    RelativeLayout rl_state;
    @BindView(R.id.rl_trunk_state)
    RelativeLayout rl_trunk_state;
    @BindView(R.id.rl_window_state)
    RelativeLayout rl_window_state;
    @BindView(R.id.search_car_state_view)
    StateTextView searchCarStateView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    // 车舱门
    @BindView(R.id.trunk_state_view)
    StateTextView trunkStateView;
    @BindView(R.id.tv_car_location)
    TextView tv_car_location;
    @BindView(R.id.tv_car_state)
    TextView tv_car_state;
    @BindView(R.id.tv_danwei)
    AppCompatTextView tv_danwei;
    @BindView(R.id.tv_du)
    TextView tv_du;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    /**
     * Holds the explanation dialog from showPermissionDialog so onRequestPermissionsResult can
     * dismiss it and clear the reference.
     */
    public TopToastDialog loadingDialog2;
    @BindView(R.id.car_washRepairCarInHomeFragment)
    AppCompatImageView washRepairCarInHomeFragment;
    //车窗配置
    @BindView(R.id.windows_config_CarInHomeFragment)
    StateTextView windowsConfig_CarInHomeFragment;
    // 车窗状态
    @BindView(R.id.windows_state_view)
    StateTextView windowsStateView;
    /**
     * fillMinuteOptions appends to this list, so after one call it holds 5, 10, 15, 20, 25, 30, 35
     * and 40, which is eight wheel entries.
     */
    public ArrayList<Integer> minuteOptions = new ArrayList<>();
    public int positionInWheel = 0;
    public boolean temperatureFlag = false;
    /**
     * Set to true when the status request fails with HTTP 408 and reset by any successful status
     * reply; the value is mirrored into UsualParams for screens that read it there.
     */
    public boolean lendExpired = false;
    /**
     * Stays true until the expiry dialog has been shown once, after which saveUserInfo no longer
     * triggers the notice. Direct callers of showExpireNoticeIfNeeded are not affected.
     */
    public boolean showExpireNotice = true;
    /**
     * Request code for the Bluetooth connect path (456). The location path uses requestCode1
     * (455), and both permission callbacks route on these values.
     */
    public int requestCode = 456;
    public int requestCode1 = 455;
    /**
     * Set when the ad dialog is confirmed or cancelled; initListeners then skips
     * loadDiscountBanner.
     */
    public boolean adShown = false;
    /**
     * Starts at -1 so the first increment in loadMsgCounts yields 0, which passes the modulo-3
     * test and fetches counts right away.
     */
    public int msgPollCount = -1;
    /**
     * Replaced by requestPermissionsMissing on each call with either a two-entry or a five-entry
     * set. requestPermissions then sends whichever set was built last.
     */
    public String[] permissions = {StringDecoder.decode("", ""),
            StringDecoder.decode("", "")};
    /**
     * False while an auto-connect attempt waits for its 20-second timeout; set back to true on
     * timeout or when onBleStateChanged sees state 1.
     */
    public boolean bleIdle = true;
    /**
     * Set by refreshCarInfo. It decides whether the window entry opens the control screen (type 3)
     * or the window setting dialog.
     */
    public boolean windowConfigured = true;
    // 自动连接蓝牙超时后的处理
    public Runnable bleTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Acts only if the service exists and is still not connected (state other than 1);
            // otherwise the attempt has already succeeded and nothing is shown.
            if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState != 1) {
                // When the user has not turned on auto-connect, the half-open attempt is torn down
                // by disconnecting and closing GATT; with auto-connect on, the service keeps
                // trying.
                if (!UsualParams.getInstance().isAutoConnectBle()) {
                    App.getInstance().getBluetoothService().disconnect();
                    App.getInstance().getBluetoothService().closeGatt();
                }
                updateStatusViews();
                // AppConstants.indexB is set outside this fragment. Values 0, 1 and 2 each pick
                // their own long toast, and any other value falls through to a fourth message.
                int failType = AppConstants.indexB;
                if (failType == 0) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(2131755175);
                } else if (failType == 1) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(2131755192);
                } else if (failType == 2) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(2131755191);
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(2131755173);
                }
                // Marking the attempt idle stops a late state-1 callback in onBleStateChanged from
                // also showing the success toast.
                bleIdle = true;
            }
        }
    };

    /**
     * Left empty, so a failed banner request shows nothing; the ignore-named handlers below work
     * the same way for their own requests.
     */
    public static void ignoreDiscountBannerError(ErrorInfo error) {
    }

    /**
     * Copies plate, emergency contact and device id into UsualParams, and stores the model as
     * brand plus a space plus model, for example "Brand" and "X5" become "Brand X5". Neither
     * getCarinfo() nor getDevinfo() may be null.
     */
    public static void saveCarInfo(CarInfoDetail carInfoDetail) {
        UsualParams.getInstance().setCarno(carInfoDetail.getCarinfo().getCarno());
        UsualParams.getInstance().setEContact(carInfoDetail.getCarinfo().getE_contact());
        UsualParams.getInstance().setDevid(carInfoDetail.getDevinfo().getDevid());
        UsualParams.getInstance().setCarModel(carInfoDetail.getCarinfo().getBrand() + " " + carInfoDetail.getCarinfo().getCar_model());
    }

    /**
     * Shows the server's error message as a centred toast.
     */
    public static void showCarInfoError(ErrorInfo error) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    public static void ignoreUserInfoError(ErrorInfo error) {
    }

    /**
     * Opens the loading dialog, optionally vibrates and plays a sound, then sends the command str
     * with duration time. On a live Bluetooth link the command goes out through sendData(4, time,
     * null) and the snapshot is taken at once. Otherwise it is posted to Url.ctrl, and
     * onControlSent takes the same snapshot after the server replies. The loading dialog is closed
     * later by refreshCarInfo, by onControlError, or immediately when no status exists to compare.
     */
    private void controlCar(String str, int time) {
        showDialog(false);
        if (UsualParams.getInstance().isEnableVibration()) {
            if (mVibrator == null) {
                // The service name comes from StringDecoder; the null check below also covers a
                // service that is not available.
                mVibrator = (Vibrator) getActivity().getSystemService(StringDecoder.decode("", ""));
            }
            if (mVibrator != null) {
                // One 200 ms pulse per command, and only when vibration is enabled in UsualParams.
                mVibrator.vibrate(200L);
            }
        }
        // The preference defaults to true, so the sound plays unless it was explicitly stored as
        // false.
        boolean beep = SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        if (beep) {
            AppUtil.playSound(getActivity());
        }
        // State 1 is treated as connected throughout this class; only then does the command bypass
        // the network.
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
            App.getInstance().getBluetoothService().sendData(4, time, null);
            pendingAction = str;
            controlNotified = false;
            // A clone is needed because loadCarStatus updates the shared CarStatus in place while
            // Bluetooth is connected, which would otherwise change the snapshot too and hide the
            // difference.
            lastCarStatus = UsualParams.getInstance().getCarStatus() != null ? UsualParams.getInstance().getCarStatus().clone() : null;
            // Without a snapshot refreshCarInfo cannot detect a change, so the loading dialog is
            // closed here instead of waiting.
            if (lastCarStatus == null) dismissLoading();
            lastControlTime = System.currentTimeMillis();
            return;
        }
        HttpClient request = HttpClient.postForm(Url.ctrl)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), str);
        // A negative time leaves the duration parameter out of the form entirely.
        if (time >= 0)
            request.add(StringDecoder.decode("", ""), time);
        ((LifecycleObservable<String>) request.asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> onControlSent(str, result),
                        (OnError) error -> onControlError(error));
    }

    /**
     * 加载车状态
     */
    private void loadCarStatus(final int flag) {
        // flag 1 marks a pull-to-refresh and flag 0 a timer poll. Only flag 1 finishes the refresh
        // animation, stamps the update time and may show the lend-expired dialog. The request
        // carries the stored car id.
        NoBodyRequest request = HttpClient.get(Url.carStatus)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid());
        ((LifecycleObservable<CarStatus>) request.asClass(CarStatus.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> {
                    CarStatus carStatus = result;
                    // Any successful reply clears the lend-expired state, in both the field and
                    // UsualParams.
                    lendExpired = false;
                    UsualParams.getInstance().setLendCarExpired(lendExpired);

                    if (1 == flag) {
                        smartRefreshLayout.finishRefresh();
                        // The update time is written only when a car is selected, so the no-car
                        // text set by refreshCarInfo stays in place.
                        if (!TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                            String updateTime = DateUtils.formatDate(new Date(System.currentTimeMillis()), StringDecoder.decode("", ""));
                            carInfoUpdateDateTimeView.setText(getString(2131755517, updateTime));
                        }
                    }
                    // While Bluetooth is connected, the door, lock, engine and window values in
                    // the shared status are kept. Only the server-side readings listed below are
                    // copied, and only when the server reports the car online and a shared status
                    // already exists.
                    if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                        // 蓝牙连接时只更新几个固定属性
                        if (StringDecoder.decode("", "").equals(carStatus.getOnline()) && UsualParams.getInstance().getCarStatus() != null) {
                            UsualParams.getInstance().getCarStatus().setTemp_in(carStatus.getTemp_in());
                            UsualParams.getInstance().getCarStatus().setTemp_out(carStatus.getTemp_out());
                            UsualParams.getInstance().getCarStatus().setOil(carStatus.getOil());
                            UsualParams.getInstance().getCarStatus().setBat(carStatus.getBat());
                            UsualParams.getInstance().getCarStatus().setMileage(carStatus.getMileage());
                            UsualParams.getInstance().getCarStatus().setEdMile(carStatus.getEdMile());
                            UsualParams.getInstance().getCarStatus().setTirePress(carStatus.getTirePress());
                        }
                    } else {
                        // Without Bluetooth the server reply becomes the shared status object
                        // outright.
                        UsualParams.getInstance().setCarStatus(carStatus);
                    }
                    // The online flag is copied in both branches, so the shared status and
                    // carOnline agree even when Bluetooth fields were kept.
                    if (UsualParams.getInstance().getCarStatus() != null)
                        UsualParams.getInstance().getCarStatus().setOnline(carStatus.getOnline());
                    if (StringDecoder.decode("", "").equals(carStatus.getOnline())) {
                        carOnline = true;
                    } else {
                        carOnline = false;
                    }
                    // Repaints from the shared status, then starts the location and message-count
                    // requests.
                    refreshCarInfo();
                    loadLastLocation();
                    loadMsgCounts();
                }, (OnError) error -> {
                    // HTTP 408 is the only error that marks the lend as expired; the dialog
                    // appears only for a manual refresh so the eight-second poll does not keep
                    // raising it.
                    if (408 == error.getStatus()) {
                        lendExpired = true;
                        UsualParams.getInstance().setLendCarExpired(lendExpired);
                        if (1 == flag) {
                            showCarExpiredDialog();
                        }
                    }

                    if (1 == flag) {
                        smartRefreshLayout.finishRefresh();
                    }
                    // Location and message counts are requested after a failure as well, so
                    // msgPollCount still advances on every poll.
                    loadLastLocation();
                    loadMsgCounts();
                });
    }

    private void initWheelPicker() {
        // Confirming the wheel calls controlCar with a StringDecoder command and the selected
        // minutes, for example index 2 sends 15.
        optionsPicker = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            controlCar(StringDecoder.decode("", ""), minuteOptions.get(options1));
        }).setLayoutRes(2131427592, v -> {
            final TextView backBtn = (TextView) v.findViewById(2131231643);
            TextView text_no = (TextView) v.findViewById(2131231642);
            Button bt_ok = (Button) v.findViewById(2131230899);
            Button bt_cancel = (Button) v.findViewById(2131230898);
            backBtn.setText(2131755873);
            text_no.setVisibility(View.VISIBLE);
            bt_ok.setOnClickListener(v1 -> onConfirmWheel(v1));
            bt_cancel.setOnClickListener(v12 -> onCancelWheel(v12));
        })
                .setItemVisibleCount(3)
                .setCyclic(true)
                .setOutSideCancelable(false)
                .setDividerType(WheelView.DividerType.FILL)
                .build();
        // setPicker must come before setSelectOptions; with the list 5..40, index 2 preselects 15
        // minutes.
        optionsPicker.setPicker(minuteOptions);
        optionsPicker.setSelectOptions(2);
    }

    private void fillMinuteOptions() {
        // Step 5 from 5 to 40 inclusive gives eight values.
        for (int i = 5; i <= 40; i += 5) {
            minuteOptions.add(i);
        }
    }

    public static void ignoreAdCount(String result) {
    }

    public static void ignoreAdError(ErrorInfo error) {
    }

    /**
     * Each door value of 1 selects one drawable and any other value the alternate one. The trunk
     * image shows only when trunk equals 1. A null bean leaves all images as they were.
     */
    private void updateDoorImages(DoorBean bean) {
        if (bean != null) {
            carstatuLeftTopDoor.setImageResource(bean.getLf() == 1 ? 2131558464 : 2131558465);
            carstatuLeftBottomDoor.setImageResource(bean.getLr() == 1 ? 2131558461 : 2131558462);
            carstatuRightTopDoor.setImageResource(bean.getRf() == 1 ? 2131558470 : 2131558471);
            carstatuRightBottomDoor.setImageResource(bean.getRr() == 1 ? 2131558467 : 2131558468);
            carstatuTrunk.setVisibility(bean.getTrunk() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public static void ignoreClearCar(String result) {
    }

    public static void ignoreClearCarError(ErrorInfo error) {
    }

    public static void ignoreDeviceError(ErrorInfo error) {
    }

    public static void ignoreLockError(ErrorInfo error) {
    }

    public static void ignoreDiscountsError(ErrorInfo error) {
    }

    /**
     * The confirm button is hidden, so the dialog offers only the cancel button.
     */
    public final void showNoCarDialog() {
        TitleMessageDialog dialogView = new TitleMessageDialog(requireContext());
        dialogView.getTitleView().setText(2131755790);
        dialogView.getConfirmButton().setVisibility(View.GONE);
        dialogView.getCancelButton().setText(2131755520);
        dialogView.show();
    }

    /**
     * A null bean or an empty link shows nothing; otherwise the ad dialog opens with link, image
     * and id.
     */
    public final void showDiscountBanner(DiscountBean bean) {
        if (bean != null) {
            String link_url = bean.getLink_url();
            String image_url = bean.getImage_url();
            if (!TextUtils.isEmpty(link_url)) {
                showAdWebPage(link_url, image_url, bean.getId());
            }
        }
    }

    /**
     * Inflates a focusable drop-down popup with four entries and hides those the current state
     * does not allow. Function test needs test permission. Image selection needs a car. Function
     * config needs a car and a role other than 0. Every entry that starts an activity also
     * dismisses the popup.
     */
    public final void showCarMenu(View anchor) {
        View popupView = LayoutInflater.from(requireContext()).inflate(2131427493, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayoutCompat add_car = (LinearLayoutCompat) popupView.findViewById(2131231515);
        LinearLayoutCompat function_test = (LinearLayoutCompat) popupView.findViewById(2131231516);
        LinearLayoutCompat car_img_select = (LinearLayoutCompat) popupView.findViewById(2131231513);
        LinearLayoutCompat car_function_config = (LinearLayoutCompat) popupView.findViewById(2131231514);

        if (!UsualParams.getInstance().isTestPermission()) {
            function_test.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            //没有添加车
            car_img_select.setVisibility(View.GONE);
            car_function_config.setVisibility(View.GONE);
        }
        if (UsualParams.getInstance().getCarRole() == 0) {
            car_function_config.setVisibility(View.GONE);
        }

        // Reports an event through AppUtil before opening car selection.
        add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
                Intent intent = new Intent(requireContext(), ChangeCarActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        function_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFunctionTest();
                popupWindow.dismiss();
            }
        });

        car_img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time because the stored car id can change while the popup
                // is open; role 0 gets a toast and the popup stays open.
                if (!TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    if (UsualParams.getInstance().getCarRole() == 0) {
                        //非管理员不能进行切换图片
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755561);
                        return;
                    }
                    Intent intent = new Intent(App.getInstance(), CarImgSelectActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid());
                    startActivity(intent);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755790);
                }
            }
        });

        car_function_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), FunctionConfigActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        // 设置显示在控件下方
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * The on and off states each set the checked flag, text, text colour and background as one
     * set, so these views never show a mix of states.
     */
    public final void updateTrunkState(boolean on) {
        trunkStateView.updateCheckedState(on);
        trunkStateView.setText(on ? 2131755918 : 2131755917);
        trunkStateView.setTextColor(getResources().getColor(on ? 2131034196 : 2131034217));
        rl_trunk_state.setBackgroundResource(on ? 2131165316 : 2131165375);
    }

    /**
     * returnData fires the picker's select callback, which calls controlCar before the picker is
     * dismissed.
     */
    public final void onConfirmWheel(View v) {
        optionsPicker.returnData();
        optionsPicker.dismiss();
    }

    public final void showWashRepairDialog() {
        //洗保养的模式
        WashRepairModelDialog dialog = new WashRepairModelDialog(requireContext());
        dialog.show();
    }

    public final void onCancelWheel(View v) {
        optionsPicker.dismiss();
    }

    /**
     * Both dialog buttons set adShown, so the banner is not requested again by initListeners.
     * Confirm appends token, car id and device id to the link, joined by StringDecoder separators,
     * opens it in WebViewActivity and then reports the click with the ad id.
     */
    public final void showAdWebPage(final String url, final String imageUrl, final String id) {
        AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
        ImageDialog adDialog = new ImageDialog(getActivity(), url, imageUrl);
        adDialog.show();
        adDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                adShown = true;
            }

            @Override
            public void onConfirm() {
                AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
                adShown = true;
                String realUrl = url + StringDecoder.decode("", "") + UsualParams.getInstance().getToken()
                        + StringDecoder.decode("", "") + UsualParams.getInstance().getCarid()
                        + StringDecoder.decode("", "") + UsualParams.getInstance().getDevid();
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), realUrl);
                intent.putExtra(StringDecoder.decode("", ""), "");
                startActivity(intent);
                loadAdCount(id);
            }
        });
    }

    /**
     * When window-state display is disabled in UsualParams, the off look and its own text are
     * shown whatever on says.
     */
    public final void updateWindowState(final boolean on) {
        boolean switchOn = UsualParams.getInstance().isEnableWindowState();
        if (!switchOn) {
            windowsStateView.updateCheckedState(false);
            windowsStateView.setText(2131755318);
            windowsStateView.setTextColor(getResources().getColor(2131034217));
            rl_window_state.setBackgroundResource(2131165375);
        } else {
            windowsStateView.updateCheckedState(on);
            windowsStateView.setText(on ? 2131755920 : 2131755919);
            windowsStateView.setTextColor(on ? getResources().getColor(2131034196) : getResources().getColor(2131034217));
            rl_window_state.setBackgroundResource(on ? 2131165316 : 2131165375);
        }
    }

    /**
     * 同步用户信息
     */
    public final void loadUserInfo() {
        // Posts with no extra form fields; the reply is stored by saveUserInfo and errors are
        // dropped.
        HttpParamRequest request = HttpClient.postForm(Url.appSyncUserInfo);
        ((LifecycleObservable<UserInfo>) request.asClass(UserInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> saveUserInfo(result),
                        (OnError) error -> ignoreUserInfoError(error));
    }

    /**
     * getString needs an attached context, so the explanation dialog is skipped once the fragment
     * is detached.
     */
    public final void onPickResult(ExplainScope scope, List list) {
        if (getContext() != null && isAdded()) {
            scope.showRequestReasonDialog(list, getString(2131755190), getString(2131755362));
        }
    }

    /**
     * Totals from 1 to 9 show the digit, 0 or less hides the badge, and 10 or more shows the badge
     * with no text and a different background; for example 12 shows no digits at all.
     */
    public final void updateMsgBadge(int total) {
        if (total < 10) {
            msgCountView.setText(String.valueOf(total));
            msgCountView.setBackgroundResource(2131165295);
            msgCountView.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        } else {
            msgCountView.setText("");
            msgCountView.setBackgroundResource(2131558592);
            msgCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCarStatusChanged() {
        refreshCarInfo();
    }

    /**
     * Connects only when every requested permission was granted; any denial ends the flow
     * silently.
     */
    public final void onPermissionResult(boolean allGranted, List grantedList, List deniedList) {
        if (allGranted) {
            startBleConnect();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_in_home;
    }

    @Override
    public void initViews() {
        // The null check keeps repeated initViews calls from starting a second timer. TimerTask
        // runs on the Timer's own thread, and the first poll fires after one second, then every
        // 8000 ms.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    loadCarStatus(0);
                }
            };
            refreshTimer.schedule(refreshTask, 1000L, 8000L);
        }
    }

    @Override
    public void initData() {
        // A pull-to-refresh reloads user info, status with flag 1 so the refresh animation ends,
        // and the device upgrade state.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新处理
                loadUserInfo();
                loadCarStatus(1);
                loadDeviceChange();
            }
        });
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                // isAdded guards view access, because network callbacks can arrive after the
                // fragment is detached.
                if (isAdded()) {
                    updateNetIcon();
                    updateNetStatusViews();
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                if (isAdded()) {
                    updateNetIcon();
                    updateNetStatusViews();
                }
            }
        });
        // Every branch returns false, so the long press is never reported as consumed. Role 0 and
        // the no-car case only show a toast.
        carImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    if (UsualParams.getInstance().getCarRole() == 0) {
                        //非管理员不能进行切换图片
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755561);
                        return false;
                    }
                    Intent intent = new Intent(App.getInstance(), CarImgSelectActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid());
                    startActivity(intent);
                    return false;
                }
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755790);
                return false;
            }
        });
    }

    /**
     * State 1 during a pending attempt cancels the 20-second timeout, shows the success toast once
     * and marks the attempt idle. Icons and dialog rows refresh for every state while attached.
     */
    public final void onBleStateChanged(int state) {
        LogUtils.debug(StringDecoder.decode("", "") + state);
        if (state == 1 && !bleIdle) {
            // The shared handler of BaseDialogFragment may be null here, so the removal is
            // guarded.
            Handler handler = BaseDialogFragment.handler;
            if (handler != null) {
                if (bleTimeoutTask != null) {
                    handler.removeCallbacks(bleTimeoutTask);
                }
            }
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(2131755174);
            bleIdle = true;
        }
        if (isAdded()) {
            updateBleImage();
            updateStatusViews();
        }
    }

    public final void showLastLocation(LastLocationInfo bean) {
        // An empty address hides the label rather than showing a blank line.
        if (TextUtils.isEmpty(bean.getAddress())) {
            tv_car_location.setVisibility(View.GONE);
        } else {
            tv_car_location.setVisibility(View.VISIBLE);
            tv_car_location.setText(bean.getAddress());
        }
    }

    public final void onLastLocationError(ErrorInfo error) {
        // A failed location request also closes any loading dialog left open.
        dismissLoading();
        tv_car_location.setVisibility(View.GONE);
    }

    /**
     * Adds each category's total only when it is above zero and its switch is on in UsualParams.
     * For example system 3 on, alert 8 off and fence 2 on give 5. AppConstants.flagOne records
     * whether anything was counted.
     */
    public final void showMsgCounts(MsgTypeInfo bean) {
        int total = 0;
        boolean count = false;
        if (bean.getSystem() != null) {
            if (bean.getSystem().getTotal() > 0 && UsualParams.getInstance().isEnableMsgSystem()) {
                total += bean.getSystem().getTotal();
                count = true;
            }
        }
        if (bean.getAlert() != null) {
            if (bean.getAlert().getTotal() > 0 && UsualParams.getInstance().isEnableMsgAlert()) {
                total += bean.getAlert().getTotal();
                count = true;
            }
        }
        if (bean.getFence() != null) {
            if (bean.getFence().getTotal() > 0 && UsualParams.getInstance().isEnableMsgFence()) {
                total += bean.getFence().getTotal();
                count = true;
            }
        }
        if (bean.getTirepress() != null) {
            if (bean.getTirepress().getTotal() > 0 && UsualParams.getInstance().isEnableTirepress()) {
                total += bean.getTirepress().getTotal();
                count = true;
            }
        }
        if (count) {
            AppConstants.flagOne = true;
            updateMsgBadge(total);
        } else {
            AppConstants.flagOne = false;
            updateMsgBadge(0);
        }
    }

    /**
     * On failure the badge is cleared and flagOne is reset as if there were no messages.
     */
    public final void onMsgCountError(ErrorInfo error) {
        AppConstants.flagOne = false;
        updateMsgBadge(0);
    }

    /**
     * result is the isSetting flag passed through from updateConfig, not the server text. It picks
     * which of two StringDecoder values is stored, and type selects window, trunk or, for any
     * other value, air.
     */
    public final void onStatusUpdated(final String type, boolean result, String message) {
        dismissLoading();
        if (StringDecoder.decode("", "").equals(type)) {
            UsualParams.getInstance().setShowWindow(result ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        } else if (StringDecoder.decode("", "").equals(type)) {
            UsualParams.getInstance().setShowTrunk(result ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        } else {
            UsualParams.getInstance().setShowAir(result ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        }

        showSettingResultDialog(result, type);
    }

    /**
     * Copies the user and car configuration into UsualParams and writes an explicit default for
     * every missing block, so stale values from a previous car do not survive.
     */
    public final void saveUserInfo(UserInfo userInfo) {
        UsualParams.getInstance().setUserid(userInfo.getUserid());
        if (userInfo.getCarInfo() != null && userInfo.getCarInfo().getWinconfig() != null) {
            UsualParams.getInstance().setCtrlWindow(userInfo.getCarInfo().getWinconfig().getCtrl() == 1);
            UsualParams.getInstance().setEnableWindowState(userInfo.getCarInfo().getWinconfig().getState() == 1);
        }
        if (userInfo.getCarInfo() != null && userInfo.getCarInfo().getDevInfo() != null) {
            // Bluetooth and PEPS firmware versions are cached in SPUtils under AppConstants keys.
            SPUtils.getInstance().put(AppConstants.textExtra03, userInfo.getCarInfo().getDevInfo().getBle_ver());
            SPUtils.getInstance().put(AppConstants.textExtra04, userInfo.getCarInfo().getDevInfo().getPeps_ver());
        }
        // The Bluetooth key is cleared to "" when the device has no bt_code block.
        if (userInfo.getCarInfo() != null && userInfo.getCarInfo().getDevInfo() != null && userInfo.getCarInfo().getDevInfo().getBt_code() != null) {
            UsualParams.getInstance().setDevKey(userInfo.getCarInfo().getDevInfo().getBt_code().getKey());
        } else {
            UsualParams.getInstance().setDevKey("");
        }
        if (userInfo.getCarInfo() != null && !TextUtils.isEmpty(userInfo.getCarInfo().getImages_url())) {
            UsualParams.getInstance().setLogoUrl(userInfo.getCarInfo().getImages_url());
        } else {
            UsualParams.getInstance().setLogoUrl("");
        }
        // A service time of 0 or less stores 0 and expiry days -16. That falls below the -15
        // cutoff in showExpireNoticeIfNeeded, so no expiry dialog appears for cars without a
        // service time.
        if (userInfo.getCarInfo() != null && userInfo.getCarInfo().getDevInfo() != null && userInfo.getCarInfo().getDevInfo().getService_time() > 0) {
            UsualParams.getInstance().setServiceTime(userInfo.getCarInfo().getDevInfo().getService_time());
            UsualParams.getInstance().setExpireDays(userInfo.getCarInfo().getDevInfo().getExpired_days());
        } else {
            UsualParams.getInstance().setServiceTime(0L);
            UsualParams.getInstance().setExpireDays(-16);
        }
        if (userInfo.getCarInfo() != null && userInfo.getCarInfo().getPermitInfo() != null) {
            // Location visibility defaults to shown when the permit block is missing.
            UsualParams.getInstance().setifShowLocation(userInfo.getCarInfo().getPermitInfo().getLocation() == 1);
        } else {
            UsualParams.getInstance().setifShowLocation(true);
        }
        if (userInfo.getCarInfo() != null && userInfo.getCarInfo().getConditionerconfig() != null) {
            UsualParams.getInstance().setIfShowAirConditioner(userInfo.getCarInfo().getConditionerconfig().getCtrl() == 1);
        } else {
            UsualParams.getInstance().setIfShowAirConditioner(false);
        }
        if (userInfo.getCarInfo() != null && userInfo.getCarInfo().getWinconfig() != null) {
            UsualParams.getInstance().setCtrlWindow(userInfo.getCarInfo().getWinconfig().getCtrl() == 1);
        } else {
            UsualParams.getInstance().setCtrlWindow(false);
        }

        // Without a user config, all three display settings get StringDecoder defaults.
        if (userInfo.getUserconfig() != null) {
            UsualParams.getInstance().setShowWindow(userInfo.getUserconfig().getWindows_setting());
            UsualParams.getInstance().setShowTrunk(userInfo.getUserconfig().getTrunk_setting());
            UsualParams.getInstance().setShowAir(userInfo.getUserconfig().getAc_setting());
        } else {
            UsualParams.getInstance().setShowWindow(StringDecoder.decode("", ""));
            UsualParams.getInstance().setShowTrunk(StringDecoder.decode("", ""));
            UsualParams.getInstance().setShowAir(StringDecoder.decode("", ""));
        }
        if (userInfo.getCarInfo() != null && userInfo.getCarInfo().getBorrowInfo() != null) {
            UsualParams.getInstance().setOwnerPhone(userInfo.getCarInfo().getBorrowInfo().getOwner_phone());
            UsualParams.getInstance().setBorrowEndTime(userInfo.getCarInfo().getBorrowInfo().getEnd_time());
            // The list must not be null, because isEmpty is called on it.
            List<UserInfo.CarInfoBean.BorrowInfoBean.NewAuthListBean> list = userInfo.getCarInfo().getBorrowInfo().getNew_auth_list();
            StringBuilder authStr = new StringBuilder();
            if (!list.isEmpty()) {
                // Names are joined with a StringDecoder separator between entries and none after
                // the last, for example A, B, C become A, sep, B, sep, C; the result is later
                // searched with contains by the borrower permission checks.
                for (int i = 0; i < list.size(); i++) {
                    authStr.append(list.get(i).getName());
                    if (i < list.size() - 1)
                        authStr.append(StringDecoder.decode("", ""));
                }
            }
            UsualParams.getInstance().setBorrowNewAuth(authStr.toString());
        } else {
            UsualParams.getInstance().setOwnerPhone("");
            UsualParams.getInstance().setBorrowEndTime("");
            UsualParams.getInstance().setBorrowNewAuth("");
        }
        // Only the first successful sync can raise the expiry dialog through this path.
        if (showExpireNotice) {
            showExpireNoticeIfNeeded();
        }
    }

    //广告请求
    public final void loadAdCount(String id) {
        // Reports an ad click with device id and ad id; the reply and any error are ignored.
        NoBodyRequest request = HttpClient.get(Url.ad_count)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getDevid())
                .add(StringDecoder.decode("", ""), id);
        ((LifecycleObservable<String>) request.asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> ignoreAdCount(result),
                        (OnError) error -> ignoreAdError(error));
    }

    public final void requestCarPermission(Activity context, int r) {
        // r selects the flow: requestCode means Bluetooth connect and requestCode1 means the
        // location screen.
        LogUtils.infoWithTag(TAG, StringDecoder.decode("", "") + r);
        // requestPermissionsMissing rebuilds this.permissions for the flow, so it must run before
        // requestPermissions, which sends that same array.
        if (requestPermissionsMissing(context, requestCode == r)) {
            // 权限没有授权，需要再次授权
            showPermissionDialog();
            requestPermissions(permissions, r);
        } else if (requestCode == r) {
            // With permissions in place but Bluetooth off, an enable intent is started with
            // request code 10000, and onActivityResult continues the flow.
            if (!CarStatusParser.isBluetoothEnabled()) {
                Intent intent = new Intent(StringDecoder.decode("", ""));
                startActivityForResult(intent, 10000);
            } else {
                startBleConnect();
            }
        } else if (requestCode1 == r) {
            Intent intent = new Intent(getActivity(), CarLocationActivity.class);
            startActivity(intent);
        }
    }

    public final void openBleSetup() {
        // Cached by onSmartLockStatus under AppConstants.textExtra01; getInt returns the SPUtils
        // default when nothing was stored.
        int mStatus = SPUtils.getInstance().getInt(AppConstants.textExtra01);
        // Role 0 outside test mode needs a specific name in the borrower permission list; everyone
        // else passes.
        if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode() && !UsualParams.getInstance().getBorrowNewAuth().contains(getString(2131755132))) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755246);
            return;
        }

        // A cached status of 1 needs a live Bluetooth link and AppConstants.flagTwo to open
        // AutoBleOneActivity; every other status opens AutoBleActivity.
        if (mStatus == 1) {
            if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                // 已经连接了蓝牙
                if (AppConstants.flagTwo) {
                    Intent intent = new Intent(requireContext(), AutoBleOneActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(2131755425));
                }
            } else {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(2131755763));
            }
            return;
        }
        AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
        Intent intent = new Intent(requireContext(), AutoBleActivity.class);
        startActivity(intent);
    }

    /**
     * 检查是否还有未授予的权限
     */
    public final boolean requestPermissionsMissing(Activity context, boolean bleBoolean) {
        // On Android 12 (API 31) and later the Bluetooth flow checks a five-entry set, while older
        // versions and the location flow check a two-entry set. This call also overwrites the
        // permissions field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bleBoolean) {
            this.permissions = new String[]{
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            };
        } else {
            this.permissions = new String[]{
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            };
        }
        // Returns true at the first permission not granted, and false only when all in the chosen
        // set are granted.
        for (String permission : this.permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public final void openCarCtrl(int type) {
        // canControlCar may show a dialog before refusing; AppUtil.isClickAllowed then drops rapid
        // repeat taps.
        if (!canControlCar(type)) {
            return;
        }
        if (!AppUtil.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(requireContext(), CarCtrlActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), type);
        startActivity(intent);
    }

    public final boolean showExpireNoticeIfNeeded() {
        // Expiry days come from saveUserInfo, where -16 means there is no service time.
        final int expired = UsualParams.getInstance().getExpireDays();
        // Values below -15, including the -16 default, never show a dialog.
        if (expired < -15) {
            return false;
        }
        String title;
        // A positive value shows the expired message on every call, with no daily limit.
        if (expired > 0) {
            //套餐到期
            title = getString(2131755872);
        } else {
            // For values from -15 to 0 the reminder is shown at most once per 86400000 ms (24
            // hours), measured from the time stored on dismiss or confirm.
            if (System.currentTimeMillis() - UsualParams.getInstance().getCureentTime() < 86400000L) {
                return false;
            }
            // more is the absolute value plus one: -3 gives 4 and 0 gives 1, while -15 gives 16
            // and falls outside 1..15, so in practice only -14..0 produce a reminder.
            int more = Math.abs(expired) + 1;
            if (more > 0 && more <= 15) {
                title = getString(2131755871, Integer.valueOf(more));
            } else {
                title = "";
            }
        }
        // An empty title means there is nothing to remind about, so no dialog and false.
        if (title == "") {
            return false;
        }
        TitleMessageDialog dialogView = new TitleMessageDialog(requireContext());
        dialogView.getTitleView().setText(2131755956);
        dialogView.getTitleView().setTextSize(16.0F);
        dialogView.getMessageView().setText(title);
        dialogView.getMessageView().setTextSize(14.0F);
        dialogView.getMessageView().setVisibility(View.VISIBLE);
        // Dismissing or confirming a reminder (0 or below) records the time that starts the
        // 24-hour quiet period; confirm also opens the pay page.
        dialogView.setListener(new DialogCallback() {
            @Override
            public void onDismiss() {
                if (expired <= 0) {
                    UsualParams.getInstance().setCurrentTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onConfirm() {
                if (expired <= 0) {
                    UsualParams.getInstance().setCurrentTime(System.currentTimeMillis());
                }
                openPayPage();
            }
        });
        dialogView.show();
        showExpireNotice = false;
        // Returns true when the dialog was shown, so callers stop their own action.
        return true;
    }

    public final void openWebUrl(final String url) {
        Intent intent = new Intent(requireContext(), WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), getString(2131755326));
        intent.putExtra(StringDecoder.decode("", ""), url);
        startActivity(intent);
    }

    public final void clearCarSelection() {
        // Clears the selected car's id, logo, contact and IMEI before repainting, so
        // refreshCarInfo and the layout switch below see the no-car state.
        UsualParams.getInstance().setCarid("");
        UsualParams.getInstance().setLogoUrl("");
        UsualParams.getInstance().setEContact("");
        UsualParams.getInstance().setImei("");
        // Drops a live Bluetooth link, because it belongs to the car just cleared.
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
            App.getInstance().getBluetoothService().disconnect();
        }

        refreshCarInfo();

        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            rl_nocar.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            rl_nocar.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }

        // Tells the server to clear the default car; success and failure are both ignored.
        HttpParamRequest request = HttpClient.postForm(Url.appClearDefaultCar);
        ((LifecycleObservable<String>) request.asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> ignoreClearCar(result),
                        (OnError) error -> ignoreClearCarError(error));
    }

    public final void openFunctionTest() {
        Intent intent = new Intent(requireActivity(), FunctionTestActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), true);
        startActivity(intent);
    }

    /**
     * 自动连接蓝牙
     */
    public final void startBleConnect() {
        // Acts only when the service exists and is not already connected. It tears down any stale
        // link, starts auto-connect, marks the attempt busy and arms the 20-second timeout.
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState != 1) {
            // 主动断开连接
            App.getInstance().getBluetoothService().disconnect();
            App.getInstance().getBluetoothService().closeGatt();
            App.getInstance().getBluetoothService().startAutoConnect();
            updateStatusViews();
            bleIdle = false;
            // Removing first means repeated calls keep exactly one pending timeout instead of
            // stacking several.
            BaseDialogFragment.handler.removeCallbacks(bleTimeoutTask);
            BaseDialogFragment.handler.postDelayed(bleTimeoutTask, 20000L);
        } else if (App.getInstance().getBluetoothService() != null) {
            int state = App.getInstance().getBluetoothService().connectionState;
        }
    }

    public final void openPayPage() {
        Intent intent = new Intent(requireContext(), WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), getString(2131755709));
        // URL = pay base + token + StringDecoder separator + car id.
        String url = Url.pay + UsualParams.getInstance().getToken() + StringDecoder.decode("", "")
                + UsualParams.getInstance().getCarid();
        intent.putExtra(StringDecoder.decode("", ""), url);
        startActivity(intent);
    }

    public final void startAutoConnect() {
        // The auto-connect flag is stored before the permission check, so a refused borrower still
        // has it set to true.
        UsualParams.getInstance().setAutoConnectBle(true);
        // Same borrower rule as openBleSetup, with a different permission name.
        if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode() && !UsualParams.getInstance().getBorrowNewAuth().contains(getString(2131755227))) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755246);
            return;
        }
        requestCarPermission(getActivity(), requestCode);
    }

    public final void onWashRepairClick() {
        // Checks run in a fixed order: no car, expiry notice, test mode, then role 0; the first
        // that applies shows its own message and stops.
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            showNoCarDialog();
            return;
        }
        if (showExpireNoticeIfNeeded()) {
            return;
        }
        if (UsualParams.getInstance().isTestMode()) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755948);
            return;
        }
        if (UsualParams.getInstance().getCarRole() == 0) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755561);
            return;
        }
        AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
        startActivity(new Intent(getContext(), CarWashRepairActivity.class));
    }

    public final void loadCarInfoDetail() {
        // Fetched only from initListeners when a car is selected; the reply fills UsualParams
        // through saveCarInfo.
        NoBodyRequest request = HttpClient.get(Url.carInfoDetail)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid());
        ((LifecycleObservable<CarInfoDetail>) request.asClass(CarInfoDetail.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> saveCarInfo(result),
                        (OnError) error -> showCarInfoError(error));
    }

    public final void loadDeviceChange() {
        // The reply's order status drives the upgrade banner through updateDeviceChange.
        NoBodyRequest request = HttpClient.get(Url.car_2g_device)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getDevid());
        ((LifecycleObservable<DeviceChange>) request.asClass(DeviceChange.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> updateDeviceChange(result),
                        (OnError) error -> ignoreDeviceError(error));
    }

    /**
     * 智能门锁状态
     */
    public final void loadSmartLockStatus(final int flag) {
        // flag 1 is a user tap: it shows loading, reports errors and opens the Bluetooth setup
        // afterwards. flag 0 only refreshes the cached status.
        if (1 == flag) showLoading();

        NoBodyRequest request = HttpClient.get(Url.get_smartLock_statu)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getDevid());
        ((LifecycleObservable<Integer>) request.asClass(Integer.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> onSmartLockStatus(flag, result),
                        (OnError) error -> {
                            if (1 == flag) onControlError(error);
                            else ignoreLockError(error);
                        });
    }

    public final void loadLastLocation() {
        // Bound to the activity's lifecycle rather than the fragment's, unlike the other requests
        // here.
        NoBodyRequest request = HttpClient.get(Url.carLocation)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), 1);
        ((LifecycleObservable<LastLocationInfo>) request.asClass(LastLocationInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(getActivity())))
                .subscribe(result -> showLastLocation(result),
                        (OnError) error -> onLastLocationError(error));
    }

    public final void loadDiscounts() {
        // Same endpoint and parameters as loadDiscountBanner, but the reply fills iv_ad through
        // showDiscountImage instead of opening a dialog.
        AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
        HttpParamRequest request = HttpClient.postForm(Url.get_discounted_activity)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getDevid())
                .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        ((LifecycleObservable<DiscountBean>) request.asClass(DiscountBean.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> showDiscountImage(result),
                        (OnError) error -> ignoreDiscountsError(error));
    }

    // 每三次轮询才刷新一次消息数
    public final void loadMsgCounts() {
        // Resets to 0 instead of overflowing to a negative value.
        if (++msgPollCount >= Integer.MAX_VALUE) {
            msgPollCount = 0;
        }
        // Counts are fetched on every third call: 0, 3, 6 and so on. With the eight-second poll
        // that is about every 24 seconds.
        if (msgPollCount % 3 != 0) {
            return;
        }
        ((LifecycleObservable<MsgTypeInfo>) HttpClient.get(Url.noticeSubtotals).asClass(MsgTypeInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> showMsgCounts(result),
                        (OnError) error -> onMsgCountError(error));
    }

    public final void loadDiscountBanner() {
        // Its reply goes to showDiscountBanner, which opens the ad dialog; initListeners skips
        // this request once adShown is set.
        HttpParamRequest request = HttpClient.postForm(Url.get_discounted_activity)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getDevid())
                .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        ((LifecycleObservable<DiscountBean>) request.asClass(DiscountBean.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> showDiscountBanner(result),
                        (OnError) error -> ignoreDiscountBannerError(error));
    }

    public final void updateAirState(CarStatus status) {
        // Visibility follows the air-conditioner setting, but the colours below are applied either
        // way.
        if (UsualParams.getInstance().getIfShowAirConditioner()) {
            ll_air_state.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            ll_air_state.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
        }
        if (status != null && status.getAirConditioner() != null) {
            // The active look needs a running engine and win above 0, and then shows the left
            // temperature; every other case shows a StringDecoder placeholder.
            if (status.getEngine() != 0 && status.getAirConditioner().getWin() > 0) {
                tv_temp.setText(status.getAirConditioner().getLeft_temp());
                tv_temp.setTextColor(getResources().getColor(2131034190));
                tv_du.setTextColor(getResources().getColor(2131034190));
                ll_air_state.setBackgroundResource(2131165318);
                iv_air_state.setImageResource(2131558402);
            } else {
                tv_temp.setText(StringDecoder.decode("", ""));
                tv_du.setTextColor(getResources().getColor(2131034222));
                tv_temp.setTextColor(getResources().getColor(2131034222));
                ll_air_state.setBackgroundResource(2131165311);
                iv_air_state.setImageResource(2131558404);
            }
        } else {
            tv_temp.setText(StringDecoder.decode("", ""));
            tv_du.setTextColor(getResources().getColor(2131034222));
            tv_temp.setTextColor(getResources().getColor(2131034222));
            ll_air_state.setBackgroundResource(2131165311);
            iv_air_state.setImageResource(2131558404);
        }
    }

    /**
     * 汽车状态点击
     */
    public final void onCarStateClick() {
        // Opens the status screen only with a car selected and a lend that has not expired.
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            // 提示用户添加车
            showNoCarDialog();
            return;
        }
        if (lendExpired) {
            showCarExpiredDialog();
            return;
        }
        Intent intent = new Intent(App.getInstance(), CarStateActivity.class);
        startActivity(intent);
    }

    public final void updateStatusViews() {
        // The work is posted to the shared handler, so callers on the timer or Bluetooth paths
        // never touch views directly. isAdded is checked when the runnable runs.
        BaseDialogFragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    // Each failing check (Bluetooth off, location off, permission missing) hides
                    // row one and shows its own row. A passing check hides its row.
                    if (!CarStatusParser.isBluetoothEnabled()) {
                        if (bleDialog != null) {
                            bleDialog.getRowFirst().setVisibility(View.GONE);
                            bleDialog.getRowSecond().setVisibility(View.VISIBLE);
                        }
                    } else if (bleDialog != null) {
                        bleDialog.getRowSecond().setVisibility(View.GONE);
                    }

                    if (!AppUtil.isLocationProviderEnabled(getActivity())) {
                        if (bleDialog != null) {
                            bleDialog.getRowFirst().setVisibility(View.GONE);
                            bleDialog.getRowThird().setVisibility(View.VISIBLE);
                        }
                    } else if (bleDialog != null) {
                        bleDialog.getRowThird().setVisibility(View.GONE);
                    }

                    if (requestPermissionsMissing(getActivity(), true)) {
                        if (bleDialog != null) {
                            bleDialog.getRowFirst().setVisibility(View.GONE);
                            bleDialog.getRowFourth().setVisibility(View.VISIBLE);
                        }
                    } else if (bleDialog != null) {
                        bleDialog.getRowFourth().setVisibility(View.GONE);
                    }

                    // 蓝牙、定位、权限都可用
                    if (CarStatusParser.isBluetoothEnabled() && AppUtil.isLocationProviderEnabled(getActivity())) {
                        if (!requestPermissionsMissing(getActivity(), true)) {
                            if (!UsualParams.getInstance().isAutoConnectBle()) {
                                if (bleDialog != null) {
                                    bleDialog.getRowFirst().setVisibility(View.VISIBLE);
                                    bleDialog.getRowSecond().setVisibility(View.GONE);
                                    bleDialog.getRowThird().setVisibility(View.GONE);
                                    bleDialog.getRowFourth().setVisibility(View.GONE);
                                    bleDialog.getSubtitleView().setText(getString(2131755695));
                                    bleDialog.getIconView().setImageResource(2131558422);
                                }
                                // Returns early so the connection state is not consulted while
                                // auto-connect is off.
                                return;
                            }
                            if (App.getInstance().getBluetoothService() != null) {
                                if (App.getInstance().getBluetoothService().connectionState == 1) {
                                    if (bleDialog != null) {
                                        bleDialog.getRowFirst().setVisibility(View.VISIBLE);
                                        bleDialog.getRowSecond().setVisibility(View.GONE);
                                        bleDialog.getRowThird().setVisibility(View.GONE);
                                        bleDialog.getRowFourth().setVisibility(View.GONE);
                                        bleDialog.getSubtitleView().setText(getString(2131755186));
                                        bleDialog.getIconView().setImageResource(2131558421);
                                    }
                                } else if (bleDialog != null) {
                                    bleDialog.getRowFirst().setVisibility(View.VISIBLE);
                                    bleDialog.getRowSecond().setVisibility(View.GONE);
                                    bleDialog.getRowThird().setVisibility(View.GONE);
                                    bleDialog.getRowFourth().setVisibility(View.GONE);
                                    bleDialog.getSubtitleView().setText(getString(2131755185));
                                    bleDialog.getIconView().setImageResource(2131558423);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public final void openLocationIfAllowed(Class c) {
        // Requests permissions with requestCode1, which opens CarLocationActivity once they are
        // granted.
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            showNoCarDialog();
            return;
        }
        requestCarPermission(getActivity(), requestCode1);
    }

    public final void updateCarStateIcons(CarStatus status) {
        // Later checks overwrite earlier ones, so the final icon follows a priority. An open door
        // wins over an open trunk, which wins over an open window (when window display is
        // enabled), which wins over locked and then engine running. Unlocked shows only when none
        // of these apply. For example locked with engine running shows the locked icon.
        if (status == null) return;
        if (!CarOpenState.isAnyLockActive(status.getLock())) {
            iv_car_state.setImageResource(2131558552);
            tv_car_state.setText(2131755914);
            tv_car_state.setTextColor(ColorUtils.getColor(2131034202));
        }
        if (status.getEngine() != 0) {
            iv_car_state.setImageResource(2131558546);
            tv_car_state.setText(2131755915);
            tv_car_state.setTextColor(ColorUtils.getColor(2131034234));
        }
        if (CarOpenState.isAnyLockActive(status.getLock())) {
            iv_car_state.setImageResource(2131558551);
            tv_car_state.setText(2131755916);
            tv_car_state.setTextColor(ColorUtils.getColor(2131034234));
        }

        // Open windows count only when window control is on, the stored window setting equals the
        // StringDecoder value and window-state display is enabled.
        if (UsualParams.getInstance().isCtrlWindow() && UsualParams.getInstance().isShowWindow().equals(StringDecoder.decode("", "")) && UsualParams.getInstance().isEnableWindowState()) {
            if (CarOpenState.isAnyWindowOpen(status.getWindow())) {
                iv_car_state.setImageResource(2131558559);
                tv_car_state.setText(2131755920);
                tv_car_state.setTextColor(ColorUtils.getColor(2131034234));
            }
        }

        if (CarOpenState.isTrunkOpen(status.getDoor())) {
            iv_car_state.setImageResource(2131558556);
            tv_car_state.setText(2131755918);
            tv_car_state.setTextColor(ColorUtils.getColor(2131034234));
        }
        if (CarOpenState.isAnyDoorOpen(status.getDoor())) {
            iv_car_state.setImageResource(2131558544);
            tv_car_state.setText(2131755913);
            tv_car_state.setTextColor(ColorUtils.getColor(2131034234));
        }

        if (status.getAirConditioner() != null && status.getAirConditioner().getWin() != 0) {
            UsualParams.getInstance().getIfShowAirConditioner();
        }
        // Engine 3 and engine 2 each load their own image; any other value hides the start
        // indicator.
        if (status.getEngine() == 3) {
            Glide.with(this).load(2131165334).into(carstateIfstartIv);
            carstateIfstartIv.setVisibility(View.VISIBLE);
        } else if (status.getEngine() == 2) {
            Glide.with(this).load(2131558473).into(carstateIfstartIv);
            carstateIfstartIv.setVisibility(View.VISIBLE);
        } else {
            carstateIfstartIv.setVisibility(View.GONE);
        }
        // The air icon is hidden when win is 0 or the air conditioner is hidden in settings.
        if (status.getAirConditioner() != null) {
            carstatuAirControl.setVisibility(
                    status.getAirConditioner().getWin() == 0 || !UsualParams.getInstance().getIfShowAirConditioner() ? View.GONE : View.VISIBLE);
        }

        // Windows are drawn before doors, because updateWindowImages hides windows whose door is
        // open.
        updateWindowImages(status.getWindow(), status.getDoor());
        updateDoorImages(status.getDoor());
    }

    public final void openMsgCenter() {
        startActivity(new Intent(App.getInstance(), MsgTypeActivity.class));
    }

    public final void refreshCarInfo() {
        // With no car selected it hides the distance panel, shows the no-car text, disables
        // pull-to-refresh and clears carOnline.
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            carDistanceInfoPanel.setVisibility(View.GONE);
            carInfoUpdateDateTimeView.setText(2131755674);
            carNumberTexiview.setText("");
            smartRefreshLayout.setEnableRefresh(false);
            carOnline = false;
        } else {
            carDistanceInfoPanel.setVisibility(View.VISIBLE);
            carNumberTexiview.setText(UsualParams.getInstance().getCarno());
            UsualParams.getInstance().getUpdateTime();
        }
        // An empty logo URL shows the default car picture. Disk caching is off, so a changed logo
        // is fetched again.
        if (TextUtils.isEmpty(UsualParams.getInstance().getLogoUrl())) {
            iv_no_carimg.setVisibility(View.VISIBLE);
            // 使用默认的图片
            Glide.with(this).load(2131558433).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(2131558433).error(2131558433)
                    .into(carImageView);
        } else {
            iv_no_carimg.setVisibility(View.GONE);
            Glide.with(this).load(UsualParams.getInstance().getLogoUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(2131558433).error(2131558433).into(carImageView);
        }
        // 更新网络连接状态icon
        updateNetIcon();
        // 更新蓝牙状态
        updateBleImage();

        String windowState = UsualParams.getInstance().isShowWindow();

        // For role 0 the window row shows only when window control is on and the stored setting
        // matches the StringDecoder value. For other roles the stored setting chooses between
        // hidden, the configuration prompt (windowConfigured false) and the state view
        // (windowConfigured true).
        if (UsualParams.getInstance().getCarRole() == 0) {
            if (!UsualParams.getInstance().isCtrlWindow()) {
                rl_window_state.setVisibility(View.GONE);
            } else {
                if (StringDecoder.decode("", "").equals(windowState)) {
                    rl_window_state.setVisibility(View.VISIBLE);
                    windowsConfig_CarInHomeFragment.setVisibility(View.GONE);
                    windowsStateView.setVisibility(View.VISIBLE);
                    windowConfigured = true;
                } else {
                    rl_window_state.setVisibility(View.GONE);
                }
            }
        } else {
            if (!UsualParams.getInstance().isCtrlWindow()) {
                // 未配置车窗可控，则不显示
                rl_window_state.setVisibility(View.GONE);
            } else {
                if (StringDecoder.decode("", "").equals(windowState)) {
                    rl_window_state.setVisibility(View.GONE);
                } else {
                    rl_window_state.setVisibility(View.VISIBLE);
                    if (StringDecoder.decode("", "").equals(windowState)) {
                        windowsConfig_CarInHomeFragment.setVisibility(View.VISIBLE);
                        windowsStateView.setVisibility(View.GONE);
                        windowConfigured = false;
                    } else {
                        windowsConfig_CarInHomeFragment.setVisibility(View.GONE);
                        windowsStateView.setVisibility(View.VISIBLE);
                        windowConfigured = true;
                    }
                }
            }
        }

        // Without any status every tile shows off, and the method returns before the
        // command-result check.
        if (UsualParams.getInstance().getCarStatus() == null) {
            // 车状态不确定
            updateEngineState(false);
            updateLockState(false);
            updateWindowState(false);
            updateTrunkState(false);
            updateAirState(null);
            return;
        }
        // 蓝牙控制后的结果提示
        if (!controlNotified && lastCarStatus != null && !TextUtils.isEmpty(pendingAction)) {
            if (System.currentTimeMillis() - lastControlTime < 7000L) {
                if (lastCarStatus.getEngine() != UsualParams.getInstance().getCarStatus().getEngine()) {
                    dismissLoading();
                    controlNotified = true;
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(2131755061));
                }
            } else {
                dismissLoading();
                controlNotified = true;
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(2131755387));
            }
        }
        // Distance shows edMile when it is not -1, in one unit at size 18. Otherwise it shows the
        // oil string in another unit at size 12, or a placeholder when both are missing. For
        // example edMile 230 shows "230".
        if (UsualParams.getInstance().getCarStatus().getEdMile() == -1
                && TextUtils.isEmpty(UsualParams.getInstance().getCarStatus().getOil())) {
            carDistanceView.setText(getString(2131755653));
            tv_danwei.setText(getString(2131755555));
        } else if (UsualParams.getInstance().getCarStatus().getEdMile() != -1) {
            carDistanceView.setText("" + UsualParams.getInstance().getCarStatus().getEdMile());
            tv_danwei.setText(getString(2131755555));
            tv_danwei.setTextSize(18.0F);
        } else if (!TextUtils.isEmpty(UsualParams.getInstance().getCarStatus().getOil())) {
            carDistanceView.setText(UsualParams.getInstance().getCarStatus().getOil());
            tv_danwei.setText(getString(2131755705));
            tv_danwei.setTextSize(12.0F);
        }
        if (!TextUtils.isEmpty(UsualParams.getInstance().getCarStatus().getOil())) {
            carOilView.setText(UsualParams.getInstance().getCarStatus().getOil());
            carOilView.setVisibility(View.VISIBLE);
            ll_oil.setVisibility(View.VISIBLE);
        } else {
            carOilView.setVisibility(View.GONE);
            ll_oil.setVisibility(View.GONE);
        }

        updateEngineState(UsualParams.getInstance().getCarStatus().getEngine() != 0);
        updateLockState(CarOpenState.isAnyLockActive(UsualParams.getInstance().getCarStatus().getLock()));
        updateWindowState(CarOpenState.isAnyWindowOpen(UsualParams.getInstance().getCarStatus().getWindow()));
        updateTrunkState(CarOpenState.isTrunkOpen(UsualParams.getInstance().getCarStatus().getDoor()));
        String repair = UsualParams.getInstance().getCarStatus().getRepair();
        // The wash/repair icon shows only when the repair field equals the StringDecoder value,
        // the same test checkWashRepair uses.
        if (!TextUtils.isEmpty(repair) && repair.equals(StringDecoder.decode("", ""))) {
            washRepairCarInHomeFragment.setVisibility(View.VISIBLE);
        } else {
            washRepairCarInHomeFragment.setVisibility(View.GONE);
        }
        updateCarStateIcons(UsualParams.getInstance().getCarStatus());
        updateAirState(UsualParams.getInstance().getCarStatus());
        // 更新车状态小窗体
        AppUtil.updateVehicleWidget(getActivity());
    }

    public final void updateBleImage() {
        boolean bleBoolean = CarStatusParser.isBluetoothEnabled();
        boolean boolean2 = AppUtil.isLocationProviderEnabled(getActivity());

        // isGranted is true when Bluetooth or location is off or a permission is missing, so the
        // first branch needs it false.
        boolean isGranted = !(bleBoolean && boolean2) || requestPermissionsMissing(getActivity(), true);
        if (bleBoolean && boolean2 && !isGranted) {
            // 蓝牙、定位、权限都可用
            if (!UsualParams.getInstance().isAutoConnectBle()) {
                ivBle.setImageResource(2131558422);
                return;
            }
            if (App.getInstance().getBluetoothService() != null) {
                if (App.getInstance().getBluetoothService().connectionState == 1) {
                    ivBle.setImageResource(2131558421);
                }
                if (App.getInstance().getBluetoothService().connectionState == 3)
                    ivBle.setImageResource(2131558423);
            }
        } else {
            // Any missing prerequisite shows the unavailable icon.
            ivBle.setImageResource(2131558424);
        }
    }

    @Override
    public void initListeners() {
        updateMsgBadge(0);
        //禁止上拉加载
        smartRefreshLayout.setEnableLoadMore(false);
        // The minutes must be filled before initWheelPicker, which passes this list to the picker.
        fillMinuteOptions();
        initWheelPicker();

        // With a car selected, the stored logo is shown at once and the car detail is fetched.
        if (!TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            if (TextUtils.isEmpty(UsualParams.getInstance().getLogoUrl())) {
                iv_no_carimg.setVisibility(View.VISIBLE);
                // 使用默认的图片
                Glide.with(this).load(2131558433).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(2131558433).error(2131558433)
                        .into(carImageView);
            } else {
                iv_no_carimg.setVisibility(View.GONE);
                Glide.with(this).load(UsualParams.getInstance().getLogoUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(2131558433).error(2131558433).into(carImageView);
            }
            loadCarInfoDetail();
        }

        // flag 0 only caches the lock status for openBleSetup, without loading or error toasts.
        loadSmartLockStatus(0);
        loadDiscounts();
        if (!adShown) {
            loadDiscountBanner();
        }
    }

    public final boolean canControlCar(int i) {
        // Checks run in order: no car, lend expired, expiry notice (only when not on Bluetooth),
        // then connectivity.
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            showNoCarDialog();
            return false;
        }
        if (lendExpired) {
            showCarExpiredDialog();
            return false;
        }
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState != 1 && showExpireNoticeIfNeeded()) {
            return false;
        }
        // Control is allowed when the network is up and the car is online, when there is no
        // Bluetooth service, or when Bluetooth is connected. Otherwise the user is asked to turn
        // on Bluetooth auto-connect.
        if (NetworkUtils.isConnected() && carOnline || App.getInstance().getBluetoothService() == null
                || App.getInstance().getBluetoothService().connectionState == 1) {
            return true;
        }
        showBleConnectDialog();
        return false;
    }

    public final void updateNetIcon() {
        // Three states: online, network up but car offline, and no network.
        if (NetworkUtils.isConnected()) {
            if (carOnline) {
                ivNet.setImageResource(2131558690);
            } else {
                ivNet.setImageResource(2131558688);
            }
        } else {
            ivNet.setImageResource(2131558689);
        }
    }

    /**
     * Returns true after showing the wash/repair dialog, so onViewClicked stops handling the
     * click.
     */
    public final boolean checkWashRepair() {
        CarStatus carStatus = UsualParams.getInstance().getCarStatus();
        if (carStatus != null) {
            String repair = carStatus.getRepair();
            if (!TextUtils.isEmpty(repair) && repair.equals(StringDecoder.decode("", ""))) {
                showWashRepairDialog();
                return true;
            }
        }
        return false;
    }

    public final void updateNetStatusViews() {
        BaseDialogFragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped until the Bluetooth dialog exists; the title and avatar use the same
                // three states as updateNetIcon.
                if (bleDialog != null && isAdded()) {
                    if (NetworkUtils.isConnected()) {
                        if (carOnline) {
                            if (bleDialog != null) {
                                bleDialog.getAvatarView().setImageResource(2131558690);
                                bleDialog.getTitleView().setText(getString(2131755659));
                            }
                        } else if (bleDialog != null) {
                            bleDialog.getAvatarView().setImageResource(2131558688);
                            bleDialog.getTitleView().setText(getString(2131755657));
                        }
                    } else if (bleDialog != null) {
                        bleDialog.getAvatarView().setImageResource(2131558689);
                        bleDialog.getTitleView().setText(getString(2131755658));
                    }
                }
            }
        });
    }

    /**
     * isSetting is sent as 1 or 0 with the type key. On success the same isSetting, not the server
     * text, decides which value onStatusUpdated stores.
     */
    public final void updateConfig(boolean isSetting, final String type) {
        showLoading();
        HttpParamRequest request = HttpClient.postForm(Url.updateConfig)
                .add(StringDecoder.decode("", ""), type)
                .add(StringDecoder.decode("", ""), isSetting ? 1 : 0);
        ((LifecycleObservable<String>) request.asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> onStatusUpdated(type, isSetting, result),
                        (OnError) error -> onControlError(error));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 comes from the Bluetooth enable intent. The flow continues only if
        // Bluetooth is now on, asking for five permissions through PermissionX with an explanation
        // dialog.
        if (requestCode == 10000 && CarStatusParser.isBluetoothEnabled()) {
            updateStatusViews();
            PermissionX.init(this)
                    .permissions(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""))
                    .onExplainRequestReason((scope, list) -> onPickResult(scope, list))
                    .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));
        }
    }

    @Override
    public void onDestroy() {
        // Stops polling so no further loadCarStatus runs after the fragment is gone.
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            refreshTask.cancel();
            refreshTask = null;
        }
        CarStatusManager.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops status callbacks from repainting a paused fragment; onResume
        // registers again.
        CarStatusManager.getInstance().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int r, @NonNull String[] per, @NonNull int[] grant) {
        super.onRequestPermissionsResult(r, per, grant);
        LogUtils.info(StringDecoder.decode("", "") + r);
        // The explanation dialog from showPermissionDialog is no longer needed once the system
        // answers.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
        boolean result = true;
        // result starts true, so an empty grant array counts as granted; any single denial makes
        // it false.
        for (int i = 0; i < grant.length; i++) {
            if (grant[i] != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        if (result) {
            // Granted results route as in requestCarPermission: connect, or first enable
            // Bluetooth, for requestCode, and open the location screen for requestCode1.
            if (r == requestCode) {
                if (!CarStatusParser.isBluetoothEnabled()) {
                    Intent intent = new Intent(StringDecoder.decode("", ""));
                    startActivityForResult(intent, 10000);
                    return;
                }
                startBleConnect();
            } else if (requestCode1 == r) {
                Intent intent = new Intent(getActivity(), CarLocationActivity.class);
                startActivity(intent);
            }
        } else {
            // Any denial shows the app's permission dialog with a StringDecoder prefix before the
            // message.
            AppUtil.showPermissionDialog(getActivity(), StringDecoder.decode("", "") + getString(2131755737));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause so status callbacks arrive only while resumed.
        CarStatusManager.getInstance().register(this);
        if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
            rl_nocar.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            rl_nocar.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (App.getInstance().getBluetoothService() != null) {
            // Bluetooth state changes are routed to onBleStateChanged again on each resume.
            App.getInstance().getBluetoothService().setStateListener(state -> onBleStateChanged(state));
        }
        if (isAdded()) {
            updateBleImage();
            updateStatusViews();
        }
        if (TextUtils.isEmpty(UsualParams.getInstance().getLogoUrl())) {
            iv_no_carimg.setVisibility(View.VISIBLE);
            Glide.with(this).load(2131558433).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(2131558433).error(2131558433)
                    .into(carImageView);
        } else {
            iv_no_carimg.setVisibility(View.GONE);
            Glide.with(this).load(UsualParams.getInstance().getLogoUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(2131558433).error(2131558433).into(carImageView);
        }
        // autoRefresh triggers the refresh listener from initData, which reloads status with flag
        // 1; this only happens with a car selected and network up.
        if (!TextUtils.isEmpty(UsualParams.getInstance().getCarid()) && NetworkUtils.isConnected()) {
            smartRefreshLayout.setEnableRefresh(true);
            if (!smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.autoRefresh();
            }
            loadUserInfo();
        }
        // Repaints right away from the stored status, without waiting for the network replies.
        refreshCarInfo();
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
            UsualParams.getInstance().getCarStatus();
        }
    }

    /**
     * Handles every tap on the home screen. The first check sends most ids to the wash/repair
     * dialog while wash/repair mode is on; six ids are exempt. The switch then gates each entry
     * and opens its screen.
     */
    @OnClick({2131230948, 2131231224, 2131231310, 2131231379, 2131231384, 2131231400, 2131231395,
            2131231401, 2131231433, 2131231687, 2131231456, 2131231460, 2131231462, 2131231472,
            2131231474, 2131231480, 2131231487, 2131231492, 2131231696, 2131231542, 2131231693,
            2131231700, 2131231735, 2131231705, 2131231930, 2131231709, 2131231909, 2131232063,
            2131232082, 2131232083})
    public void onViewClicked(View view) {
        // 洗车保养模式下，除少数入口外均先提示
        if (view.getId() != 2131231909 && view.getId() != 2131231542 && view.getId() != 2131231487
                && view.getId() != 2131232063 && view.getId() != 2131231433 && view.getId() != 2131231401 && checkWashRepair()) {
            return;
        }
        switch (view.getId()) {
            case 2131230948:
                startActivity(new Intent(requireContext(), ChangeCarActivity.class));
                break;
            case 2131231224:
                openCarCtrl(0);
                break;
            case 2131231310:
                showTipsDialog();
                break;
            case 2131231379:
                // Uses the link and id stored by showDiscountImage, with token, car id and device
                // id appended in the same way as showAdWebPage.
                if (!TextUtils.isEmpty(adLinkUrl)) {
                    AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
                    String url = adLinkUrl + StringDecoder.decode("", "") + UsualParams.getInstance().getToken()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getCarid()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getDevid();
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), url);
                    intent.putExtra(StringDecoder.decode("", ""), "");
                    startActivity(intent);
                    loadAdCount(adId);
                }
                break;
            case 2131231384:
            case 2131231400:
                showBleDialog();
                break;
            case 2131231395:
                // Order status 1 and 4 or 5 each open their own page with token, car id, device id
                // and plate; status 2 also adds the service time. Any other status does nothing.
                if (orderStatus == 1) {
                    openWebUrl(Url.upgrade_manzu_url + UsualParams.getInstance().getToken()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getCarid()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getDevid()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getCarno());
                }
                if (orderStatus == 2) {
                    openWebUrl(Url.recharge_upgrade_url + UsualParams.getInstance().getToken()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getCarid()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getDevid()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getCarno()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getServiceTime());
                }
                if (orderStatus == 4 || orderStatus == 5) {
                    openWebUrl(Url.upgrade_sucessf_url + UsualParams.getInstance().getToken()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getCarid()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getDevid()
                            + StringDecoder.decode("", "") + UsualParams.getInstance().getCarno());
                }
                break;
            // Same role and no-car rules as the long press on the car image.
            case 2131231401: {
                if (!TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    if (UsualParams.getInstance().getCarRole() == 0) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755561);
                        return;
                    }
                    Intent intent = new Intent(App.getInstance(), CarImgSelectActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid());
                    startActivity(intent);
                    break;
                }
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755790);
                return;
            }
            case 2131231433:
            case 2131231687:
                onCarStateClick();
                break;
            case 2131231456:
                // Offline with Bluetooth present but not connected is refused before the usual car
                // checks.
                if (!NetworkUtils.isConnected() && App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState != 1) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755764);
                    return;
                }
                if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    showNoCarDialog();
                    return;
                }
                if (lendExpired) {
                    showCarExpiredDialog();
                    return;
                }
                if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState != 1 && showExpireNoticeIfNeeded()) {
                    return;
                }
                // With the engine off, the tap opens car control type 0 instead of the air screen.
                if (UsualParams.getInstance().getCarStatus() != null && UsualParams.getInstance().getCarStatus().getEngine() == 0) {
                    openCarCtrl(0);
                    return;
                }
                // Borrowers with role 0 outside test mode need one of two permission names.
                if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode()
                        && !UsualParams.getInstance().getBorrowNewAuth().contains(getString(2131755656))
                        && !UsualParams.getInstance().getBorrowNewAuth().contains(getString(2131755176))) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755246);
                    return;
                }
                AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
                startActivity(new Intent(getContext(), AirControlActivity.class));
                break;
            case 2131231460:
                if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    showNoCarDialog();
                    return;
                }
                // Online it refreshes the lock status with flag 1, which then opens the setup;
                // offline it opens the setup with the cached status.
                if (NetworkUtils.isConnected()) {
                    loadSmartLockStatus(1);
                    break;
                }
                openBleSetup();
                break;
            case 2131231462:
                if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755790);
                    return;
                }
                // Reads the lend-expired flag from UsualParams, which loadCarStatus keeps in step
                // with lendExpired.
                if (UsualParams.getInstance().getIfLendCarExpired()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755212);
                    return;
                }
                if (showExpireNoticeIfNeeded()) {
                    return;
                }
                // Unlike other entries, role 0 is allowed here in test mode.
                if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755561);
                    return;
                }
                AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
                startActivity(new Intent(getContext(), CarPepsConfigActivity.class));
                break;
            case 2131231472:
                if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    showNoCarDialog();
                    return;
                }
                if (UsualParams.getInstance().getCarRole() == 0) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755560);
                    return;
                }
                if (UsualParams.getInstance().isTestMode()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755948);
                    return;
                }
                if (showExpireNoticeIfNeeded()) {
                    return;
                }
                AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
                startActivity(new Intent(requireContext(), LendListActivity.class));
                break;
            case 2131231474:
                if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    showNoCarDialog();
                    return;
                }
                if (lendExpired) {
                    showCarExpiredDialog();
                    return;
                }
                if (showExpireNoticeIfNeeded()) {
                    return;
                }
                if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode()
                        && !UsualParams.getInstance().getBorrowNewAuth().contains(getString(2131755228))) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755246);
                    return;
                }
                // Rapid repeat taps are dropped before the permission flow starts.
                if (AppUtil.isClickAllowed()) {
                    openLocationIfAllowed(CarLocationActivity.class);
                }
                break;
            case 2131231480:
                if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    showNoCarDialog();
                    return;
                }
                if (lendExpired) {
                    showCarExpiredDialog();
                    return;
                }
                if (showExpireNoticeIfNeeded()) {
                    return;
                }
                if (UsualParams.getInstance().isTestMode()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755948);
                    return;
                }
                if (UsualParams.getInstance().getCarRole() == 0) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755561);
                    return;
                }
                AppUtil.reportUmengEvent(getActivity(), StringDecoder.decode("", ""), "", "");
                startActivity(new Intent(getContext(), CarPreStartListActivity.class));
                break;
            case 2131231487:
                onWashRepairClick();
                break;
            case 2131231492:
            case 2131231696:
                openCarCtrl(1);
                break;
            case 2131231542:
                openMsgCenter();
                break;
            case 2131231693:
                // Opens control only when the air conditioner is hidden; otherwise the tap does
                // nothing.
                if (!UsualParams.getInstance().getIfShowAirConditioner()) {
                    openCarCtrl(0);
                }
                break;
            case 2131231700:
            case 2131231735:
                openCarCtrl(5);
                break;
            case 2131231705:
            case 2131231930:
                openCarCtrl(4);
                break;
            case 2131231709:
                // A configured window row opens control type 3; otherwise the window setting
                // dialog opens with its StringDecoder key.
                if (windowConfigured) {
                    openCarCtrl(3);
                    break;
                }
                showSettingDialog(StringDecoder.decode("", ""));
                break;
            case 2131231909:
                showCarMenu(view);
                break;
            case 2131232063:
                onWashRepairClick();
                break;
            case 2131232082:
                showSettingDialog(StringDecoder.decode("", ""));
                break;
            case 2131232083:
                openCarCtrl(3);
                break;
            default:
                break;
        }
    }

    /**
     * Each window value of 1 picks the open drawable and the sunroof shows only when sr is 1. A
     * window whose door has value 1 is hidden, and either bean may be null.
     */
    public final void updateWindowImages(WindowBean windowBean, DoorBean doorBean) {
        if (windowBean != null) {
            carstateLeftTopWindow.setImageResource(windowBean.getLf() == 1 ? 2131558466 : 2131558465);
            carstatuLeftBottomWindow.setImageResource(windowBean.getLr() == 1 ? 2131558463 : 2131558462);
            carstatuRightTopWindow.setImageResource(windowBean.getRf() == 1 ? 2131558472 : 2131558471);
            carstatuRightBottomWindow.setImageResource(windowBean.getRr() == 1 ? 2131558469 : 2131558468);
            carstatuTopWindow.setVisibility(windowBean.getSr() == 1 ? View.VISIBLE : View.GONE);
        }
        if (doorBean != null) {
            carstateLeftTopWindow.setVisibility(doorBean.getLf() == 1 ? View.GONE : View.VISIBLE);
            carstatuLeftBottomWindow.setVisibility(doorBean.getLr() == 1 ? View.GONE : View.VISIBLE);
            carstatuRightTopWindow.setVisibility(doorBean.getRf() == 1 ? View.GONE : View.VISIBLE);
            carstatuRightBottomWindow.setVisibility(doorBean.getRr() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * One-button tips dialog with the subtitle hidden and the extra text shown.
     */
    public final void showTipsDialog() {
        ContentTextDialog dialogView = new ContentTextDialog(getContext());
        dialogView.getTitleView().setText(2131755162);
        dialogView.getSubtitleView().setVisibility(View.GONE);
        dialogView.getExtraView().setVisibility(View.VISIBLE);
        dialogView.getExtraView().setText(2131755160);
        dialogView.btnConfirm.setText(2131755161);
        dialogView.show();
    }

    /**
     * Same snapshot as the Bluetooth path in controlCar, taken after the server accepted the
     * command.
     */
    public final void onControlSent(String str, String result) {
        pendingAction = str;
        controlNotified = false;
        lastCarStatus = UsualParams.getInstance().getCarStatus() != null ? UsualParams.getInstance().getCarStatus().clone() : null;
        if (lastCarStatus == null) dismissLoading();
        lastControlTime = System.currentTimeMillis();
    }

    /**
     * Confirming starts the auto-connect flow through startAutoConnect; dismissing does nothing.
     */
    public final void showBleConnectDialog() {
        TitleMessageDialog dialogView = new TitleMessageDialog(requireContext());
        dialogView.getTitleView().setText(2131755956);
        dialogView.getTitleView().setTextSize(16.0F);
        dialogView.getMessageView().setText(2131755374);
        dialogView.getMessageView().setTextSize(14.0F);
        dialogView.getMessageView().setVisibility(View.VISIBLE);
        dialogView.setListener(new DialogCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onConfirm() {
                startAutoConnect();
            }
        });
        dialogView.show();
    }

    public final void onControlError(ErrorInfo error) {
        // Closes loading before showing the server message, so no spinner is left behind.
        dismissLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    public final void updateEngineState(boolean on) {
        engineStateView.updateCheckedState(on);
        engineStateView.setText(on ? 2131755915 : 2131755258);
        engineStateView.setTextColor(getResources().getColor(on ? 2131034196 : 2131034217));
        rl_enigine_state.setBackgroundResource(on ? 2131165489 : 2131165375);
    }

    /**
     * Status 1 or 2 shows one animated banner and 4 or 5 another; any other value hides it.
     */
    public final void updateDeviceChange(DeviceChange deviceChange) {
        //orderStatus=1允许续费，orderStatus=2允许升级
        orderStatus = deviceChange.getOrder_status();
        if (orderStatus == 1 || orderStatus == 2) {
            Glide.with(this).load(2131165364).into(iv_gif);
            iv_gif.setVisibility(View.VISIBLE);
        } else if (orderStatus == 4 || orderStatus == 5) {
            Glide.with(this).load(2131165363).into(iv_gif);
            iv_gif.setVisibility(View.VISIBLE);
        } else {
            iv_gif.setVisibility(View.GONE);
        }
    }

    public final void showSettingDialog(final String type) {
        OptionDialog dialogView = new OptionDialog(getActivity());
        // type picks title, message and icon: two StringDecoder keys have their own, and any other
        // type gets the third set.
        dialogView.getTitleView().setText(StringDecoder.decode("", "").equals(type) ? 2131755487
                : (StringDecoder.decode("", "").equals(type) ? 2131755484 : 2131755477));
        dialogView.getMessageView().setText(StringDecoder.decode("", "").equals(type) ? 2131755486
                : (StringDecoder.decode("", "").equals(type) ? 2131755483 : 2131755476));
        Glide.with(getActivity()).load(StringDecoder.decode("", "").equals(type) ? 2131165496
                : (StringDecoder.decode("", "").equals(type) ? 2131558747 : 2131558403)).into(dialogView.getIconView());
        dialogView.setListener(new SettingsListener() {
            @Override
            public void onChanged(boolean notShow) {
                // Saving requires one of the two radio buttons to be checked; otherwise a
                // type-specific toast is shown and nothing is sent.
                if (!dialogView.getFirstRadio().isChecked() && !dialogView.getSecondRadio().isChecked()) {
                    if (StringDecoder.decode("", "").equals(type)) {
                        ToastUtils.showShort(2131755809);
                    } else if (StringDecoder.decode("", "").equals(type)) {
                        ToastUtils.showShort(2131755808);
                    } else {
                        ToastUtils.showShort(2131755807);
                    }
                    return;
                }
                updateConfig(notShow, type);
            }
        });
        dialogView.show();
    }

    public final void showSettingResultDialog(boolean notShow, final String type) {
        TitleMessageDialog dialogView = new TitleMessageDialog(getActivity());
        // notShow chooses the title and the type-specific message.
        dialogView.getTitleView().setText(notShow ? 2131755480 : 2131755478);
        dialogView.getTitleView().setTextSize(18.0F);
        if (StringDecoder.decode("", "").equals(type)) {
            dialogView.getMessageView().setText(notShow ? 2131756030 : 2131756029);
        } else if (StringDecoder.decode("", "").equals(type)) {
            dialogView.getMessageView().setText(notShow ? 2131755978 : 2131755977);
        } else {
            dialogView.getMessageView().setText(notShow ? 2131755070 : 2131755069);
        }
        dialogView.getMessageView().setVisibility(View.VISIBLE);
        dialogView.getMessageView().setTextColor(getActivity().getColor(2131034332));
        dialogView.getMessageView().setTextSize(15.0F);
        dialogView.getConfirmButton().setText(2131755863);
        dialogView.getCancelButton().setText(2131755465);
        dialogView.show();
        // Dismissing reopens the setting dialog for the same type; confirm does nothing.
        dialogView.setListener(new DialogCallback() {
            @Override
            public void onDismiss() {
                showSettingDialog(type);
            }

            @Override
            public void onConfirm() {
            }
        });
        // Repaints so the new stored setting takes effect on the window row.
        refreshCarInfo();
    }

    public final void onSmartLockStatus(int type, Integer status) {
        LogUtils.info(StringDecoder.decode("", "") + status);
        // 保存蓝牙锁状态
        SPUtils.getInstance().put(AppConstants.textExtra01, status);
        // Only user-initiated requests (type 1) close loading and continue to the Bluetooth setup.
        if (1 == type) {
            dismissLoading();
            openBleSetup();
        }
    }

    public final void showCarExpiredDialog() {
        TitleMessageDialog dialogView = new TitleMessageDialog(requireContext());
        dialogView.getTitleView().setText(2131755212);
        // Only the cancel button is shown; onConfirm would clear the selected car through
        // clearCarSelection.
        dialogView.getConfirmButton().setVisibility(View.GONE);
        dialogView.getCancelButton().setText(2131755520);
        dialogView.setListener(new DialogCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onConfirm() {
                clearCarSelection();
            }
        });
        dialogView.show();
    }

    public final void updateLockState(boolean on) {
        lockStateView.updateCheckedState(on);
        lockStateView.setText(on ? 2131755916 : 2131755914);
        lockStateView.setTextColor(getResources().getColor(on ? 2131034196 : 2131034217));
        rl_lock_state.setBackgroundResource(on ? 2131165316 : 2131165375);
    }

    public final void showDiscountImage(DiscountBean discounts) {
        // discounts must be non-null; the link and id are kept for the ad click in onViewClicked.
        adLinkUrl = discounts.getLink_url();
        adId = discounts.getId();
        // Cached on disk but not in memory, with a placeholder while loading.
        Glide.with(getActivity()).load(discounts.getImage_url()).placeholder(2131558443)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).into(iv_ad);
    }

    public final void showBleDialog() {
        (bleDialog = new SettingsListDialog(getActivity())).show();
        updateStatusViews();
        // The checkbox starts from the stored auto-connect flag.
        bleDialog.getAutoConnectCheckBox().setChecked(UsualParams.getInstance().isAutoConnectBle());
        updateNetStatusViews();
        bleDialog.setListener(new OptionSelectListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                // Toggling needs a selected car and, for role 0 outside test mode, a borrower
                // permission name. A refused toggle is forced off in both storage and checkbox.
                if (TextUtils.isEmpty(UsualParams.getInstance().getCarid())) {
                    showNoCarDialog();
                    return;
                }
                if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode()
                        && !UsualParams.getInstance().getBorrowNewAuth().contains(getString(2131755227))) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(2131755246);
                    UsualParams.getInstance().setAutoConnectBle(false);
                    bleDialog.getAutoConnectCheckBox().setChecked(false);
                    return;
                }
                // Checking starts the connect flow; unchecking clears the flag and tears down the
                // link.
                if (checked) {
                    startAutoConnect();
                } else if (App.getInstance().getBluetoothService() != null) {
                    UsualParams.getInstance().setAutoConnectBle(false);
                    App.getInstance().getBluetoothService().closeGatt();
                    App.getInstance().getBluetoothService().disconnect();
                }
                updateBleImage();
                updateStatusViews();
            }

            @Override
            public void onSelect(int item) {
                // Items 1 and 3 both retry the Bluetooth permission flow; item 2 starts a
                // StringDecoder intent only if an activity can handle it.
                if (item == 1) {
                    requestCarPermission(getActivity(), requestCode);
                }
                if (item == 2) {
                    Intent intent = new Intent(StringDecoder.decode("", ""));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                if (item == 3) {
                    requestCarPermission(getActivity(), requestCode);
                }
            }
        });
    }

    public final void showPermissionDialog() {
        (loadingDialog2 = new TopToastDialog(getActivity())).getFirstText().setText(getString(2131755730));
        loadingDialog2.getSecondText().setText(getString(2131755729));
        loadingDialog2.getThirdText().setVisibility(View.VISIBLE);
        loadingDialog2.getThirdText().setText(getString(2131755740));
        loadingDialog2.getFourthText().setVisibility(View.VISIBLE);
        loadingDialog2.getFourthText().setText(getString(2131755738));
        loadingDialog2.show();
    }
}
