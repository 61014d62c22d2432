/*
 * Lists the user's cars in a pull-to-refresh list with a local, case-insensitive filter on plate
 * number, and lets the user open a car's details, delete a car or set the default car. Every
 * refresh clears carList and refetches it. onCarListLoaded appends the results to the same list
 * the adapter was built with. Item events reach the inner CarItemHandler, which calls back into
 * the activity. Selecting a car fetches its configuration, copies it into the shared UsualParams
 * singleton and restarts the Bluetooth service's connection. initListeners depends on initView
 * having already created the adapter.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.SizeUtils;

import app.network.HttpClient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarListInfo;
import com.dalberix.smartcar.network.entry.CarSelectInfo;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;
import com.dalberix.smartcar.ui.adapter.CarAdapter;

import decoration.SpaceItemDecoration;

import base.BaseActivity;

import listener.CarItemListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChangeCarActivity extends BaseActivity {
    @BindView(2131231113)
    RecyclerView changeCarRv;
    @BindView(2131231112)
    SmartRefreshLayout changeCarRefreshLyt;
    @BindView(2131231170)
    ImageView emptyIv;
    @BindView(2131231750)
    EditText searchedit;
    /**
     * Holds the full result of the last load. The adapter is constructed with this list, and a
     * search replaces the adapter's data with filteredList.
     */
    public List carList;
    /**
     * Reused buffer for search matches, cleared and refilled on each non-empty search text.
     */
    public List filteredList;
    public CarAdapter carAdapter;
    /**
     * Order id read from the launch intent. When it is non-empty, the first list load opens the
     * payment page and then nulls it, so later refreshes do not reopen it.
     */
    public String payOrderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_car;
    }

    @OnClick(2131230827)
    public void onViewClicked() {
        Intent intent = new Intent(this, CarAddWayActivity.class);


        // Started for a result; onActivityResult finishes this screen when the returned result
        // code is 996.
        startActivityForResult(intent, 996);
    }

    @Override
    public void initListeners() {
        searchedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String text = editable.toString();
                    // Both the query and each plate are lowercased with Locale.ROOT, so the match
                    // ignores case whatever the device locale is; for example "ab" matches plate
                    // "XAB12".
                    String targetStr = text.toLowerCase(Locale.ROOT);
                    // 如果输入框为空，显示全部车辆
                    if (TextUtils.isEmpty(text)) {
                        carAdapter.setData(getCarList());
                        carAdapter.notifyDataSetChanged();
                    } else {
                        // 筛选包含输入关键字的车辆信息
                        if (getCarList() != null && getCarList().size() > 0) {
                            getFilteredList().clear();
                            for (int i = 0; i < getCarList().size(); i++) {
                                CarListInfo carInfo = (CarListInfo) getCarList().get(i);
                                // Cars with an empty plate never match a non-empty query.
                                if (!TextUtils.isEmpty(carInfo.getCarno())) {
                                    String carNoLower = carInfo.getCarno().toLowerCase(Locale.ROOT);
                                    if (carNoLower.contains(targetStr)) {
                                        getFilteredList().add(carInfo);
                                    }
                                }
                            }
                            carAdapter.setData(getFilteredList());
                            carAdapter.notifyDataSetChanged();
                        }

                    }

                }

            }
        });


        // Pull-to-refresh and the autoRefresh in onResume both end in loadCarList.
        changeCarRefreshLyt.setOnRefreshListener(this::onRefresh);
        // carAdapter must already exist here; setupRecyclerView creates it from initView.
        carAdapter.setListener(new CarItemHandler(this));
    }

    private void onRefresh(RefreshLayout target) {
        loadCarList();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.select_car);

        // May be null, in which case loadCarList never opens the payment page.
        payOrderId = this.getIntent().getStringExtra(StringDecoder.decode("", ""));

        carList = new ArrayList();
        filteredList = new ArrayList();
        setupRecyclerView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info(StringDecoder.decode("", "") + requestCode + resultCode);
        if (resultCode == 996 && resultCode == 996) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from the add-car or detail screens reloads the
        // list.
        changeCarRefreshLyt.autoRefresh();
    }

    public List getCarList() {
        return carList;
    }

    public CarAdapter getCarAdapter() {
        return carAdapter;
    }

    public List getFilteredList() {
        return filteredList;
    }

    private void openPayPage() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), getString(2131755709));
        // The URL is the payment base, the current token, a separator and the order id, joined in
        // that order.
        String url = Url.pay + UsualParams.getInstance().getToken() + StringDecoder.decode("", "") + payOrderId;
        intent.putExtra(StringDecoder.decode("", ""), url);
        startActivity(intent);
    }

    private void loadCarList() {
        // Clears the old rows before the request so stale cars are not shown while it runs;
        // onCarListLoaded appends into this emptied list.
        carList.clear();
        carAdapter.notifyDataSetChanged();
        HttpClient.get(Url.carList)
                .add(StringDecoder.decode("", ""), searchedit.getText().toString().trim())
                .asPageList(CarListInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(list -> onCarListLoaded(list), (OnError) error -> onCarListError(error));
        // The payment page opens right after the request is sent, not when it completes.
        if (!TextUtils.isEmpty(payOrderId)) {
            openPayPage();
            payOrderId = null;
        }
    }

    /**
     * Blanks the stored car id, logo, contact and IMEI, and drops the Bluetooth link if
     * connectionState is 1, before telling the server. Both callbacks hide the loading indicator
     * that onCheckChanged showed.
     */
    private void clearDefaultCarOf() {
        UsualParams.getInstance().setCarid("");
        UsualParams.getInstance().setLogoUrl("");
        UsualParams.getInstance().setEContact("");
        UsualParams.getInstance().setImei("");
        if (App.getInstance().getBluetoothService() != null
                && App.getInstance().getBluetoothService().connectionState == 1) {
            App.getInstance().getBluetoothService().disconnect();
            App.getInstance().getBluetoothService().closeGatt();
        }
        HttpClient.get(Url.appClearDefaultCar)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> onDefaultCarCleared(result), (OnError) error -> onClearDefaultCarError(error));
    }

    private void setupRecyclerView() {
        carAdapter = new CarAdapter(carList);
        changeCarRv.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10dp of spacing between items, converted to pixels for the current screen.
        changeCarRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10.0F)));
        changeCarRv.setAdapter(carAdapter);
    }

    /**
     * If the deleted car is the current default, the stored id and logo are cleared, and the
     * websocket is closed while App.sActive is set.
     */
    public final void onCarDeleted(CarListInfo info, int position, String result) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(2131755403);
        if (TextUtils.equals(UsualParams.getInstance().getCarid(), info.getCarid())) {
            UsualParams.getInstance().setCarid("");
            UsualParams.getInstance().setLogoUrl("");
            if (App.sActive) {
                App.getInstance().webSocket.close();
            }
        }
        // Removes from the adapter's current data by position and from carList by object. If both
        // are one list, the second removal finds nothing and leaves the list unchanged.
        carAdapter.data.remove(position);
        carList.remove(info);
        carAdapter.notifyDataSetChanged();
    }

    public final void onDeleteError(ErrorInfo info) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(info.getErrMsg());
    }

    /**
     * Shows the loading indicator and sends the car id to the delete endpoint. The position
     * captured when the dialog opened is used later to remove the row.
     */
    public final void deleteCar(CarListInfo info, int position, DialogInterface dialog, int which) {
        showLoading(false);
        HttpClient.get(Url.carDel)
                .add(StringDecoder.decode("", ""), info.getCarid())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> onCarDeleted(info, position, result), (OnError) error -> onDeleteError(error));
    }

    /**
     * Reports an analytics event, then opens the detail screen with the car id and the user's role
     * for that car.
     */
    public final void openCarDetailOf(String carId, int carRole) {
        AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
        Intent intent = new Intent(context, CarAddDetailActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), carId);
        intent.putExtra(StringDecoder.decode("", ""), carRole);
        startActivity(intent);
    }

    /**
     * Looks up the car at this position in the adapter's current data, filtered or full, and puts
     * its plate into the confirmation message. The positive button deletes the car; the negative
     * button only dismisses the dialog.
     */
    public final void showDeleteDialogOf(int position) {
        Object[] args = new Object[1];
        CarListInfo info = carAdapter.data.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(2131755956);
        args[0] = info.getCarno();
        builder.setMessage(getString(2131755364, args)).setNegativeButton(2131755204, (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButton(2131755362, (dialog, which) -> deleteCar(info, position, dialog, which)).create().show();
    }

    public final void onDefaultCarCleared(String result) {
        UsualParams.getInstance().setCtrlWindow(false);
        UsualParams.getInstance().setIfShowAirConditioner(false);
        hideLoading();
    }

    public final void onClearDefaultCarError(ErrorInfo info) {
        hideLoading();
    }

    /**
     * The reported total, not the list size, decides whether the empty image shows. A total of 0
     * shows it and adds nothing.
     */
    public final void onCarListLoaded(PageList list) {
        if (list.getTotal() > 0) {
            carList.addAll(list.getList());
            emptyIv.setVisibility(View.INVISIBLE);
        } else {
            emptyIv.setVisibility(View.VISIBLE);
        }
        changeCarRefreshLyt.finishRefresh();
        carAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the refresh animation on failure as well, and shows the empty image with the error
     * message in a centered toast.
     */
    public final void onCarListError(ErrorInfo info) {
        emptyIv.setVisibility(View.VISIBLE);
        changeCarRefreshLyt.finishRefresh();
        ToastUtils.make().setGravity(17, 0, 0).show(info.getErrMsg());
    }


    /**
     * Receives adapter events by position, where the position indexes the adapter's current data.
     */
    public class CarItemHandler implements CarItemListener {
        private final ChangeCarActivity activity;

        public CarItemHandler(ChangeCarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
            activity.openCarDetailOf(
                    activity.getCarAdapter().data.get(position).getCarid(),
                    activity.getCarAdapter().data.get(position).getCar_role());
        }

        @Override
        public void onItemLongClick(int position) {
            activity.showDeleteDialogOf(position);
        }

        /**
         * Before either branch, shows loading, drops the cached car status and resets any
         * Bluetooth connection. Unchecking clears the default car; checking selects the car at
         * this position.
         */
        @Override
        public void onCheckChanged(int position, boolean isChecked) {
            activity.showLoading(false);

            UsualParams.getInstance().setCarStatus(null);
            if (App.getInstance().getBluetoothService() != null) {
                App.getInstance().getBluetoothService().resetConnection();
            }

            if (!isChecked) {
                activity.clearDefaultCarOf();
                return;
            }
            CarListInfo info = activity.getCarAdapter().data.get(position);
            HttpClient.get(Url.appDefaultCarSelect)
                    .add(StringDecoder.decode("", ""), info.getCarid())


                    .asClass(CarSelectInfo.class)
                    .to(AutoDispose.autoDisposeOnDestroy(activity))
                    .subscribe(result -> applyCarSelection(info, result), (OnError) error -> onSelectError(error));
        }

        /**
         * Copies the selected car's configuration into UsualParams. A window or TCC value of 1
         * becomes true. Car role 0 marks the car as borrowed. The model string is brand, a space
         * and model, for example "X" and "Y" give "X Y".
         */
        public final void applyCarSelection(CarListInfo info, CarSelectInfo result) {
            UsualParams.getInstance().setCtrlWindow(result.getCarinfo().getWinconfig().getCtrl() == 1);
            UsualParams.getInstance().setEnableWindowState(result.getCarinfo().getWinconfig().getState() == 1);
            if (result.getCarinfo().getTcconfig() != null) {
                UsualParams.getInstance().setEnableTccState(result.getCarinfo().getTcconfig().getState() == 1);

            }
            if (result.getCarinfo() != null) {
                UsualParams.getInstance().setCarRole(result.getCarinfo().getCar_role());
            }
            UsualParams.getInstance().setCarid(info.getCarid());
            UsualParams.getInstance().setDevid(info.getDevid());
            UsualParams.getInstance().setCarno(info.getCarno());
            UsualParams.getInstance().setCarModel(info.getBrand() + " " + info.getCar_model());

            UsualParams.getInstance().setCurCarIsBorrow(result.getCarinfo().getCar_role() == 0);
            // A missing device info or Bluetooth code stores an empty key rather than keeping the
            // previous car's key.
            if (result.getDevInfo() != null && result.getDevInfo().getBt_code() != null) {
                UsualParams.getInstance().setDevKey(result.getDevInfo().getBt_code().getKey());
            } else {
                UsualParams.getInstance().setDevKey("");
            }
            if (result.getDevInfo() != null) {
                UsualParams.getInstance().setImei(result.getDevInfo().getDev_name());
                UsualParams.getInstance().setDevType(result.getDevInfo().getType());
            } else {
                UsualParams.getInstance().setImei("");
                UsualParams.getInstance().setDevType("");
            }

            UsualParams.getInstance().setEContact(result.getCarinfo().getE_contact());
            if (TextUtils.isEmpty(result.getCarinfo().getImages_url())) {
                UsualParams.getInstance().setLogoUrl("");
            } else {
                UsualParams.getInstance().setLogoUrl(result.getCarinfo().getImages_url());
            }
            UsualParams.getInstance().setTestMode(false);
            // Stores the service time only when it is positive; otherwise it stores 0.
            if (result.getDevInfo() != null && result.getDevInfo().getService_time() > 0) {
                UsualParams.getInstance().setServiceTime(result.getDevInfo().getService_time());
            } else {
                UsualParams.getInstance().setServiceTime(0);
            }
            // 保存借车信息
            if (result.getBorrowInfo() != null) {
                // 保存车主电话、借车截止时间、借车新权限
                UsualParams.getInstance().setOwnerPhone(result.getBorrowInfo().getOwner_phone());
                UsualParams.getInstance().setBorrowEndTime(result.getBorrowInfo().getEnd_time());
                // Joins the new authority names with a separator and no trailing separator; three
                // names give name1, sep, name2, sep, name3.
                List new_auth_list = result.getBorrowInfo().getNew_auth_list();
                StringBuilder newAuthStr = new StringBuilder();
                if (!new_auth_list.isEmpty()) {
                    for (int i = 0; i < new_auth_list.size(); i++) {
                        newAuthStr.append(((CarSelectInfo.BorrowInfoBean.NewAuthListBean) new_auth_list.get(i)).getName());
                        if (i < new_auth_list.size() - 1) {
                            newAuthStr.append(StringDecoder.decode("", ""));
                        }
                    }
                }

                UsualParams.getInstance().setBorrowNewAuth(newAuthStr.toString());
                // 监测，如果是借的车，没有升级权限，默认关闭自动连接
                if (UsualParams.getInstance().getCarRole() == 0 && !UsualParams.getInstance().isTestMode()) {
                    if (!UsualParams.getInstance().getBorrowNewAuth()
                            .contains(activity.getString(R.string.exclusive_authorization))) {
                        UsualParams.getInstance().setAutoConnectBle(false);
                    }
                }
            } else {
                UsualParams.getInstance().setOwnerPhone("");
                UsualParams.getInstance().setBorrowEndTime("");
                UsualParams.getInstance().setBorrowNewAuth("");
            }

            // Drops the previous car's Bluetooth link if one is connected (state 1).
            if (App.getInstance().getBluetoothService() != null
                    && App.getInstance().getBluetoothService().connectionState == 1) {
                App.getInstance().getBluetoothService().disconnect();
                App.getInstance().getBluetoothService().closeGatt();

            }

            // Runs after the disconnect above, so a fresh scan for the new car's device starts
            // only once connectionState reads other than 1.
            if (App.getInstance().getBluetoothService() != null
                    && App.getInstance().getBluetoothService().connectionState != 1) {
                App.getInstance().getBluetoothService().resetConnection();
                App.getInstance().getBluetoothService().startScan();
            }
            activity.hideLoading();
            activity.getCarAdapter().notifyDataSetChanged();


        }

        /**
         * The status reset and Bluetooth reset from onCheckChanged have already happened; this
         * only hides loading and shows the error.
         */
        public final void onSelectError(ErrorInfo error) {
            activity.hideLoading();
            ToastUtils.make().setGravity(17, 0, 0).show(error.getErrMsg());
        }
    }

    /**
     * Shared handler for the delete dialog's negative button.
     */
    public static void dismissDialog(DialogInterface dialog, int button) {
        dialog.dismiss();
    }


}
