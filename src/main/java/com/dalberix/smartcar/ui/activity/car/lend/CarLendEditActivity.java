/*
 * Form for creating or editing a car lending record. An incoming CarLendInfo extra selects edit
 * mode and fills the fields; otherwise the form starts with a one-day window from now and loads
 * the account's cars. Permission options come from the server and label six check boxes. The
 * chosen car comes back from CarLendChooseActivity as a position into the parallel carNoList and
 * carInfoList. Submitting validates the form and posts it to one endpoint, then shows the server's
 * reply in a confirmation dialog; confirming posts to a second endpoint and closes the screen.
 */
package com.dalberix.smartcar.ui.activity.car.lend;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.TimePickerView;

import app.text.TextAccumulator;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.network.HttpClient;

import app.rx.autodispose.AutoDispose;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.LogUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AddCarLendInfo;
import com.dalberix.smartcar.network.entry.AuthInfo;
import com.dalberix.smartcar.network.entry.CarLendInfo;
import com.dalberix.smartcar.network.entry.CarListInfo;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarLendEditActivity extends BaseActivity {
    @BindView(R.id.car_lend_edit_select_car_iv)
    ImageView carLendEditSelectCarIv;
    @BindView(R.id.car_lend_edit_select_car_value_tv)
    TextView carLendEditSelectCarValueTv;
    @BindView(R.id.car_lend_edit_remark_value_et)
    EditText carLendEditRemarkValueEt;
    @BindView(R.id.car_lend_edit_phone_value_et)
    EditText carLendEditPhoneValueEt;
    @BindView(R.id.car_lend_edit_start_time_tv)
    TextView carLendEditStartTimeTv;
    @BindView(R.id.car_lend_edit_end_time_tv)
    TextView carLendEditEndTimeTv;

    /**
     * Sent only with the add-or-edit request. The save request sends the lend id returned by the
     * server instead.
     */
    public String lendId;
    /**
     * Car the record is for. It is set from editInfo or the chooser result, and cleared by
     * loadCarList; an empty value makes validateForm reject the form.
     */
    public String carId;
    /**
     * validateForm compares these two dates to require that start is strictly before end. The
     * submitted times, however, are read from the text views.
     */
    public Date startDate, endDate;
    public TimePickerView startPicker, endPicker;

    /**
     * Non-null only in edit mode. It also decides which boxes are pre-ticked and whether a
     * successful save sets RESULT_OK.
     */
    public CarLendInfo editInfo;
    /**
     * carNoList and carInfoList are filled together in onCarListLoaded, so the same position gives
     * both the plate text and its CarListInfo.
     */
    public List carNoList;
    public ArrayList carInfoList;
    /**
     * Server permission options in check-box order. getSelectedAuth relies on entry i matching box
     * i.
     */
    public List authList;

    public ActivityResultLauncher chooseCarLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_lend_edit;
    }

    @Override
    public void initListeners() {
        // registerForActivityResult has to run while the activity is being created, so the
        // launcher is ready before any click launches the chooser.
        chooseCarLauncher = registerForActivityResult(new StartActivityForResult(), result -> {
            onChooseCarResult((ActivityResult) result);
        });
    }

    @Override
    public void initView(Bundle bundle) {
        getTitleView().setText(R.string.edit_lend_car_info);
        carLendEditRemarkValueEt.setFilters(AppUtil.getInputFilters(true));//过滤输入限制
        carInfoList = new ArrayList();
        carNoList = new ArrayList();
        authList = new ArrayList<>();

        // bindAuthCheckBoxes reads editInfo when this response is handled, so pre-ticking in edit
        // mode depends on editInfo being assigned below by then.
        loadAuthList();
        CarLendInfo editInfo = (CarLendInfo) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        this.editInfo = editInfo;
        // In edit mode the car is fixed and the select icon is hidden. loadCarList is not called,
        // so carNoList stays empty and tapping the plate text only shows the no-extra-car toast.
        if (editInfo != null) {
            carLendEditSelectCarValueTv.setText(editInfo.getCarno());
            carLendEditSelectCarIv.setVisibility(View.INVISIBLE);
            carLendEditRemarkValueEt.setText(this.editInfo.getRemark());
            startDate = DateUtils.parseDate(this.editInfo.getStart_time(), StringDecoder.decode("", ""));
            endDate = DateUtils.parseDate(this.editInfo.getEnd_time(), StringDecoder.decode("", ""));

            lendId = this.editInfo.getLendid();
            carId = this.editInfo.getCarid();
            carLendEditPhoneValueEt.setText(this.editInfo.getMobile());
            carLendEditStartTimeTv.setText(this.editInfo.getStart_time());
            carLendEditEndTimeTv.setText(this.editInfo.getEnd_time());
        } else {
            carLendEditSelectCarIv.setVisibility(View.VISIBLE);
            startDate = new Date();
            // The default window runs from now until the same time tomorrow, e.g. 10:00 today to
            // 10:00 tomorrow.
            endDate = DateUtils.addDays(startDate, 1);
            carLendEditStartTimeTv.setText(DateUtils.formatDate(startDate, StringDecoder.decode("", "")));
            carLendEditEndTimeTv.setText(DateUtils.formatDate(endDate, StringDecoder.decode("", "")));

            lendId = StringDecoder.decode("", "");

            // This clears carId, so a car must be chosen before validation passes.
            loadCarList();
        }
        // The pickers are seeded from startDate and endDate, so this call must come after both
        // branches have set them.
        initTimePickers();
    }


    public final void onChooseCarResult(ActivityResult activityResult) {
        if (activityResult.getData() != null) {
            // The position is -1 when the extra is absent. The range check also drops out-of-range
            // values (e.g. 3 with two cars), leaving the previous choice in place.
            int position = activityResult.getData().getIntExtra(StringDecoder.decode("", ""), -1);
            if (position >= 0 && position < carNoList.size()) {
                carLendEditSelectCarValueTv.setText((CharSequence) carNoList.get(position));
                carId = ((CarListInfo) carInfoList.get(position)).getCarid();
            }
        }
    }

    //初始化AuthData选项
    public final void loadAuthList() {
        // Uses the shared current car id from UsualParams, not this form's carId field.
        HttpClient.get(Url.carAnthDataList)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .asList(AuthInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(res -> onAuthListLoaded((List) res), (OnError) error -> showError(error));
    }

    /**
     * Replaces the empty placeholder list, so getSelectedAuth walks the same entries that label
     * the boxes.
     */
    public final void onAuthListLoaded(List authInfos) {
        authList = authInfos;
        bindAuthCheckBoxes(authList);
    }

    public void bindAuthCheckBoxes(List<AuthInfo> authList) {
        // Boxes are taken in fixed layout order, and entry i of the list labels and reveals box i.
        CheckBox[] authBoxes = new CheckBox[]{
                findViewById(R.id.car_auth_cb_one),
                findViewById(R.id.car_auth_cb_two),
                findViewById(R.id.car_auth_cb_three),
                findViewById(R.id.car_auth_cb_four),
                findViewById(R.id.car_auth_cb_five),
                findViewById(R.id.car_auth_cb_six)
        };
        int index = 0;
        for (AuthInfo auth : authList) {
            authBoxes[index].setText(auth.getName());
            authBoxes[index].setVisibility(View.VISIBLE);
            index++;
        }
        // Edit mode: ticks each box whose label is contained in the name of any saved permission
        // on the record. For example, a saved name "AB" ticks a box labelled "A".
        if (editInfo != null) {
            for (AuthInfo infoAuth : editInfo.getNew_auth_list()) {
                for (int i = 0; i < authList.size(); i++) {
                    if (infoAuth.getName().contains((authBoxes[i].getText()))) {
                        authBoxes[i].setChecked(true);
                    }
                }
            }
        }
    }


    //获取当前账号所有车辆列表
    public final void loadCarList() {
        // Clearing both lists and carId first keeps a stale selection from surviving a reload.
        showLoading(false);
        carInfoList.clear();
        carNoList.clear();
        carId = "";
        HttpClient.get(Url.carList).asPageList(CarListInfo.class).to(AutoDispose.autoDisposeOnDestroy(this)).subscribe(carList -> {
            onCarListLoaded((PageList) carList);
        }, (OnError) error -> {
            onLoadCarsError((ErrorInfo) error);
        });
    }

    public final void onCarListLoaded(PageList pageList) {
        if (pageList.getTotal() > 0) {
            for (CarListInfo cd : (List<CarListInfo>) pageList.getList()) {
                // Only cars with car_role 1 are offered. A total of zero leaves both lists empty,
                // which later triggers the no-extra-car toast.
                if (cd.getCar_role() == 1) {
                    carInfoList.add(cd);
                    carNoList.add(cd.getCarno());
                }
            }
        }
        // This hide, and the one in onLoadCarsError, pairs with the showLoading in loadCarList.
        hideLoading();
    }

    public final void onLoadCarsError(ErrorInfo error) {
        hideLoading();
        LogUtils.debug(error.getErrMsg());
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    @OnClick({R.id.car_lend_edit_start_time_tv, R.id.car_lend_edit_end_time_tv, R.id.btn_lend_edit_submit, R.id.car_lend_edit_select_car_iv, R.id.car_lend_edit_select_car_value_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_lend_edit_start_time_tv:
                startPicker.show();
                break;
            case R.id.car_lend_edit_end_time_tv:
                endPicker.show();
                break;
            case R.id.btn_lend_edit_submit:
                //提交
                submitForm();
                break;
            case R.id.car_lend_edit_select_car_iv:
            case R.id.car_lend_edit_select_car_value_tv:
                //选择车辆
                if (carNoList.isEmpty()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.no_extra_car_tip);
                    return;
                }
                // Sends the full CarListInfo list. The chooser returns a position into it, which
                // onChooseCarResult maps back to a plate and car id.
                Intent intent = new Intent(getApplicationContext(), CarLendChooseActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), carInfoList);
                chooseCarLauncher.launch(intent);
                break;
        }
    }


    /**
     * First step of a two-request save: validate the form, post it to addOrEditLendCar, then let
     * the user confirm what the server returned.
     */
    public final void submitForm() {
        String remark = carLendEditRemarkValueEt.getText().toString().trim();
        String phone = carLendEditPhoneValueEt.getText().toString().trim();
        String startTime = carLendEditStartTimeTv.getText().toString().trim();
        String endTime = carLendEditEndTimeTv.getText().toString().trim();
        // Raw permission values for the request, not the labels; the labels are rebuilt for the
        // dialog.
        String authString = getSelectedAuth(false);

        if (!validateForm(remark, phone, authString))
            return;
        showLoading(false);
        HttpClient.postForm(Url.addOrEditLendCar)
                .add(StringDecoder.decode("", ""), lendId)
                .add(StringDecoder.decode("", ""), carId)//carId
                .add(StringDecoder.decode("", ""), phone)//phone
                .add(StringDecoder.decode("", ""), remark)//remark
                .add(StringDecoder.decode("", ""), startTime)
                .add(StringDecoder.decode("", ""), endTime)
                .add(StringDecoder.decode("", ""), authString)//传入的auth字符串
                .asClass(AddCarLendInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(res -> onLendAdded(remark, phone, startTime, endTime, authString, (AddCarLendInfo) res),
                        (OnError) error -> onAddLendError(error));
    }

    /**
     * The server reply supplies the lend id, user id and plate used by both the confirmation text
     * and the save request.
     */
    public final void onLendAdded(String remark, String phone, String startTime, String endTime, String authString, AddCarLendInfo info) {
        hideLoading();
        int lendid = info.getLendid();
        String userid = info.getUserid();
        String carNo = info.getCarno();
        showConfirmDialog(lendid, remark, phone, userid, startTime, endTime, authString, carNo);
    }

    public final void onAddLendError(ErrorInfo error) {
        hideLoading();
        LogUtils.debug(error.getErrMsg());
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    /**
     * The permission labels are read again from the boxes here rather than derived from
     * authString.
     */
    public final void showConfirmDialog(int lendid, String remark, String phone, String userid, String startTime, String endTime, String authString, String carNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_lend_car, carNo, phone, remark, startTime + StringDecoder.decode("", "") + endTime, getSelectedAuth(true)))
                .setNegativeButton(R.string.cancel_str, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.confirm_str, (dialog, which) -> {
                    confirmSaveLend(lendid, userid, remark, startTime, endTime, authString, carNo, dialog, which);
                })
                .create().show();
    }

    /**
     * Second request. It reads the carId field at confirm time and sends the server-issued lendid
     * rather than the lendId field.
     */
    public final void confirmSaveLend(int lendid, String userid, String remark, String startTime, String endTime, String authString, String carNo, DialogInterface dialog, int which) {
        HttpClient.postForm(Url.saveLendCarInfo)
                .add(StringDecoder.decode("", ""), lendid)
                .add(StringDecoder.decode("", ""), carId)
                .add(StringDecoder.decode("", ""), userid)
                .add(StringDecoder.decode("", ""), remark)
                .add(StringDecoder.decode("", ""), startTime)
                .add(StringDecoder.decode("", ""), endTime)
                .add(StringDecoder.decode("", ""), authString)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(res -> onLendSaved(carNo, (String) res),
                        (OnError) error -> onSaveLendError((ErrorInfo) error));
    }

    public final void onLendSaved(String carNo, String res) {
        hideLoading();
        // Edit mode shows a generic success message; add mode names the plate.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                .show(editInfo != null ? getString(R.string.edit_lend_save_success) : getString(R.string.lend_car_success, carNo));

        if (editInfo == null) {//仅添加时设置返回结果
            setResult(RESULT_OK);
        }
        finish();
    }

    public final void onSaveLendError(ErrorInfo error) {
        hideLoading();
        LogUtils.debug(error.getErrMsg());
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    /**
     * Walks authList with a parallel index into the six boxes. For each ticked box it appends
     * every value of that option to one accumulator and the box label to another. isReadable
     * selects the labels for display; otherwise the values are returned for the request.
     */
    public final String getSelectedAuth(boolean isReadable) {
        CheckBox[] authBoxes = new CheckBox[]{
                findViewById(R.id.car_auth_cb_one),
                findViewById(R.id.car_auth_cb_two),
                findViewById(R.id.car_auth_cb_three),
                findViewById(R.id.car_auth_cb_four),
                findViewById(R.id.car_auth_cb_five),
                findViewById(R.id.car_auth_cb_six)
        };
        TextAccumulator authAccumulator = new TextAccumulator();
        TextAccumulator authNameAccumulator = new TextAccumulator();
        int index = 0;
        for (Object authObj : authList) {
            AuthInfo auth = (AuthInfo) authObj;
            if (authBoxes[index].isChecked()) {
                List authList = auth.getValue();
                for (Object authVal : authList) {
                    authAccumulator.append((String) authVal.toString());
                }
                authNameAccumulator.append(authBoxes[index].getText().toString().trim());
            }
            index++;
        }
        if (isReadable) {
            return authNameAccumulator.toString();
        } else {
            return authAccumulator.toString();
        }
    }


    public final void initTimePickers() {
        //时间选择器
        boolean[] type = {true, true, true, true, true, false};
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        // Both pickers share the same column flags, with the first five columns on and the last
        // off. Each uses cyclic wheels with nine visible rows and is seeded from its own date.
        startPicker = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            onStartDateSelected(date, v);//在此处理选中时间
        })
                .setSubmitColor(getColor(R.color.blue_text))
                .setTitleText(getString(R.string.lend_start_time))
                .setTitleColor(getColor(R.color.black))
                .setDate(startCalendar)
                .setType(type)
                .setCyclic(true)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(2f)
                .setCancelable(true)
                .build();
        // Applies the shared bottom-dialog setup after build, once the picker's dialog exists.
        AppUtil.setupBottomDialog(startPicker.getDialogContainerLayout(), startPicker.getDialog());

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endPicker = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            onEndDateSelected(date, v);//在此处理选中时间
        })
                .setSubmitColor(getColor(R.color.blue_text))
                .setTitleText(getString(R.string.lend_end_time))
                .setTitleColor(getColor(R.color.black))
                .setDate(endCalendar)
                .setType(type)
                .setCyclic(true)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(2f)
                .setCancelable(true)
                .build();
        AppUtil.setupBottomDialog(endPicker.getDialogContainerLayout(), endPicker.getDialog());
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: a car is chosen,
     * the permission string has at least 4 characters, the phone is present and accepted, and
     * start is before end.
     */
    public final boolean validateForm(String remark, String phone, String authString) {
        if (TextUtils.isEmpty(carId)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.no_car_tip);
            return false;
        }
        if (authString.length() < 4) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.no_lend_car_auth_tip);
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.phone_edit_hint);
            return false;
        }
        if (!AppUtil.isTextAccepted(phone)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.illegal_phone_tip);
            return false;
        }
        // Equal times also fail; for example, a start and end both at 10:00 are rejected.
        if (startDate.getTime() >= endDate.getTime()) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.invalid_lend_time);
            return false;
        }
        // Debug logging only; it does not affect the result.
        LogUtils.debug(StringDecoder.decode("", "") + startDate.getTime());
        LogUtils.debug(StringDecoder.decode("", "") + DateUtils.startOfToday().getTime());
        return true;
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Static toast used as the error handler for the permission list request.
     */
    public static void showError(ErrorInfo error) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    /**
     * Updates both the date used by validateForm and the text that gets submitted, keeping the two
     * in step.
     */
    public final void onStartDateSelected(Date date, View v) {
        startDate = date;
        carLendEditStartTimeTv.setText(DateUtils.formatDate(date, StringDecoder.decode("", "")));
    }

    /**
     * Same as onStartDateSelected, but for the end of the lending window.
     */
    public final void onEndDateSelected(Date date, View v) {
        endDate = date;
        carLendEditEndTimeTv.setText(DateUtils.formatDate(date, StringDecoder.decode("", "")));
    }
}
