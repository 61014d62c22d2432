/*
 * Lets the user swap a vehicle's old device for a new one by typing or scanning a code for each
 * side. Each code is looked up with a GET request, and the result is shown in the old or new panel
 * and its CCID is stored. The shared deviceIndex (0 for old, 1 for new) decides which side a scan,
 * lookup or display affects, so it is set before each of them starts. The change button needs both
 * CCIDs, then posts a role change, then on success the device change, and finally reloads the
 * selected car into the UsualParams singleton. dispatchTouchEvent hides the keyboard and drops
 * field focus when the user touches outside the inputs, which fires the focus listeners that start
 * lookups.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import app.rx.autodispose.AutoDispose;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.network.HttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import app.strings.StringDecoder;
import app.util.AppUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarSelectInfo;
import com.dalberix.smartcar.network.entry.DeviceInfoChange;
import com.dalberix.smartcar.network.entry.UserRoleChangeInfo;

import base.BaseActivity;

import java.util.List;

/**
 * Two-panel device swap screen; its layout comes from getLayoutId, and its views are bound through
 * the BindView annotations before initListeners and initView use them.
 */
public class ChangeDeviceTwoActivity extends BaseActivity {
    /**
     * Starts at -1 before any field has been used. It is written by the focus listeners and the
     * scan icons and read again inside the network callbacks, so a result goes to whichever side
     * is current when the response arrives.
     */
    public int deviceIndex = -1;
    @BindView(R.id.car_change_sn_et_one)
    EditText carChangeSnEtOne;
    @BindView(R.id.iv_change_device_one)
    ImageView ivChangeDeviceOne;
    @BindView(R.id.ll_old_device)
    LinearLayout llOldDevice;
    @BindView(R.id.tv_imei_old)
    TextView tvImeiOld;
    @BindView(R.id.tv_sn_old)
    TextView tvSnOld;
    @BindView(R.id.tv_tbox_version_old)
    TextView tvTboxVersionOld;
    @BindView(R.id.tv_service_time_old)
    TextView tvServiceTimeOld;
    @BindView(R.id.car_change_sn_et_two)
    EditText carChangeSnEtTwo;
    @BindView(R.id.iv_change_device_two)
    ImageView ivChangeDeviceTwo;
    @BindView(R.id.ll_new_device)
    LinearLayout llNewDevice;
    @BindView(R.id.tv_imei_new)
    TextView tvImeiNew;
    @BindView(R.id.tv_sn_new)
    TextView tvSnNew;
    @BindView(R.id.tv_tbox_version_new)
    TextView tvTboxVersionNew;
    @BindView(R.id.tv_service_time_new)
    TextView tvServiceTimeNew;
    @BindView(R.id.car_change_device_bt)
    Button carChangeDeviceBt;

    /**
     * Set in initView; dispatchTouchEvent hides the keyboard only when this is non-null, although
     * closeKeyboard looks up its own manager.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Trimmed field text from the last lookup that finished, whether it succeeded or failed. The
     * focus listeners skip a lookup when the text still equals it, so leaving an unchanged field
     * does not fetch again, while the empty start lets any first non-empty input through.
     */
    public String oldSn = "";
    public String newSn = "";

    /**
     * Registered in initListeners through the Activity Result API, which must happen before the
     * activity starts; it is launched only from onScanPermissionResult.
     */
    public ActivityResultLauncher<Intent> scanLauncher;

    /**
     * CCIDs returned by the lookups. They are null until a lookup succeeds and are set to empty
     * when a lookup fails, and TextUtils.isEmpty rejects both before the change is sent.
     */
    public String oldCcid;
    public String newCcid;

    @Override
    public int getLayoutId() {
        return R.layout.ar_act_change_devive_two;
    }

