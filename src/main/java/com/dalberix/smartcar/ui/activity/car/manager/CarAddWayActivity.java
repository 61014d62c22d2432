/*
 * Lets the user supply a device serial, either by scanning a QR code once a runtime permission is
 * granted or by typing it, and then takes one of three paths. In activation mode (sourceMode 1), a
 * typed serial is checked against the SIM status endpoint, and the activation web page opens if
 * the status matches. In borrow mode, the user role is switched first and the serial is then
 * queried as a test user; that car's data is written into the shared UsualParams singleton, and a
 * tip dialog offers to return to the caller. In normal mode, the device info for the serial is
 * fetched and handed to the add-detail screen, whose result code 996 is passed back to this
 * activity's caller. Every request is bound to AutoDispose.autoDisposeOnDestroy, so its callbacks
 * stop once the activity is destroyed.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.TopToastDialog;

import base.BaseActivity;

import callback.DialogCallback;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.network.HttpClient;
import app.network.HttpParamRequest;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.rx.autodispose.AutoDispose;
import app.rx.autodispose.LifecycleObservable;

import app.strings.StringDecoder;

import app.util.LogUtils;
import app.util.AppUtil;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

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
import com.dalberix.smartcar.network.entry.DeviceInfo;
import com.dalberix.smartcar.network.entry.SimStatu;
import com.dalberix.smartcar.network.entry.TestUserInfo;
import com.dalberix.smartcar.network.entry.UserRoleChangeInfo;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;
import com.dalberix.smartcar.ui.view.ScanForTestTipsDialog;

import java.util.List;

/**
 * 选择车辆添加方式
 */
public class CarAddWayActivity extends BaseActivity {

    /**
     * Holds the serial in progress; it is filled by a scan result or by typing, and it is bound
     * and later cleared by the generated view binding.
     */
    @BindView(R.id.carAddWaySnEt)
    EditText carAddWaySnEt;

    /**
     * Holds the permission tip dialog while a permission request is pending, so that
     * onRequestPermissionsResult can dismiss it and reset it to null.
     */
    public TopToastDialog loadingDialog;


