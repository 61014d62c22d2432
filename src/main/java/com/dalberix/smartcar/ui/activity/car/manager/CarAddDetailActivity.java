/*
 * Screen for entering a new car or for viewing and editing an existing one. It chooses its mode
 * from intent extras: with no car id it shows the DeviceInfo passed in, and with an id it loads
 * the car detail and locks the fields unless editMode is 1. A brand list is fetched at start, and
 * the brand picker opens only after that list has entries. Both pickers return through
 * activityLauncher into onActivityResultReceived, which writes the choice back into the fields and
 * into deviceInfo. Submitting validates the inputs and posts a form. For a new car it then calls
 * selectDefaultCar, which copies the server's car, device and borrow data into the UsualParams
 * singleton, restarts Bluetooth and moves on to either payment or image selection.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.network.HttpClient;
import app.rx.autodispose.AutoDispose;
import app.strings.StringDecoder;
import app.util.AppUtil;
import app.util.LogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AddCarResult;
import com.dalberix.smartcar.network.entry.CarBrand;
import com.dalberix.smartcar.network.entry.CarInfoDetail;
import com.dalberix.smartcar.network.entry.CarSelectInfo;
import com.dalberix.smartcar.network.entry.DeviceInfo;
import com.dalberix.smartcar.network.entry.Person;
import com.dalberix.smartcar.ui.activity.car.lend.CarTransActivity;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import base.BaseActivity;

public class CarAddDetailActivity extends BaseActivity {

    @BindView(R.id.car_add_detail_bt)
    Button carAddDetailBt;
    @BindView(R.id.car_add_detail_plate_number_et)
    EditText carAddDetailPlateNumberEt;
    @BindView(R.id.car_add_detail_car_brand_tv)
    TextView carAddDetailCarBrandTv;
    @BindView(R.id.car_add_detail_car_model_et)
    EditText carAddDetailCarModelEt;
    @BindView(R.id.car_add_detail_car_vin_et)
    EditText carAddDetailCarVinEt;
    @BindView(R.id.car_add_detail_car_engine_no_et)
    EditText carAddDetailCarEngineNoEt;
    /**
     * Bound as a TextView, not an EditText. Its text comes from the store picker result or from
     * the car detail's shop name, and it is disabled once a shop name has been loaded.
     */
    @BindView(R.id.car_add_detail_car_shop_et)
    TextView carAddDetailCarShopEt;
    @BindView(R.id.car_add_detail_car_e_contact_et)
    EditText carAddDetailCarEContactEt;
    @BindView(R.id.car_add_detail_device_id_tv)
    TextView carAddDetailDeviceIdTv;
    @BindView(R.id.car_add_detail_device_ccid_tv)
    TextView carAddDetailDeviceCcidTv;
    @BindView(R.id.car_add_detail_device_version_tv)
    TextView carAddDetailDeviceVersionTv;
    @BindView(R.id.car_add_detail_device_active_time_tv)
    TextView carAddDetailDeviceActiveTimeTv;
    @BindView(R.id.car_add_detail_device_end_time_tv)
    TextView carAddDetailDeviceEndTimeTv;
    @BindView(R.id.car_add_detail_device_state_tv)
    TextView carAddDetailDeviceStateTv;

    /**
     * Compared against the same decoded constant in openCarTrans and in the submit success handler
     * to tell "no saved car yet" from an existing car. It is replaced by the intent extra when an
     * existing car is opened, and it is always sent as the first form field in submitCar.
     */
    public String carId = StringDecoder.decode("", "");
    /**
     * Comes either from the car detail, parsed from a string, or from the store picker's int
     * extra, which defaults to 0. It is sent unchanged in submitCar.
     */
    public int shop4sId;
    /**
     * 1 means the fields are editable and the submit button and the lend-info title link are
     * shown; any other value gives a read-only view. The default of 1 also applies when the intent
     * carries no mode extra.
     */
    public int editMode = 1;
    /**
     * Raw list of CarBrand.ListBean. personList is built alongside it with one Person (Chinese
     * brand name plus logo id) per brand, and the brand picker is gated on personList being
     * non-empty.
     */
    public List brandList;
    public List personList;
    /**
     * Comes from the intent in add mode or is rebuilt by fillCarDetail in detail mode. submitCar
     * reads the device id, group id and logo id from it, and the brand picker result overwrites
     * its logo id.
     */
    public DeviceInfo deviceInfo;
    /**
     * One launcher serves both the store picker and the brand picker. Their results are told apart
     * only by the result code.
     */
    public ActivityResultLauncher activityLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_add_detail;
    }

    @Override
    public void initListeners() {
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so the
        // launcher is created here rather than on first click.
        activityLauncher = registerForActivityResult(new StartActivityForResult(), this::onActivityResultReceived);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        brandList = new ArrayList<>();
        personList = new ArrayList<>();

        String extraCarId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Read before any branching so fillCarDetail, which runs later from the detail response,
        // sees the final mode.
        editMode = getIntent().getIntExtra(StringDecoder.decode("", ""), 1);
        // The brand list is fetched in both modes because editing an existing car can also open
        // the brand picker.
        loadBrandList();

        // An empty or missing car id extra means add mode: the button submits a new car and the
        // device section comes from the serialized DeviceInfo extra.
        if (TextUtils.isEmpty(extraCarId)) {
            getTitleView().setText(R.string.add_car_info);
            carAddDetailBt.setText(R.string.yuan_xian_ren_zheng);
            deviceInfo = (DeviceInfo) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
            // If the extra is absent, the device section and the prefilled brand and model stay as
            // in the layout.
            if (deviceInfo != null) showDeviceInfo();
        } else {
            getTitleView().setText(R.string.car_detail_info);
            carId = extraCarId;
            if (editMode != 1) {
                // INVISIBLE rather than GONE keeps the button's space in the layout while hiding
                // it in read-only mode.
                carAddDetailBt.setVisibility(View.INVISIBLE);
            } else {
                // In editable detail mode the right title becomes a link to the car's lend screen,
                // handled by openCarTrans.
                getRightTitleView().setVisibility(View.VISIBLE);
                getRightTitleView().setText(R.string.car_lend_info);
                getRightTitleView().setTextSize(14);
                getRightTitleView().setTextColor(getColor(R.color.color_00A0E9));
                getRightTitleView().setOnClickListener(this::openCarTrans);
            }
            loadCarDetail();
        }

        carAddDetailCarModelEt.setFilters(AppUtil.getInputFilters(true));
    }

    /**
     * Shows a loader, fetches the detail for carId, and hides the loader in both callbacks.
     * AutoDispose ties the subscription to onDestroy, so neither callback runs after the screen is
     * destroyed.
     */
    private void loadCarDetail() {
        showLoading(false);
        HttpClient.get(Url.carInfoDetail)
                .add(StringDecoder.decode("", ""), carId)
                .asClass(CarInfoDetail.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(carInfoDetail -> {
                            CarInfoDetail detail = (CarInfoDetail) carInfoDetail;
                            // The shop id arrives as a string and is parsed only when carinfo
                            // exists and the string is non-empty. For example, "12" becomes 12;
                            // otherwise shop4sId keeps its current value.
                            if (detail.getCarinfo() != null && !TextUtils.isEmpty(detail.getCarinfo().getShop4s_id())) {
                                shop4sId = Integer.parseInt(detail.getCarinfo().getShop4s_id());
                            }
                            // Fields are filled before the loader is hidden, so the user never
                            // sees an empty form without the loader.
                            fillCarDetail(detail);
                            hideLoading();
                        },
                        (OnError) error -> {
                            hideLoading();
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
                        });
    }

    /**
     * Copies deviceInfo into the device rows and also prefills brand and model from it. deviceInfo
     * must be non-null here.
     */
    public final void showDeviceInfo() {
        carAddDetailDeviceIdTv.setText(deviceInfo.getDevid());
        carAddDetailDeviceCcidTv.setText(deviceInfo.getCcid());
        carAddDetailDeviceVersionTv.setText(deviceInfo.getVer());
        carAddDetailDeviceActiveTimeTv.setText(deviceInfo.getFirst_bind_time());
        carAddDetailDeviceEndTimeTv.setText(deviceInfo.getService_time());
        carAddDetailDeviceStateTv.setText(deviceInfo.getStatus());
        carAddDetailCarBrandTv.setText(deviceInfo.getBrand());
        carAddDetailCarModelEt.setText(deviceInfo.getCar_model());
        // The VIN is written only when non-empty, so a VIN the user already typed is not cleared
        // by a device that has none.
        if (!TextUtils.isEmpty(deviceInfo.getVin()))
            carAddDetailCarVinEt.setText(deviceInfo.getVin());
    }

    /**
     * Does nothing while carId still equals the unsaved-car constant. Otherwise it passes the id
     * as an int, so "37" is sent as 37.
     */
    public final void openCarTrans(View view) {
        if (TextUtils.equals(this.carId, StringDecoder.decode("", "")))
            return;
        Intent intent = new Intent(getApplicationContext(), CarTransActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), Integer.parseInt(carId));
        startActivity(intent);
    }

    /**
     * Both lists are cleared first so a repeated call does not append duplicates. The request
     * sends the two fixed values 1 and -1, and on success each brand entry adds one Person to
     * personList in the same order as brandList.
     */
    public final void loadBrandList() {
        brandList.clear();
        personList.clear();
        HttpClient.get(Url.carBrandList)
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), -1)
                .asClass(CarBrand.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(carBrand -> {
                    hideLoading();
                    brandList.addAll(((CarBrand) carBrand).getList());
                    LogUtils.info(StringDecoder.decode("", "") + brandList.size());
                    if (!brandList.isEmpty()) {
                        // The cast is unchecked because brandList is a raw List, but it only ever
                        // receives CarBrand.getList() results.
                        for (CarBrand.ListBean listBean : (List<CarBrand.ListBean>) brandList) {
                            Person person = new Person(listBean.getBrand_chn(), listBean.getLogo_id());
                            personList.add(person);
                        }
                    }
                }, (OnError) error -> {
                    hideLoading();
                    // A failed fetch is only logged, so personList stays empty and a later tap on
                    // the brand field shows the no_car_brand toast.
                    LogUtils.infoWithTag(StringDecoder.decode("", ""), error.getErrMsg().toString());
                });
    }

    @OnClick({R.id.car_add_detail_bt, R.id.car_add_detail_car_brand_tv, R.id.car_add_detail_car_shop_et})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.car_add_detail_bt:
                // The first attempt sends an empty nextStep. Only the confirmation dialog
                // resubmits with a non-empty value.
                submitCar("");
                break;
            case R.id.car_add_detail_car_shop_et:
                intent = new Intent(getApplicationContext(), StoreListActivity.class);
                // The store picker reports back with result code 1, which onActivityResultReceived
                // handles as the shop branch.
                activityLauncher.launch(intent);
                break;
            case R.id.car_add_detail_car_brand_tv:
                // Blocks the brand picker until loadBrandList has produced at least one entry.
                if (personList == null || personList.size() == 0) {
                    ToastUtils.showShort(R.string.no_car_brand);
                    return;
                }
                intent = new Intent(getApplicationContext(), CarBrandListActivity.class);
                // The brand picker reports back with RESULT_OK, carrying the brand name and logo
                // id.
                activityLauncher.launch(intent);
                break;

        }
    }

    /**
     * Reads and trims all inputs, stops at the first validation failure, then posts the form. The
     * brand text is used only for validation and for the local model string; the server receives
     * the brand as deviceInfo's logo id, not as text. nextStep is forwarded into the form and, for
     * a new car, on to selectDefaultCar.
     */
    public final void submitCar(String nextStep) {
        String plateNumber = carAddDetailPlateNumberEt.getText().toString().trim();
        String carBrand = carAddDetailCarBrandTv.getText().toString().trim();
        String carModel = carAddDetailCarModelEt.getText().toString().trim();
        String carVin = carAddDetailCarVinEt.getText().toString().trim();
        String carEngineNo = carAddDetailCarEngineNoEt.getText().toString().trim();
        String carEContact = carAddDetailCarEContactEt.getText().toString().trim();

        if (!validateInputs(plateNumber, carBrand, carModel, carVin, carEngineNo, carEContact)) {
            return;
        }

        showLoading(false);
        HttpClient.postForm(Url.carAddOrEdit)
                .add(StringDecoder.decode("", ""), carId)
                .add(StringDecoder.decode("", ""), deviceInfo.getDevid())
                .add(StringDecoder.decode("", ""), deviceInfo.getGroupid())
                .add(StringDecoder.decode("", ""), plateNumber)
                .add(StringDecoder.decode("", ""), deviceInfo.getLogo_id())
                .add(StringDecoder.decode("", ""), carModel)
                .add(StringDecoder.decode("", ""), carVin)
                .add(StringDecoder.decode("", ""), carEngineNo)
                .add(StringDecoder.decode("", ""), shop4sId)
                .add(StringDecoder.decode("", ""), carEContact)
                .add(StringDecoder.decode("", ""), nextStep)
                .asClass(AddCarResult.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(addCarResult -> {
                    // A new car is recognised by carId still being the unsaved constant. That path
                    // returns without hiding the loader, because selectDefaultCar hides it in both
                    // of its callbacks.
                    if (TextUtils.equals(CarAddDetailActivity.this.carId, StringDecoder.decode("", ""))) {
                        if (UsualParams.getInstance().isTestMode()) {
                            // In test mode the previous default car is cleared locally and on the
                            // server before the new car is selected.
                            clearCarParams();
                        }
                        selectDefaultCar(((AddCarResult) addCarResult).getCarid(), nextStep);
                        return;
                    }

                    // Edit path: the edited values go straight into UsualParams, with brand "X"
                    // and model "Y" stored as "X Y", and the screen closes.
                    hideLoading();
                    UsualParams.getInstance().setCarno(plateNumber);
                    UsualParams.getInstance().setCarModel(carBrand + " " + carModel);
                    UsualParams.getInstance().setEContact(carEContact);
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.edit_car_success);
                    finish();
                }, (OnError) error -> {
                    hideLoading();
                    // Status 405 opens the confirmation dialog instead of a toast, so the user can
                    // either edit or resubmit.
                    if (405 == error.getStatus()) {
                        showConfirmDialog();
                    } else {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
                    }
                });
    }

    /**
     * The negative button only dismisses, leaving the form as it was. The positive button calls
     * submitCar again with a decoded nextStep; when that value is non-empty, a successful new-car
     * save leads to the payment page.
     */
    public final void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint_title)
                .setMessage(R.string.car_vin_conflict)
                .setNegativeButton(R.string.edit, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    submitCar(StringDecoder.decode("", ""));
                })
                .create()
                .show();
    }

    /**
     * Makes newCarId the default car on the server, then rewrites the current-car state in
     * UsualParams from the response. Bluetooth is then reset for the new device, the result code
     * is set, and the flow opens either payment or image selection before finishing.
     */
    public final void selectDefaultCar(String newCarId, final String nextStep) {
        HttpClient.postForm(Url.appDefaultCarSelect)
                .add(StringDecoder.decode("", ""), newCarId)
                .asClass(CarSelectInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(carSelectInfo -> {
                    // Window control and window state are stored as booleans, true only when the
                    // server value is exactly 1.
                    UsualParams.getInstance().setCtrlWindow(((CarSelectInfo) carSelectInfo).getCarinfo().getWinconfig().getCtrl() == 1);
                    UsualParams.getInstance().setEnableWindowState(((CarSelectInfo) carSelectInfo).getCarinfo().getWinconfig().getState() == 1);
                    if (((CarSelectInfo) carSelectInfo).getCarinfo().getTcconfig() != null)
                        UsualParams.getInstance().setEnableTccState(((CarSelectInfo) carSelectInfo).getCarinfo().getTcconfig().getState() == 1);
                    if (((CarSelectInfo) carSelectInfo).getCarinfo() != null)
                        UsualParams.getInstance().setCarRole(((CarSelectInfo) carSelectInfo).getCarinfo().getCar_role());
                    UsualParams.getInstance().setCarid(newCarId);
                    UsualParams.getInstance().setDevid(((CarSelectInfo) carSelectInfo).getDevInfo().getDevid());
                    UsualParams.getInstance().setCarno(((CarSelectInfo) carSelectInfo).getCarinfo().getCarno());
                    UsualParams.getInstance().setCarModel(((CarSelectInfo) carSelectInfo).getCarinfo().getBrand() + " " + ((CarSelectInfo) carSelectInfo).getCarinfo().getCar_model());
                    // A car_role of 0 marks the car as borrowed. The same role is read back below
                    // to decide on Bluetooth auto-connect.
                    UsualParams.getInstance().setCurCarIsBorrow(((CarSelectInfo) carSelectInfo).getCarinfo().getCar_role() == 0);
                    if (((CarSelectInfo) carSelectInfo).getDevInfo() != null && ((CarSelectInfo) carSelectInfo).getDevInfo().getBt_code() != null) {
                        // Without a bt_code the device key is stored as an empty string rather
                        // than left at the previous car's key.
                        UsualParams.getInstance().setDevKey(((CarSelectInfo) carSelectInfo).getDevInfo().getBt_code().getKey());
                    } else
                        UsualParams.getInstance().setDevKey("");
                    if (((CarSelectInfo) carSelectInfo).getDevInfo() != null) {
                        UsualParams.getInstance().setImei(((CarSelectInfo) carSelectInfo).getDevInfo().getDev_name());
                        UsualParams.getInstance().setDevType(((CarSelectInfo) carSelectInfo).getDevInfo().getType());
                    } else {
                        UsualParams.getInstance().setImei("");
                        UsualParams.getInstance().setDevType("");
                    }
                    UsualParams.getInstance().setEContact(((CarSelectInfo) carSelectInfo).getCarinfo().getE_contact());
                    if (TextUtils.isEmpty(((CarSelectInfo) carSelectInfo).getCarinfo().getImages_url())) {
                        UsualParams.getInstance().setLogoUrl("");
                    } else
                        UsualParams.getInstance().setLogoUrl(((CarSelectInfo) carSelectInfo).getCarinfo().getImages_url());
                    // Test mode is turned off here, before the borrow check below, so that check's
                    // isTestMode condition is already false.
                    UsualParams.getInstance().setTestMode(false);
                    // Only a positive service time is kept; zero, negative or a missing devInfo
                    // all store 0.
                    if (((CarSelectInfo) carSelectInfo).getDevInfo() != null && ((CarSelectInfo) carSelectInfo).getDevInfo().getService_time() > 0) {
                        UsualParams.getInstance().setServiceTime(((CarSelectInfo) carSelectInfo).getDevInfo().getService_time());
                    } else
                        UsualParams.getInstance().setServiceTime(0);
                    if (((CarSelectInfo) carSelectInfo).getBorrowInfo() != null) {
                        UsualParams.getInstance().setOwnerPhone(((CarSelectInfo) carSelectInfo).getBorrowInfo().getOwner_phone());
                        UsualParams.getInstance().setBorrowEndTime(((CarSelectInfo) carSelectInfo).getBorrowInfo().getEnd_time());
                        // Joins the permission names with a decoded separator and no trailing
                        // separator. For example, names A, B and C become A, separator, B,
                        // separator, C; an empty list yields an empty string.
                        List<CarSelectInfo.BorrowInfoBean.NewAuthListBean> new_auth_list = ((CarSelectInfo) carSelectInfo).getBorrowInfo().getNew_auth_list();
                        StringBuilder sb = new StringBuilder();
                        if (!new_auth_list.isEmpty()) {
                            for (int i = 0; i < new_auth_list.size(); i++) {
                                sb.append(new_auth_list.get(i).getName());
                                if (i < new_auth_list.size() - 1)
                                    sb.append(StringDecoder.decode("", ""));
                            }
                        }
                        UsualParams.getInstance().setBorrowNewAuth(sb.toString());

                        // 借用车辆的权限中没有该项时，不自动连接蓝牙
                        if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode()
                                && !UsualParams.getInstance().getBorrowNewAuth().contains(getString(R.string.devle_name)))
                            UsualParams.getInstance().setAutoConnectBle(false);
                    } else {
                        // For a car with no borrow info, the borrow fields are cleared so values
                        // from a previously selected borrowed car do not remain.
                        UsualParams.getInstance().setOwnerPhone("");
                        UsualParams.getInstance().setBorrowEndTime("");
                        UsualParams.getInstance().setBorrowNewAuth("");
                    }

                    // A connection in state 1 belongs to the previously selected device, so
                    // auto-connect is stopped and the link dropped.
                    if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                        App.getInstance().getBluetoothService().stopAutoConnect();
                        App.getInstance().getBluetoothService().disconnect();
                    }

                    // Scanning and auto-connect start only if the state is not 1 when this check
                    // runs.
                    if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState != 1) {
                        App.getInstance().getBluetoothService().startScan();
                        App.getInstance().getBluetoothService().startAutoConnect();
                    }

                    hideLoading();
                    // Result code 996 is set before finish so the launching screen receives it in
                    // both branches below.
                    setResult(996);

                    // 如果nextStep不为空，需要跳转至支付界面
                    if (!TextUtils.isEmpty(nextStep)) {
                        // Payment branch: the URL is Url.pay, then the session token, then a
                        // decoded separator, then the new car id, and it opens in WebViewActivity
                        // with the order_pay title.
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra(StringDecoder.decode("", ""), getString(R.string.order_pay));

                        String s_ = Url.pay + UsualParams.getInstance().getToken() + StringDecoder.decode("", "") + newCarId;
                        intent.putExtra(StringDecoder.decode("", ""), s_);
                        startActivity(intent);
                    } else {
                        // Without nextStep, the user sees the new plate in a toast and continues
                        // to car image selection with a true flag and the new car id.
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.car_add_success, ((CarSelectInfo) carSelectInfo).getCarinfo().getCarno()));
                        Intent intent1 = new Intent(App.getInstance(), CarImgSelectActivity.class);
                        intent1.putExtra(StringDecoder.decode("", ""), true);
                        intent1.putExtra(StringDecoder.decode("", ""), newCarId);
                        startActivity(intent1);
                    }

                    // Runs after either branch, so this screen never stays open after a successful
                    // selection.
                    finish();
                }, (OnError) error -> {
                    hideLoading();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
                });
    }

    /**
     * Clears the cached car id, logo, contact and IMEI, and drops a live Bluetooth link in state
     * 1. It then asks the server to clear the default car, ignoring both the result and any error.
     */
    private void clearCarParams() {
        UsualParams.getInstance().setCarid("");
        UsualParams.getInstance().setLogoUrl("");
        UsualParams.getInstance().setEContact("");
        UsualParams.getInstance().setImei("");
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1)
            App.getInstance().getBluetoothService().disconnect();
        HttpClient.postForm(Url.appClearDefaultCar)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(o -> {
                    // nothing
                }, (OnError) error -> {
                    // nothing
                });
    }

    /**
     * Checks run in a fixed order and the first failure shows its own toast and returns false, so
     * only one message appears per attempt. The plate is rejected when empty or when
     * AppUtil.matchesFullPattern returns true, and the VIN when AppUtil.hasValidLength returns
     * false.
     */
    public final boolean validateInputs(String plate, String brand, String model, String vin, String engineNo, String eContact) {
        if (TextUtils.isEmpty(plate) || AppUtil.matchesFullPattern(plate)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.type_time_plate_number);
            return false;
        }
        if (TextUtils.isEmpty(brand)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.type_car_brand);
            return false;
        }
        if (TextUtils.isEmpty(model)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.type_car_model);
            return false;
        }
        if (TextUtils.isEmpty(vin) || !AppUtil.hasValidLength(vin)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.type_car_vin_error);
            return false;
        }
        // The engine number only needs to be non-empty.
        if (TextUtils.isEmpty(engineNo)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.type_car_vin);
            return false;
        }
        // The contact is optional: an empty value passes. A non-empty value passes if any one of
        // the three AppUtil checks accepts it.
        if (!TextUtils.isEmpty(eContact) && !AppUtil.isTextAccepted(eContact) && !AppUtil.matchesCleanedText(eContact) && !AppUtil.matchesStrippedText(eContact)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.type_right_engine_no);
            return false;
        }
        return true;
    }

    /**
     * Fills every field from the detail and enables each one only when editMode is 1. It then
     * rebuilds deviceInfo from the same response and shows it.
     */
    public final void fillCarDetail(CarInfoDetail carInfo) {
        carAddDetailPlateNumberEt.setText(carInfo.getCarinfo().getCarno());
        carAddDetailPlateNumberEt.setEnabled(editMode == 1);
        carAddDetailCarBrandTv.setText(carInfo.getCarinfo().getBrand());
        carAddDetailCarBrandTv.setEnabled(editMode == 1);
        carAddDetailCarModelEt.setText(carInfo.getCarinfo().getCar_model());
        carAddDetailCarModelEt.setEnabled(editMode == 1);
        carAddDetailCarVinEt.setText(carInfo.getCarinfo().getVin());
        // The VIN stays editable only if editable mode is on and either the server allows user
        // entry or no VIN is stored. For example, editMode 1, writevinbyuser 0 and VIN "ABC" gives
        // a locked field.
        carAddDetailCarVinEt.setEnabled(editMode == 1 && (carInfo.getCarinfo().getWritevinbyuser() == 1 || TextUtils.isEmpty(carInfo.getCarinfo().getVin())));
        carAddDetailCarEngineNoEt.setText(carInfo.getCarinfo().getEngineno());
        carAddDetailCarEngineNoEt.setEnabled(editMode == 1);
        carAddDetailCarEContactEt.setText(carInfo.getCarinfo().getE_contact());
        carAddDetailCarEContactEt.setEnabled(editMode == 1);
        // A saved shop name locks the shop field. With no name, the field stays tappable so a shop
        // can be picked.
        if (!TextUtils.isEmpty(carInfo.getCarinfo().getName())) {
            carAddDetailCarShopEt.setText(carInfo.getCarinfo().getName());
            carAddDetailCarShopEt.setEnabled(false);
        }

        // A fresh DeviceInfo replaces any earlier one, so submitCar and the brand picker work on
        // the loaded car's data.
        deviceInfo = new DeviceInfo();
        deviceInfo.setDevid(carInfo.getDevinfo().getDevid());
        deviceInfo.setCcid(carInfo.getDevinfo().getCcid());
        if (!TextUtils.isEmpty(carInfo.getDevinfo().getDev_status())) {
            // Status codes 1 to 4 map to the installed, online, offline and no-data strings. Any
            // other number leaves the status unset.
            switch (Integer.parseInt(carInfo.getDevinfo().getDev_status())) {
                case 1:
                    deviceInfo.setStatus(getString(R.string.dev_is_install));
                    break;
                case 2:
                    deviceInfo.setStatus(getString(R.string.dev_is_online));
                    break;
                case 3:
                    deviceInfo.setStatus(getString(R.string.dev_is_offline));
                    break;
                case 4:
                    deviceInfo.setStatus(getString(R.string.dev_is_nodata));
                    break;
            }
        }
        deviceInfo.setDev_name(carInfo.getDevinfo().getDev_name());
        deviceInfo.setVer(carInfo.getDevinfo().getVer());
        deviceInfo.setService_time(carInfo.getDevinfo().getService_time());
        deviceInfo.setFirst_bind_time(carInfo.getDevinfo().getFirst_bind_time());
        deviceInfo.setProduce_time(carInfo.getDevinfo().getCcid());
        deviceInfo.setVin(carInfo.getCarinfo().getVin());
        deviceInfo.setCar_model(carInfo.getCarinfo().getCar_model());
        deviceInfo.setLogo_id(carInfo.getCarinfo().getLogo_id());
        deviceInfo.setBrand(carInfo.getCarinfo().getBrand());
        showDeviceInfo();
    }

    /**
     * A result with no data Intent is ignored. RESULT_OK comes from the brand picker and sets the
     * brand text and deviceInfo's logo id; code 1 comes from the store picker and sets the shop
     * name and shop id, with the id defaulting to 0.
     */
    public final void onActivityResultReceived(ActivityResult result) {
        Intent data = result.getData();
        int resultCode = result.getResultCode();
        if (data != null) {
            String result1;
            if (resultCode == Activity.RESULT_OK) {
                result1 = data.getStringExtra(StringDecoder.decode("", ""));
                String logoId = data.getStringExtra(StringDecoder.decode("", ""));
                carAddDetailCarBrandTv.setText(result1);
                deviceInfo.setLogo_id(logoId);
            } else if (resultCode == 1) {
                result1 = data.getStringExtra(StringDecoder.decode("", ""));
                carAddDetailCarShopEt.setText(result1);
                shop4sId = data.getIntExtra(StringDecoder.decode("", ""), 0);
                String contact = data.getStringExtra(StringDecoder.decode("", ""));
                // The store's contact fills the contact field only when the field is empty, so a
                // contact the user typed is kept.
                if (TextUtils.isEmpty(carAddDetailCarEContactEt.getText().toString())) {
                    carAddDetailCarEContactEt.setText(contact);
                }
            }
        }
    }

    /**
     * Left empty: this screen does nothing with messages.
     */
    @Override
    public void handleMessage(Message message) {
    }
}