    @Override
    public void initListeners() {
        // Runs when the old-device field loses focus, for example after dispatchTouchEvent makes
        // it unfocusable. It sets deviceIndex to 0 before loading, so the callbacks fill the old
        // panel.
        carChangeSnEtOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String snOne = carChangeSnEtOne.getText().toString().trim();
                    if (!TextUtils.isEmpty(snOne) && !oldSn.equals(snOne)) {
                        deviceIndex = 0;
                        loadDeviceInfo(snOne);
                    }
                }
            }
        });
        // Mirror of the old-device listener: it compares against newSn and sets deviceIndex to 1,
        // so the result fills the new panel.
        carChangeSnEtTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String snTwo = carChangeSnEtTwo.getText().toString().trim();
                    if (!TextUtils.isEmpty(snTwo) && !newSn.equals(snTwo)) {
                        deviceIndex = 1;
                        loadDeviceInfo(snTwo);
                    }
                }
            }
        });
        scanLauncher = registerForActivityResult(new StartActivityForResult(), this::handleScanResult);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.ar_tab_title_change_device);
        inputMethodManager = (InputMethodManager) this.getSystemService(StringDecoder.decode("", ""));
    }

    /**
     * 用来覆盖 touch 事件对应的方法，触摸屏幕编辑框之外的地方 收缩软键盘以及清除焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN runs the keyboard logic. A non-empty field touched outside its exempt
        // areas is made unfocusable, which drops its focus, fires its listener and hides the
        // keyboard. A touch inside the field makes it focusable again so it can take input.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideEditors(carChangeSnEtOne, ev) && !TextUtils.isEmpty(carChangeSnEtOne.getText().toString())) {
                carChangeSnEtOne.setFocusable(false);
                if (inputMethodManager != null) {
                    closeKeyboard(carChangeSnEtOne);
                }
            } else if (isTouchInsideEditText(carChangeSnEtOne, ev)) {
                carChangeSnEtOne.setFocusable(true);
                carChangeSnEtOne.setFocusableInTouchMode(true);
            }
            // The second field is checked only while some view still holds focus.
            if (getCurrentFocus() != null) {
                if (isTouchOutsideEditors(carChangeSnEtTwo, ev) && !TextUtils.isEmpty(carChangeSnEtTwo.getText().toString())) {
                    carChangeSnEtTwo.setFocusable(false);
                    if (inputMethodManager != null) {
                        closeKeyboard(carChangeSnEtTwo);
                    }
                } else if (isTouchInsideEditText(carChangeSnEtTwo, ev)) {
                    carChangeSnEtTwo.setFocusable(true);
                    carChangeSnEtTwo.setFocusableInTouchMode(true);
                }
            }
            // After the focus handling the down event still goes through normal dispatch, so
            // buttons and fields receive it.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Left empty: this screen sends no messages and uses the handler only to post work.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Each scan icon sets deviceIndex before asking for the scan permission, so the result fills
     * the matching field. The button checks oldCcid before newCcid and shows a centred toast for
     * the first one missing, so only one toast appears per press.
     */
    @OnClick({R.id.iv_change_device_one, R.id.iv_change_device_two, R.id.car_change_device_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_device_one:
                deviceIndex = 0;
                // 扫码
                requestScanPermission();
                break;
            case R.id.iv_change_device_two:
                deviceIndex = 1;
                // 扫码
                requestScanPermission();
                break;
            case R.id.car_change_device_bt:

                // 更换TBox
                if (TextUtils.isEmpty(oldCcid)) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.ar_input_change_device_old_sn);
                    return;
                }
                if (TextUtils.isEmpty(newCcid)) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.ar_input_change_device_new_sn);
                    return;
                }
                // Role value 1 is passed through, and the device change itself is sent only after
                // the role request succeeds.
                changeUserRole(1, oldCcid, newCcid);
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it uses the view's own context; HIDE_NOT_ALWAYS leaves the keyboard open if the
     * user forced it to show.
     */
    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(StringDecoder.decode("", ""));
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Posts the new CCID first and the old one second, and reads the reply as plain text.
     * AutoDispose drops the callbacks after onDestroy, and the loading dialog opened by
     * changeUserRole stays until one of them hides it.
     */
    public final void changeDevice(String ccidOld, String ccidNew) {
        HttpClient.postForm(Url.changeDevice)
                .add(StringDecoder.decode("", ""), ccidNew)// 新设备ccid
                .add(StringDecoder.decode("", ""), ccidOld)// 旧设备ccid
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(this::onChangeDeviceSuccess,
                        (OnError) this::onChangeDeviceError);
    }

    /**
     * AppUtil.isDoubleTap(5) blocks repeated presses. While AppUtil.repeatCount is below 3 the
     * blocked press shows an in-progress toast, and after that it is ignored silently. A press
     * that passes opens the loading dialog and chains into changeDevice with the same CCIDs.
     */
    public final void changeUserRole(int carRole, String ccidOld, String ccidNew) {
        if (AppUtil.isDoubleTap(5)) {
            if (AppUtil.repeatCount < 3) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.in_operation);
            }
            return;
        }
        showLoading(true);
        HttpClient.postForm(Url.userRoleChange)
                .add(StringDecoder.decode("", ""), carRole)
                .asClass(UserRoleChangeInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(
                        (it) -> this.onRoleChangeSuccess(ccidOld, ccidNew, it),
                        (OnError) this::onRoleChangeError);
    }

    /**
     * The returned role info is not read; success only moves on to the device change, keeping the
     * loading dialog open.
     */
    public final void onRoleChangeSuccess(String ccidOld, String ccidNew, UserRoleChangeInfo info) {
        changeDevice(ccidOld, ccidNew);
    }

    /**
     * Ends the chain: it hides the loading dialog and shows the server's message, so changeDevice
     * is never called.
     */
    public final void onRoleChangeError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside all four rectangles: the
     * field, one scan icon, the title bar and the change button. A touch on the button or icon
     * therefore keeps focus where it is. The bounds are strict, so a field at left 40 and width
     * 300 counts x=40 and x=340 as outside and only 41 to 339 as inside.
     */
    public boolean isTouchOutsideEditors(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            int[] car_log_leftTop = {0, 0};
            // The first icon is used only while deviceIndex is still -1; once either side has been
            // used, the second icon is the exempt one.
            View ivChangeDeviceView = deviceIndex == -1 ? ivChangeDeviceOne : ivChangeDeviceTwo;
            ivChangeDeviceView.getLocationInWindow(car_log_leftTop);
            int car_logo_left = car_log_leftTop[0];
            int car_logo_top = car_log_leftTop[1];
            int car_logo_bottom = car_logo_top + ivChangeDeviceView.getHeight();
            int car_logo_right = car_logo_left + ivChangeDeviceView.getWidth();
            int car_type_txt_location[] = {0, 0};
            getTitleBar().getLocationInWindow(car_type_txt_location);
            int car_type_left = car_type_txt_location[0];
            int car_type_top = car_type_txt_location[1];
            int car_type_bottom = car_type_top + getTitleBar().getHeight();
            int car_type_right = car_type_left + getTitleBar().getWidth();
            int bindvin_logo_top_location[] = {0, 0};
            carChangeDeviceBt.getLocationInWindow(bindvin_logo_top_location);
            int bindvin_logo_top_left = bindvin_logo_top_location[0];
            int bindvin_logo_top_top = bindvin_logo_top_location[1];
            int bindvin_logo_top_bottom = bindvin_logo_top_top + carChangeDeviceBt.getHeight();
            int bindvin_logo_top_right = bindvin_logo_top_left + carChangeDeviceBt.getWidth();
            // Compares the event's coordinates with the window positions taken above; the four
            // rectangles are joined with OR, so a touch inside any one of them returns false.
            if ((event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) ||
                    (event.getX() > car_logo_left && event.getX() < car_logo_right
                            && event.getY() > car_logo_top && event.getY() < car_logo_bottom) ||
                    (event.getX() > car_type_left && event.getX() < car_type_right
                            && event.getY() > car_type_top && event.getY() < car_type_bottom) ||
                    //判断是不是点击换绑按钮
                    (event.getX() > bindvin_logo_top_left && event.getX() < bindvin_logo_top_right
                            && event.getY() > bindvin_logo_top_top && event.getY() < bindvin_logo_top_bottom)) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                // 点击了屏幕点击了编辑框之外的地方，隐藏键盘
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same strict bounds as isTouchOutsideEditors but only for the field itself, and
     * returns false for null or for a view that is not an EditText.
     */
    public boolean isTouchInsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 表示触摸的是EditText
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Asks PermissionX for one permission. Rationale and go-to-settings dialogs cover refusals,
     * and onScanPermissionResult receives the outcome.
     */
    private void requestScanPermission() {
        PermissionX.init(this)
                .permissions(StringDecoder.decode("", ""))
                .onExplainRequestReason(this::onScanPermissionRationale)
                .onForwardToSettings(this::onScanPermissionDenied)
                .request(this::onScanPermissionResult);
    }

    /**
     * A result with no data, for example a closed scanner, changes nothing. A non-empty code is
     * written into the field chosen by deviceIndex and looked up at once, without the oldSn/newSn
     * check the focus listeners use, so scanning the same code again fetches again.
     */
    private void handleScanResult(ActivityResult result) {
        if (result.getData() == null) {
            return;
        }
        String txt = result.getData().getStringExtra(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(txt)) {
            if (deviceIndex == 0) {
                carChangeSnEtOne.setText(txt);
            } else if (deviceIndex == 1) {
                carChangeSnEtTwo.setText(txt);
            }
            loadDeviceInfo(txt);
        }
    }

    /**
     * The scanner opens only when every requested permission is granted; a partial grant does
     * nothing.
     */
    public final void onScanPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            scanLauncher.launch(new Intent(ChangeDeviceTwoActivity.this, QRScanActivity.class));
        }
    }

    /**
     * Shown when the permission can no longer be requested in-app; PermissionX offers to open the
     * settings page with these texts.
     */
    public final void onScanPermissionDenied(ForwardScope deniedDialog, List<String> denied) {
        deniedDialog.showForwardToSettingsDialog(denied,
                getString(R.string.qr_scan_perm_denied),
                getString(R.string.m_perm_scan));
    }

    /**
     * Explains the permission before PermissionX asks again, using the tip and permission-name
     * strings.
     */
    public final void onScanPermissionRationale(ExplainScope dialog, List<String> permissions) {
        dialog.showRequestReasonDialog(permissions,
                getString(R.string.qr_scan_perm_tip),
                getString(R.string.m_perm_scan));
    }

    /**
     * Skipped only when AppUtil.isDoubleTap(4) reports a repeat and AppUtil.repeatCount is below
     * 3, so once three repeats are counted the lookup goes ahead anyway. The code is appended
     * straight to the device-info URL.
     */
    private void loadDeviceInfo(String ccid) {
        if (AppUtil.isDoubleTap(4) && AppUtil.repeatCount < 3) {
            return;
        }
        showLoading(false);
        HttpClient.get(Url.getDevInfo + ccid)
                .asClass(DeviceInfoChange.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe((data) -> this.onDeviceInfoLoaded(ccid, data),
                        (OnError) (error) -> this.onDeviceInfoError(ccid, error));
    }

    /**
     * Stores the returned CCID for the side chosen by deviceIndex at response time. Drawing the
     * panel is posted to the handler, so it runs after the current work.
     */
    public final void onDeviceInfoLoaded(String inputSn, DeviceInfoChange data) {
        hideLoading();
        if (deviceIndex == 0) {
            oldCcid = data.getCcid();
        } else if (deviceIndex == 1) {
            newCcid = data.getCcid();
        }
        handler.post(() -> {
            onDeviceInfoPosted(data, inputSn);
        });
    }

    public final void onDeviceInfoPosted(DeviceInfoChange data, String inputSn) {
        showDeviceInfo(data, inputSn);
    }

    /**
     * Posts the fallback that hides the panel and clears the stored CCID for the current side,
     * then shows the server's error.
     */
    public final void onDeviceInfoError(String inputSn, ErrorInfo error) {
        hideLoading();
        handler.post(() -> onDeviceInfoFallback(inputSn));
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    /**
     * Shows the server's reply text as the toast. Both success and failure reload the selected
     * car, so the cached device data is refreshed either way.
     */
    public final void onChangeDeviceSuccess(String s) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(s);
        hideLoading();
        refreshCarSelect();
    }

    public final void onChangeDeviceError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
        refreshCarSelect();
    }

    public final void onDeviceInfoFallback(final String inputSn) {
        showDeviceInfo(null, inputSn);
    }

    /**
     * Does nothing in test mode; otherwise it posts the cached car id, and applyCarSelectInfo
     * copies the reply into UsualParams.
     */
    private void refreshCarSelect() {
        if (UsualParams.getInstance().isTestMode()) {
            return;
        }
        HttpClient.postForm(Url.appDefaultCarSelect)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .asClass(CarSelectInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe((data) -> applyCarSelectInfo(data),
                        (OnError) this::onCarSelectError);
    }

    /**
     * On failure it hides the loading dialog and resets five cached values to empty.
     */
    public final void onCarSelectError(ErrorInfo error) {
        hideLoading();
        UsualParams.getInstance().setCarid("");
        UsualParams.getInstance().setDevid("");
        UsualParams.getInstance().setImei("");
        UsualParams.getInstance().setCarno("");
        UsualParams.getInstance().setDevType("");
    }

    /**
     * A null result hides the side's panel and clears its CCID, so the change button refuses it.
     * Either way the current trimmed field text is saved as oldSn or newSn, so leaving the field
     * unchanged does not look it up again. A real result fills four labels and moves focus to the
     * change button.
     */
    public final void showDeviceInfo(DeviceInfoChange data, String inputSn) {
        if (data == null) {
            if (deviceIndex == 0) {
                llOldDevice.setVisibility(View.GONE);
                oldCcid = "";
                if (carChangeSnEtOne != null) {
                    oldSn = carChangeSnEtOne.getText().toString().trim();
                }
            } else if (deviceIndex == 1) {
                llNewDevice.setVisibility(View.GONE);
                newCcid = "";
                if (carChangeSnEtTwo != null) {
                    newSn = carChangeSnEtTwo.getText().toString().trim();
                }
            }
            return;
        }
        if (deviceIndex == 0) {
            llOldDevice.setVisibility(View.VISIBLE);
            tvImeiOld.setText(StringDecoder.decode("", "") + data.getCcid());
            tvSnOld.setText(StringDecoder.decode("", "") + inputSn);
            tvTboxVersionOld.setText(StringDecoder.decode("", "") + data.getVer());
            tvServiceTimeOld.setText(StringDecoder.decode("", "") + data.getService_time());

            carChangeDeviceBt.setFocusable(true);
            carChangeDeviceBt.setFocusableInTouchMode(true);
            carChangeDeviceBt.requestFocus();

            if (carChangeSnEtOne != null) {
                oldSn = carChangeSnEtOne.getText().toString().trim();
            }
        } else if (deviceIndex == 1) {
            llNewDevice.setVisibility(View.VISIBLE);
            tvImeiNew.setText(StringDecoder.decode("", "") + data.getCcid());
            tvSnNew.setText(StringDecoder.decode("", "") + inputSn);
            tvTboxVersionNew.setText(StringDecoder.decode("", "") + data.getVer());
            tvServiceTimeNew.setText(StringDecoder.decode("", "") + data.getService_time());

            carChangeDeviceBt.setFocusable(true);
            carChangeDeviceBt.setFocusableInTouchMode(true);
            carChangeDeviceBt.requestFocus();

            if (carChangeSnEtTwo != null) {
                newSn = carChangeSnEtTwo.getText().toString().trim();
            }
        }
    }

    /**
     * Static, so it only writes to the UsualParams singleton and the Bluetooth service, never to
     * this screen. Config flags are true only when the value equals 1, test mode is always turned
     * off, and missing device or borrow sections store empty strings.
     */
    public static void applyCarSelectInfo(CarSelectInfo data) {
        UsualParams.getInstance().setCtrlWindow(data.getCarinfo().getWinconfig().getCtrl() == 1);
        UsualParams.getInstance().setEnableWindowState(data.getCarinfo().getWinconfig().getState() == 1);
        if (data.getCarinfo().getTcconfig() != null) {
            UsualParams.getInstance().setEnableTccState(data.getCarinfo().getTcconfig().getState() == 1);
        }
        if (data.getCarinfo() != null) {
            UsualParams.getInstance().setCarRole(data.getCarinfo().getCar_role());
        }
        // The car counts as borrowed exactly when its role is 0.
        UsualParams.getInstance().setCurCarIsBorrow(data.getCarinfo().getCar_role() == 0);
        if (data.getDevInfo() != null && data.getDevInfo().getBt_code() != null) {
            UsualParams.getInstance().setDevKey(data.getDevInfo().getBt_code().getKey());
        } else {
            UsualParams.getInstance().setDevKey("");
        }
        if (data.getDevInfo() != null) {
            UsualParams.getInstance().setImei(data.getDevInfo().getDev_name());
            UsualParams.getInstance().setDevType(data.getDevInfo().getType());
        } else {
            UsualParams.getInstance().setImei("");
            UsualParams.getInstance().setDevType("");
        }
        UsualParams.getInstance().setEContact(data.getCarinfo().getE_contact());
        if (TextUtils.isEmpty(data.getCarinfo().getImages_url())) {
            UsualParams.getInstance().setLogoUrl("");
        } else {
            UsualParams.getInstance().setLogoUrl(data.getCarinfo().getImages_url());
        }
        UsualParams.getInstance().setTestMode(false);

        // Only a positive service time is kept; zero or a negative value such as -5 is stored as
        // 0L.
        if (data.getDevInfo() != null && data.getDevInfo().getService_time() > 0L) {
            UsualParams.getInstance().setServiceTime(data.getDevInfo().getService_time());
        } else {
            UsualParams.getInstance().setServiceTime(0L);
        }
        if (data.getBorrowInfo() != null) {
            UsualParams.getInstance().setOwnerPhone(data.getBorrowInfo().getOwner_phone());
            UsualParams.getInstance().setBorrowEndTime(data.getBorrowInfo().getEnd_time());

            // Names are joined with a separator between neighbours but not after the last, so
            // three names A, B and C give A, sep, B, sep, C with two separators; an empty list
            // gives an empty string.
            List<CarSelectInfo.BorrowInfoBean.NewAuthListBean> newAuthListBeans = data.getBorrowInfo().getNew_auth_list();
            StringBuilder newAuthbuilder = new StringBuilder();
            if (!newAuthListBeans.isEmpty()) {
                for (int i = 0; i < newAuthListBeans.size(); i++) {
                    newAuthbuilder.append(newAuthListBeans.get(i).getName());
                    if (i < newAuthListBeans.size() - 1) {
                        newAuthbuilder.append(StringDecoder.decode("", ""));
                    }
                }
            }
            UsualParams.getInstance().setBorrowNewAuth(newAuthbuilder.toString());
        } else {
            UsualParams.getInstance().setOwnerPhone("");
            UsualParams.getInstance().setBorrowEndTime("");
            UsualParams.getInstance().setBorrowNewAuth("");
        }

        // When the Bluetooth service exists and its connectionState is not 1, it is disconnected
        // and auto-connect is restarted so the newly cached device data is used.
        if (App.getInstance().getBluetoothService() != null) {
            if (App.getInstance().getBluetoothService().connectionState != 1) {
                App.getInstance().getBluetoothService().disconnect();
                App.getInstance().getBluetoothService().startAutoConnect();
            }
        }
    }
}