    //不为借车的时候  0 扫码跳转校验  1跳转激活页面
    public int sourceMode;
    /**
     * Read from the launching intent in initView, defaulting to false; it selects the borrow title
     * and the role-change path in addCarBySn.
     */
    public boolean borrowMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_add_way;
    }

    /**
     * Registered in initListeners; the Activity Result API needs the registration done before the
     * activity is started, so it cannot be moved into a click handler.
     */
    public ActivityResultLauncher<Intent> scanLauncher;

    @Override
    public void initListeners() {

        scanLauncher = registerForActivityResult(new StartActivityForResult(), result -> {

            // Each scan result, including a cancelled one, is routed to onScanResult.
            onScanResult((ActivityResult) result);

        });

    }

    /**
     * Ignores a result without data, such as a cancelled scan. Otherwise it shows the serial and
     * submits it at once only in mode 0; in mode 1 the user must press the input button, which
     * goes through checkSimStatus instead.
     */
    private void onScanResult(ActivityResult result){

        if (result != null && result.getData() != null) {

            String sn = result.getData().getStringExtra(StringDecoder.decode("", ""));

            if (!TextUtils.isEmpty(sn)) {

                carAddWaySnEt.setText(sn);

                if(sourceMode==0){

                    addCarBySn(sn);
                }
            }

        }

    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // Both modes come from intent extras, with defaults of false and 0, so a plain launch
        // behaves as normal car adding.
        borrowMode = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        sourceMode = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);

        if (borrowMode) {

            getTitleView().setText(R.string.title_add_borrow_car);

        } else {

            getTitleView().setText(R.string.title_add_car);

        }

        // Runs after the borrow/normal choice, so activation mode overrides it: with borrowMode
        // true and sourceMode 1, the title ends as active_device.
        if (sourceMode == 1) {

            getTitleView().setText(R.string.active_device);

        }


    }

    /**
     * Required by BaseActivity; this screen handles no messages.
     */
    @Override
    public void handleMessage(Message msg) {

    }


    @OnClick({R.id.scanLl, R.id.carAddWayInputSnBtn})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.scanLl:

                // Clears the field before scanning, so a cancelled scan leaves it empty rather
                // than showing the previous serial.
                carAddWaySnEt.setText("");

                startQrScan();

                break;

            case R.id.carAddWayInputSnBtn:

                String sn = carAddWaySnEt.getText().toString();

                // At least 6 characters are required: "12345" shows the toast and returns without
                // a request, while "123456" passes.
                if (TextUtils.isEmpty(sn) || sn.length() < 6) {

                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.toast_carcode_6_number));

                    return;

                }

                // Only a typed serial reaches checkSimStatus; a scanned serial in mode 1 is shown
                // but not submitted.
                if (sourceMode == 1) {

                    checkSimStatus(sn);

                } else {

                    addCarBySn(sn);

                }

                break;

        }

    }

    /**
     * Fills the dialog with the serial, the firmware version and the SIM status. Confirming calls
     * setResultAndFinish, while cancelling leaves the activity open.
     */
    public final void showScanTestTips(String sn, String version, String sim_status) {

        ScanForTestTipsDialog scanForTestTipsDialog = new ScanForTestTipsDialog(this);

        scanForTestTipsDialog.getSnTv().setText(getString(R.string.car_sn, sn));

        scanForTestTipsDialog.getTboxVersionTv().setText(getString(R.string.tbox_version,version));

        TextView simStatusTv = scanForTestTipsDialog.getSimStatusTv();

        if (TextUtils.isEmpty(sim_status)) {

            // INVISIBLE keeps the line's layout space, so the dialog keeps the same height whether
            // a status is present or not.
            simStatusTv.setVisibility(View.INVISIBLE);

        } else {

            simStatusTv.setVisibility(View.VISIBLE);

            simStatusTv.setText(getString(R.string.sim_status_tips, sim_status));

        }

        scanForTestTipsDialog.setCallback(new DialogCallback() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

                setResultAndFinish();

            }

        });

        scanForTestTipsDialog.show();

    }

    /**
     * Opens activation only when the status contains the decoded marker and a device id is
     * present. The URL is built as the activation base URL, then the current token, then a
     * separator, then devId. Any other status is shown in a toast.
     */
    public final void onSimStatus(SimStatu simStatu) {

        hideLoading();

        String status = simStatu.getSim_status();

        String devId = simStatu.getDevid();

        if (status.contains(StringDecoder.decode("", "")) && !TextUtils.isEmpty(simStatu.getDevid())) {

            String url = Url.active_device_url+ UsualParams.getInstance().getToken()+StringDecoder.decode("", "")+devId;

            openWebView(url);

        } else {

            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.device_status_tips,status));

        }

    }

    /**
     * Ends the loading state that checkSimStatus started and shows the server's message.
     */
    public final void onSimStatusError(ErrorInfo errorInfo) {

        hideLoading();

        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());

    }

    /**
     * Launches the web view with the URL and the activation title as extras; this activity stays
     * in the back stack.
     */
    public final void openWebView(String url) {

        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);

        intent.putExtra(StringDecoder.decode("", ""), url);

        intent.putExtra(StringDecoder.decode("", ""), getString(R.string.active_device));

        startActivity(intent);


    }


    /**
     * Posts the stored car id to the default-car endpoint. Success copies the response through
     * applyCarSelectInfo, and failure clears the car fields in onCarSelectError. It is reached
     * when the test-user query fails.
     */
    public final void loadDefaultCar() {

        String carId = UsualParams.getInstance().getCarid();

        ((LifecycleObservable) ((HttpParamRequest) HttpClient.postForm(Url.appDefaultCarSelect).add(StringDecoder.decode("", ""), carId))
                .asClass(CarSelectInfo.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> applyCarSelectInfo((CarSelectInfo) result), (OnError) errorInfo -> onCarSelectError(errorInfo));

    }

    /**
     * If the permission is missing, it shows the tip and requests it with code 222, and scanning
     * then continues in onRequestPermissionsResult. If the permission is already granted, the
     * scanner opens directly.
     */
    public final void startQrScan() {

        int permissionState = ContextCompat.checkSelfPermission(this, StringDecoder.decode("", ""));

        if (permissionState != PackageManager.PERMISSION_GRANTED) {

            showPermissionTip();

            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode("", "")}, 222);

        } else {

            scanLauncher.launch(new Intent(this, QRScanActivity.class));

        }

    }

    /**
     * Handles the add-detail screen started with request code 996. When that screen returns result
     * code 996, this activity hands 996 to its own caller and closes; any other result is only
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.info(StringDecoder.decode("", "") + requestCode + resultCode);


        if (resultCode == 996) {

            if (resultCode == 996) {

                setResult(996);
                finish();

            }

        }
    }

    /**
     * Builds a new dialog on each call and keeps it in loadingDialog, so the permission callback
     * can close it.
     */
    private void showPermissionTip() {

        loadingDialog = new TopToastDialog(this);

        loadingDialog.getFirstText().setText(getString(R.string.amount_loading_tips));

        loadingDialog.getThirdText().setText(getString(R.string.request_camera_permission));

        loadingDialog.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The ternaries guard against empty arrays, which occur when a request is interrupted.
        LogUtils.info(StringDecoder.decode("", "") + requestCode
                +
                StringDecoder.decode("", "")
                +
                (permissions.length > 0 ? permissions[0] : "") +
                StringDecoder.decode("", "") +
                (grantResults.length > 0 ? String.valueOf(grantResults[0]) : ""));

        // Nulling the field keeps a later callback from dismissing a dialog that has already been
        // closed.
        if (loadingDialog != null) {

            loadingDialog.dismiss();

            loadingDialog = null;

        }

        // Only the first result is checked, and an empty array counts as a denial and shows the
        // permission dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            scanLauncher.launch(new Intent(this, QRScanActivity.class));

        } else {

            AppUtil.showPermissionDialog(this, StringDecoder.decode("", "") +
                    getString(R.string.camera_permission_denied));

        }

    }

    //扫码逻辑
    public final void addCarBySn(String sn) {

        // The loading state started here is ended by the last callback of each branch:
        // onDeviceFound, onScanDevError, onRoleChangeError, applyTestUser, or, after a test-user
        // failure, applyCarSelectInfo or onCarSelectError.
        showLoading(false);

        if (borrowMode) {

            //如果为借车 则先请求切换角色
            requestRoleChange(1, sn);

        } else {

            //如果不为借车 则查询设备后进入添加详情 正常绑定流程
            ((LifecycleObservable) ((HttpParamRequest) HttpClient.postForm(Url.scanDevToAddCar).add(StringDecoder.decode("", ""), sn))
                    .asClass(DeviceInfo.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                    .subscribe(result -> onDeviceFound((DeviceInfo) result), (OnError) errorInfo -> onScanDevError(errorInfo));
        }
    }

    /**
     * Posts the serial to the test endpoint. Success continues in applyTestUser, and failure
     * continues in onTestUserError.
     */
    public final void queryTestUser(String sn) {

        ((LifecycleObservable) ((HttpParamRequest) HttpClient.postForm(Url.scanForTest).add(StringDecoder.decode("", ""), sn))
                .asClass(TestUserInfo.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> applyTestUser((TestUserInfo) result), (OnError) errorInfo -> onTestUserError(errorInfo));
    }

    /**
     * The loading state stays visible here, because loadDefaultCar's callbacks end it.
     */
    public final void onTestUserError(ErrorInfo errorInfo){

        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());

        loadDefaultCar();

    }

    /**
     * Switches the stored session to the test car. The window and tcc flags become true only when
     * the server value equals the decoded constant. When carinfo is null, the ids, device type and
     * device key are blanked, and the role is left unchanged.
     */
    public final void applyTestUser(TestUserInfo testUserInfo){

        if (testUserInfo.getCarinfo() != null && testUserInfo.getCarinfo().getWinconfig() != null) {

            UsualParams.getInstance().setCtrlWindow(StringDecoder.decode("", "").equals(testUserInfo.getCarinfo().getWinconfig().getCtrl()));

        }

        if (testUserInfo.getCarinfo() != null) {

            UsualParams.getInstance().setCarRole(-1);

        }

        if (testUserInfo.getCarinfo() != null && testUserInfo.getCarinfo().getWinconfig() != null) {

            UsualParams.getInstance().setEnableWindowState(StringDecoder.decode("", "").equals(testUserInfo.getCarinfo().getWinconfig().getState()));

        }

        if (testUserInfo.getCarinfo() != null && testUserInfo.getCarinfo().getTcconfig() != null) {

            UsualParams.getInstance().setEnableTccState(StringDecoder.decode("", "").equals(testUserInfo.getCarinfo().getTcconfig().getState()));

        }

        // Clearing the key when bt_code is absent stops the previous car's key from being used
        // with the new car.
        if (testUserInfo.getCarinfo() != null && testUserInfo.getCarinfo().getBt_code() != null) {


            UsualParams.getInstance().setDevKey(testUserInfo.getCarinfo().getBt_code().getKey());

        } else {

            UsualParams.getInstance().setDevKey("");

        }


        if (testUserInfo.getCarinfo() != null) {

            UsualParams.getInstance().setCarid(testUserInfo.getCarinfo().getCarid());

            UsualParams.getInstance().setCarno(testUserInfo.getCarinfo().getCarno());

            UsualParams.getInstance().setDevid(testUserInfo.getCarinfo().getDevid());

            UsualParams.getInstance().setImei(testUserInfo.getCarinfo().getDev_name());

            UsualParams.getInstance().setDevType(testUserInfo.getCarinfo().getType());

        } else {

            UsualParams.getInstance().setCarid("");

            UsualParams.getInstance().setDevid("");

            UsualParams.getInstance().setImei("");

            UsualParams.getInstance().setCarno("");

            UsualParams.getInstance().setDevType("");

        }

        // These fields are reset whether or not carinfo exists, and test mode is always enabled on
        // this path.
        UsualParams.getInstance().setEContact("");

        UsualParams.getInstance().setLogoUrl("");

        UsualParams.getInstance().setTestMode(true);

        UsualParams.getInstance().setCurCarIsBorrow(false);

        UsualParams.getInstance().setServiceTime(0);

        hideLoading();

        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, 0).show(R.string.car_changed);

        // Starts and stops scanning only when a Bluetooth service exists and its connectionState
        // equals 1.
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {

            App.getInstance().getBluetoothService().startScan();

            App.getInstance().getBluetoothService().stopScan();

        }

        // A null carinfo shows an empty serial and version. An empty SIM status hides that line in
        // the dialog.
        showScanTestTips(testUserInfo.getCarinfo() != null ? testUserInfo.getCarinfo().getSn() : "",
                testUserInfo.getCarinfo() != null ? testUserInfo.getCarinfo().getVer() : "", testUserInfo.getSim_status());

    }

    /**
     * Posts the role value, which addCarBySn passes as 1. Success goes on to queryTestUser with
     * the same serial, and the response body itself is not read.
     */
    public final void requestRoleChange(int role, String sn) {

        ((LifecycleObservable) ((HttpParamRequest) HttpClient.postForm(Url.userRoleChange).add(StringDecoder.decode("", ""), role))
                .asClass(UserRoleChangeInfo.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> onRoleChanged(sn, (UserRoleChangeInfo) result), (OnError) errorInfo -> onRoleChangeError(errorInfo));

    }

    /**
     * Ends the borrow chain here, so the test-user query is not made.
     */
    public final void onRoleChangeError(ErrorInfo errorInfo) {

        hideLoading();

        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());

    }

    public final void onRoleChanged(String sn, UserRoleChangeInfo userRoleChangeInfo) {

        queryTestUser(sn);

    }

    /**
     * Returns RESULT_OK with a boolean extra set to true, so the caller can tell a confirmed test
     * car from a plain back press.
     */
    public final void setResultAndFinish() {

        Intent intent = new Intent();

        intent.putExtra(StringDecoder.decode("", ""), true);

        setResult(RESULT_OK, intent);

        finish();

    }

    /**
     * Only the car and device identity fields are blanked; role, key, test mode and the other
     * flags keep their current values.
     */
    public final void onCarSelectError(ErrorInfo errorInfo) {
        hideLoading();

        UsualParams.getInstance().setCarid("");

        UsualParams.getInstance().setDevid("");

        UsualParams.getInstance().setImei("");

        UsualParams.getInstance().setCarno("");

        UsualParams.getInstance().setDevType("");

    }

    public final void checkSimStatus(String sn){

        // Returns without a request when AppUtil.isDoubleTap(3) is true while AppUtil.repeatCount
        // is below 3.
        if (AppUtil.isDoubleTap(3) && AppUtil.repeatCount < 3) {

            return;

        }

        showLoading(false);

        ((LifecycleObservable) HttpClient.get(Url.getSimStatu + sn).asClass(SimStatu.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(result -> onSimStatus((SimStatu) result), (OnError) errorInfo -> onSimStatusError(errorInfo));
    }

    public final void onDeviceFound(DeviceInfo deviceInfo) {
        hideLoading();
        // Hands the parsed DeviceInfo to the detail screen as an intent extra.
        openCarAddDetail(deviceInfo);
    }

    public final void onScanDevError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }


    public final void openCarAddDetail(DeviceInfo deviceInfo) {
        Intent intent = new Intent(this, CarAddDetailActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), deviceInfo);
        // Request code 996 is what onActivityResult relies on to pass the detail screen's result
        // on.
        startActivityForResult(intent, 996);
    }

    /**
     * Copies the default car into UsualParams. Numeric config values become booleans by equality
     * with 1, so a value of 2 counts as false. Device fields are cleared when devInfo is absent,
     * test mode is turned off, and loading ends at the very end.
     */
    public final void applyCarSelectInfo(CarSelectInfo carSelectInfo) {

        UsualParams.getInstance().setCtrlWindow(carSelectInfo.getCarinfo().getWinconfig().getCtrl() == 1);

        UsualParams.getInstance().setEnableWindowState(carSelectInfo.getCarinfo().getWinconfig().getState() == 1);

        if (carSelectInfo.getCarinfo().getTcconfig() != null) {

            UsualParams.getInstance().setEnableTccState(carSelectInfo.getCarinfo().getTcconfig().getState() == 1);

        }

        if (carSelectInfo.getCarinfo() != null) {

            UsualParams.getInstance().setCarRole(carSelectInfo.getCarinfo().getCar_role());

        }

        // A car role of 0 marks the current car as borrowed; any other role clears the flag.
        UsualParams.getInstance().setCurCarIsBorrow(carSelectInfo.getCarinfo().getCar_role()==0);

        if (carSelectInfo.getDevInfo()!=null && carSelectInfo.getDevInfo().getBt_code()!=null){

            UsualParams.getInstance().setDevKey(carSelectInfo.getDevInfo().getBt_code().getKey());

        } else {

            UsualParams.getInstance().setDevKey("");

        }

        if (carSelectInfo.getDevInfo() != null) {

            UsualParams.getInstance().setImei(carSelectInfo.getDevInfo().getDev_name());

            UsualParams.getInstance().setDevType(carSelectInfo.getDevInfo().getType());

        } else {

            UsualParams.getInstance().setImei("");

            UsualParams.getInstance().setDevType("");

        }

        UsualParams.getInstance().setEContact(carSelectInfo.getCarinfo().getE_contact());

        if (TextUtils.isEmpty(carSelectInfo.getCarinfo().getImages_url())) {

            UsualParams.getInstance().setLogoUrl("");

        } else {

            UsualParams.getInstance().setLogoUrl(carSelectInfo.getCarinfo().getImages_url());

        }

        UsualParams.getInstance().setTestMode(false);

        // Zero and negative service times are both stored as 0.
        if (carSelectInfo.getDevInfo() != null && carSelectInfo.getDevInfo().getService_time() > 0) {

            UsualParams.getInstance().setServiceTime(carSelectInfo.getDevInfo().getService_time());

        } else {

            UsualParams.getInstance().setServiceTime(0);

        }

        if (carSelectInfo.getBorrowInfo() != null) {

            UsualParams.getInstance().setOwnerPhone(carSelectInfo.getBorrowInfo().getOwner_phone());

            UsualParams.getInstance().setBorrowEndTime(carSelectInfo.getBorrowInfo().getEnd_time());

            List<CarSelectInfo.BorrowInfoBean.NewAuthListBean> newAuthListBeans = carSelectInfo.getBorrowInfo().getNew_auth_list();

            StringBuilder stringBuilder = new StringBuilder();

            // A separator is placed only between names: with names A, B and C the result is A,
            // separator, B, separator, C. An empty list yields an empty string.
            if (!newAuthListBeans.isEmpty()) {

                for (int i = 0; i < newAuthListBeans.size(); i++) {

                    stringBuilder.append(newAuthListBeans.get(i).getName());

                    if (i < newAuthListBeans.size() - 1) {

                        stringBuilder.append(StringDecoder.decode("", ""));

                    }

                }

            }

            UsualParams.getInstance().setBorrowNewAuth(stringBuilder.toString());

            // With borrow info present, a Bluetooth service whose connectionState is not 1 is
            // disconnected and then auto-connect is restarted.
            if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState != 1) {

                App.getInstance().getBluetoothService().disconnect();

                App.getInstance().getBluetoothService().startAutoConnect();

            }


        }else{

            // Without borrow info, the owner phone, end time and permissions are blanked, so stale
            // values are not carried over.
            UsualParams.getInstance().setOwnerPhone("");

            UsualParams.getInstance().setBorrowEndTime("");

            UsualParams.getInstance().setBorrowNewAuth("");

        }

        hideLoading();

    }
}
