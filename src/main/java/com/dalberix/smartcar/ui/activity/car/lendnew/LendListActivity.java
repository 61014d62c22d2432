/*
 * Shows the current car's lend records and sends a tapped record to a follow-up screen chosen by
 * its invite-accept value. initView binds the plate text and the adapter to the shared shares
 * list, then requests auth info, PKE state and the BLE share count. onResume reloads the list and
 * both share counts each time the screen comes back. Every request is tied to the activity's
 * destroy through AutoDispose, and list results reach the views through nested Runnable tasks on
 * the UI thread. The clear button syncs lend data, then re-runs the PKE request with retry count
 * 1, which is what makes the PKE callbacks hide the spinner and toast.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AuthInfo;
import com.dalberix.smartcar.network.entry.CarLendInfo;
import com.dalberix.smartcar.network.entry.CarLendListInfo;

import app.util.AppConstants;
import app.util.DateUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LendInfoAdapter;

//分享列表、详情
public class LendListActivity extends BaseActivity {
    @BindView(R.id.btnInvite) Button btnInvite;
    @BindView(R.id.btnClear) Button btnClear;
    @BindView(R.id.ivNoShares) ImageView ivNoShares;
    @BindView(R.id.lvShares) ListView lvShares;
    @BindView(R.id.llClear) LinearLayout llClear;
    @BindView(R.id.tvCarLisence) TextView tvCarLisence;

    /**
     * The adapter holds this same list instance. It is cleared before each reload and refilled
     * from the inner list of every page entry, so row positions index straight into it.
     */
    public List shares = new ArrayList<>();
    public LendInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lend_info;
    }

    @Override
    public void initView(Bundle mSavedInstance) {
        getTitleView().setText(R.string.lend_info_nav);

        // The plate text comes from the UsualParams singleton, so it reflects whichever car was
        // selected before this screen opened.
        tvCarLisence.setText(UsualParams.getInstance().getCarno());

        adapter = new LendInfoAdapter(this, shares);
        lvShares.setAdapter(adapter);

        // The auth result is stored in UsualParams, not in this screen's list, so other pages can
        // read it.
        loadAuthInfos();    //保存到UsualParams中
        // Retry count 0 means the PKE callbacks only toggle the clear area's visibility; they show
        // no toast and touch no spinner.
        loadPke(0);
        loadBleShareNum();
    }
    //region 查看授权信息的返回完成保存到UsualParams后的处理
    public static void storeAuthInfos(List result){
        UsualParams.getInstance().setAllAuthInfos(result);
    }
    /**
     * A failure is dropped here, so UsualParams keeps whatever auth list it already held.
     */
    public static void onAuthListError(ErrorInfo error){

    }
    private void loadAuthInfos(){
        HttpClient.get(Url.carAnthDataList)
                  .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                  .asList(AuthInfo.class)//获取当前车辆的授权信息列表
                  .to(AutoDispose.autoDisposeOnDestroy(this))
                  .subscribe(result -> storeAuthInfos((List) result),
                     (OnError) error -> onAuthListError(error));
    }
    //endregion
    @Override
    public void initListeners() {
        lvShares.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index, which relies on the adapter
                // rows being in the same order as shares.
                CarLendInfo shareInfo = (CarLendInfo) shares.get(position);
                if (StringDecoder.decode("", "").equals(shareInfo.getInvite_accept())){
                    // The end time is turned into epoch seconds with a pattern from StringDecoder.
                    // It is only passed on in the no-mobile branch below.
                    final long timestamp = DateUtils.parseEpochSeconds(shareInfo.getEnd_time(), StringDecoder.decode("", ""));
                    final List<AuthInfo> authInfoList = shareInfo.getNew_auth_list();
                    // Holds the string form of every auth value across all auth entries, each one
                    // once.
                    final ArrayList authValues = new ArrayList();
                    //收集去重后的授权值
                    for (int i = 0; i < authInfoList.size(); i++) {
                        List value = authInfoList.get(i).getValue();
                        for (int j = 0; j < value.size(); j++) {
                            if (!authValues.contains(value.get(j).toString())) {
                                authValues.add(value.get(j).toString());
                            }
                        }
                    }
                    LogUtils.info(StringDecoder.decode("", "") + authValues);
                    // If the record has a mobile number, the success page is opened with that
                    // number and the lend id. Otherwise the lend-way page gets the lend id, the
                    // end timestamp and the deduplicated auth values.
                    if (!TextUtils.isEmpty(shareInfo.getMobile())) {
                        final Intent intent = new Intent(LendListActivity.this, LendSuccessActivity.class);
                        intent.putExtra(StringDecoder.decode("", ""), shareInfo.getMobile());
                        intent.putExtra(StringDecoder.decode("", ""), shareInfo.getLendid());
                        startActivity(intent);
                    } else {
                        final Intent bleIntent = new Intent(getHostContext(LendListActivity.this), LendWayActivity.class);
                        bleIntent.putExtra(StringDecoder.decode("", ""), shareInfo.getLendid());
                        bleIntent.putExtra(StringDecoder.decode("", ""), timestamp);
                        bleIntent.putExtra(StringDecoder.decode("", ""), authValues);
                        startActivity(bleIntent);
                    }
                } else if (StringDecoder.decode("", "").equals(shareInfo.getInvite_accept())){
                    Intent jumpIntent = new Intent(getPageContext(LendListActivity.this), LendDetailActivity.class);
                    jumpIntent.putExtra(StringDecoder.decode("", ""), shareInfo);
                    startActivity(jumpIntent);
                }
            }
        });
    }

    //region : methods
    public final void syncLendData() {
        // On success the spinner stays up through the 3-second delay and is hidden only when the
        // retried PKE request finishes.
        showLoading();
        HttpClient.postForm(Url.lend_syncData)
                  .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                  .asClass(String.class)
                  .to(AutoDispose.autoDisposeOnDestroy(this))
                  .subscribe(result -> onSyncSuccess((String) result),
                     (OnError) error -> onSyncError(error));

    }
    public final void onSyncSuccess(String result) {
        // The delay runs on BaseActivity's static handler. After 3000 ms, PkeRetryTask calls
        // loadPke(1).
        BaseActivity.handler.postDelayed(new PkeRetryTask(this), 3000L);
    }
    public final void onSyncError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    /**
     * retryCount is passed unchanged to both callbacks. It is 0 on the initial load and 1 after a
     * sync.
     */
    public final void loadPke(final int retryCount){
        HttpClient.get(Url.lend_getPKE)
                  .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                  .asClass(String.class)
                  .to(AutoDispose.autoDisposeOnDestroy(this))
                  .subscribe(result -> onPkeLoaded(retryCount, (String) result),
                     (OnError) error -> onPkeError(retryCount, error));
    }
    public final void onPkeLoaded(final int retryCount, String result) {
        // The clear area is shown whenever the PKE request succeeds and hidden whenever it fails.
        llClear.setVisibility(View.VISIBLE);
        if (retryCount == 1){   //重试
            hideLoading();
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(StringDecoder.decode("", ""));
        }
    }
    public final void onPkeError(final int retryCount, ErrorInfo error) {
        llClear.setVisibility(View.GONE);
        LogUtils.debug(error.getErrMsg());
        if (retryCount == 1){
            hideLoading();
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(StringDecoder.decode("", ""));
        }
    }

    /**
     * The result goes into the static AppConstants.wirelessShareNum, where other screens can read
     * it. A failure leaves the old value in place.
     */
    public final void loadWirelessShareNum() {
        HttpClient.get(Url.getlendWirelessShareNum)
                  .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                  .asClass(Integer.class)
                  .to(AutoDispose.autoDisposeOnDestroy(this))
                  .subscribe(result -> onLendCountLoaded((Integer) result),
                     (OnError) error -> onWirelessShareNumError(error));
    }
    public static void onLendCountLoaded(Integer result) {
        AppConstants.wirelessShareNum = result;
        LogUtils.info(StringDecoder.decode("", "") + AppConstants.wirelessShareNum);
    }
    public static void onWirelessShareNumError(ErrorInfo error) {

    }

    /**
     * This runs from both initView and onResume, and each result overwrites the static
     * AppConstants.bleShareNum.
     */
    public final void loadBleShareNum(){
        HttpClient.get(Url.ble_sharenum)
                  .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                  .asClass(Integer.class)
                  .to(AutoDispose.autoDisposeOnDestroy(this))
                  .subscribe(result -> onBleShareNumLoaded((Integer) result),
                     (OnError) error -> onBleShareNumError(error));
    }
    public static void onBleShareNumLoaded(Integer result) {
        AppConstants.bleShareNum = result;
    }
    public static void onBleShareNumError(ErrorInfo error) {

    }

    /**
     * Clearing shares and notifying the adapter before the request removes the old rows during
     * loading. It also keeps ListApplyTask, which only appends, from duplicating records.
     */
    private void loadLendList() {
        showLoading();
        shares.clear();
        adapter.setItems(shares);
        adapter.notifyDataSetChanged();
        HttpClient.get(Url.carLendList)
                  .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                  .asPageList(CarLendListInfo.class)
                  .to(AutoDispose.autoDisposeOnDestroy(this))
                  .subscribe(result -> onLendListLoaded((PageList) result),
                     (OnError) error -> showListError(error));
    }

    public final void onLendListLoaded(PageList result) {
        // Hands the page result to ListLoadTask on the UI thread.
        runOnUiThread(new ListLoadTask(this, result));
    }

    /**
     * These static accessors let the static nested tasks and the click listener reach instance
     * state. getHostContext and getPageContext both return the same context field.
     */
    public static LendInfoAdapter getAdapter(LendListActivity activity){
        return activity.adapter;
    }
    public static List getShares(LendListActivity activity){
        return activity.shares;
    }
    public static Context getHostContext(LendListActivity activity){
        return activity.context;
    }
    public static Context getPageContext(LendListActivity activity){
        return activity.context;
    }
    public static void retryLoadPke(LendListActivity activity, int retryCount){
        activity.loadPke(retryCount);
    }

    public final void showListError(ErrorInfo error) {
        // The error is shown on the UI thread by hiding the spinner, showing the empty-list image
        // and toasting the message.
        runOnUiThread(new ErrorToastTask(this, error));
    }
    //endregion

    @Override
    public void handleMessage(Message msg) {
    }

    //region : Ui Interaction
    @OnClick({R.id.btnInvite, R.id.btnClear})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnInvite:    //跳转到分享设置页
                startActivity(new Intent(context, LendSettingActivity.class));
                break;
            case R.id.btnClear:     //清理钥匙
                syncLendData();
                break;
        }
    }
    //endregion

    //region : lifecycle
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made on the setting or detail pages once the
        // user comes back.
        loadLendList();
        loadWirelessShareNum();
        loadBleShareNum();
    }
    //endregion

    //加载列表完成后的处理
    private static class ListLoadTask implements Runnable{
        /**
         * Holds the activity and the page result until the apply step runs.
         */
        private final LendListActivity activity;
        private final PageList            list;

        ListLoadTask(LendListActivity activity, PageList list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public void run() {
            // Because this already runs on the UI thread, runOnUiThread runs ListApplyTask at once
            // instead of queueing it.
            activity.runOnUiThread(new ListApplyTask(this));
        }
    }
    //apply加载到列表中的数据
    private static class ListApplyTask implements Runnable{
        private final ListLoadTask loadTask;

        ListApplyTask(ListLoadTask loadTask){
            this.loadTask = loadTask;
        }

        @Override
        public void run() {
            loadTask.activity.hideLoading();
            // The empty image depends on the page total, not on how many records the inner lists
            // hold.
            if (loadTask.list.getTotal() > 0) {
                final List<CarLendListInfo> lendList = (List<CarLendListInfo>) loadTask.list.getList();
                // Each page entry carries its own inner record list, and all of them are appended
                // in order. For example, entries with 2 and 3 records give 5 rows.
                for (final CarLendListInfo temp : lendList) {
                    getShares(loadTask.activity).addAll(temp.getList());
                }
                loadTask.activity.ivNoShares.setVisibility(View.GONE);
            } else {
                loadTask.activity.ivNoShares.setVisibility(View.VISIBLE);
            }

            // The adapter is given the same shares list again and then notified, so the view
            // redraws with the appended rows.
            getAdapter(loadTask.activity).setItems(getShares(loadTask.activity));
            getAdapter(loadTask.activity).notifyDataSetChanged();
        }
    }
    private static class ErrorToastTask implements Runnable{
        private final LendListActivity activity;
        private final ErrorInfo        info;

        ErrorToastTask(LendListActivity activity, ErrorInfo info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public void run() {
            activity.hideLoading();
            activity.ivNoShares.setVisibility(View.VISIBLE);
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(info.getErrMsg());
        }
    }
    private static class PkeRetryTask implements Runnable{
        private final LendListActivity activity;

        PkeRetryTask(LendListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Retry count 1 makes the PKE callbacks hide the spinner left up by syncLendData and
            // show a toast.
            retryLoadPke(activity, 1);
        }
    }
}
