/*
 * Shows the current user's car-lending records in a pull-to-refresh list. Every resume triggers a
 * refresh, which clears the list and fetches a page list from the server. Each group in the page
 * is then flattened into one list that the adapter shares. A tap opens the record for editing, a
 * long press asks to delete it, and the add view opens an empty edit screen. Network callbacks
 * reach instance methods through static forwarders and update the shared list, the empty image and
 * the refresh indicator.
 */
package com.dalberix.smartcar.ui.activity.car.lend;

import app.rx.autodispose.AutoDispose;
import app.rx.autodispose.LifecycleObservable;

import com.blankj.utilcode.util.SizeUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.network.HttpClient;
import app.network.HttpParamRequest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.CarLendInfo;
import com.dalberix.smartcar.network.entry.CarLendListInfo;
import com.dalberix.smartcar.ui.adapter.CarLendAdapter;

import app.util.LogUtils;

import decoration.SpaceItemDecoration;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import listener.CarItemListener;

public class CarLendListActivity extends BaseActivity {
    /**
     * It is built around lendList itself, not a copy, so any change to lendList shows up after
     * notifyDataSetChanged.
     */
    public CarLendAdapter adapter;

    @BindView(2131231008)
    RecyclerView carLendListRv;

    @BindView(2131230988)
    ImageView emptyIv;
    /**
     * This holds one entry per visible row. Positions from the adapter callbacks index straight
     * into it.
     */
    public List<CarLendInfo> lendList;

    @BindView(2131231012)
    SmartRefreshLayout refreshLyt;

    /**
     * These static forwarders let the lambdas and the anonymous listener reach the activity's
     * methods. Each one does nothing but delegate.
     */
    public static void deliverLendList(CarLendListActivity carLendListActivity, PageList pageList) {
        carLendListActivity.onLendListLoaded(pageList);
    }

    public static void deliverDelSuccess(CarLendListActivity carLendListActivity, DialogInterface dialogInterface, int i, String str) {
        carLendListActivity.onDelSuccess(dialogInterface, i, str);
    }

    public static void callShowDeleteDialog(CarLendListActivity carLendListActivity, int i) {
        carLendListActivity.showDeleteDialog(i);
    }

    public static List getLendList(CarLendListActivity carLendListActivity) {
        return carLendListActivity.lendList;
    }

    public static void callOpenEditActivity(CarLendListActivity carLendListActivity, CarLendInfo carLendInfo) {
        carLendListActivity.openEditActivity(carLendInfo);
    }

    /**
     * It lays the rows out in a vertical linear list with 10 dp of spacing. It needs lendList to
     * be non-null already, because the adapter is handed that reference.
     */
    private void initRecyclerView() {
        CarLendAdapter carLendAdapter = new CarLendAdapter(this.lendList);
        this.adapter = carLendAdapter;
        this.carLendListRv.setLayoutManager(new LinearLayoutManager(this));
        this.carLendListRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10.0f)));
        this.carLendListRv.setAdapter(carLendAdapter);
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public int getLayoutId() {
        return 2131427373;
    }

    @Override
    public void initListeners() {
        // This needs the adapter, which initView creates, to exist already.
        this.refreshLyt.setOnRefreshListener(target -> onRefresh(target));
        this.adapter.setListener(new CarItemListener() {
            @Override
            public void onItemClick(int i) {
                CarLendListActivity carLendListActivity = CarLendListActivity.this;
                // The tapped position selects the record that is passed to the edit screen.
                CarLendListActivity.callOpenEditActivity(carLendListActivity, (CarLendInfo) CarLendListActivity.getLendList(carLendListActivity).get(i));
            }

            @Override
            public void onItemLongClick(int i) {
                CarLendListActivity.callShowDeleteDialog(CarLendListActivity.this, i);
            }

            @Override
            public void onCheckChanged(int i, boolean z) {
            }
        });
    }

    @Override
    public void initView(Bundle bundle) {
        getTitleView().setText(2131755249);
        // The list must be created before initRecyclerView, which hands this same instance to the
        // adapter.
        this.lendList = new ArrayList<>();
        initRecyclerView();
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This refreshes on every resume, including the return from the edit screen, so added or
        // changed records appear without using the activity result.
        this.refreshLyt.autoRefresh();
    }

    @OnClick
    public void onViewClicked() {
        // It starts the edit screen with no record extra, unlike openEditActivity, so it opens
        // empty for a new record.
        startActivityForResult(new Intent(this, CarLendEditActivity.class), 20230922);
    }

    public final void onRefresh(RefreshLayout target) {
        loadLendList();
    }

    public final void onLendListLoaded(PageList pageList) {
        // The server total decides between showing rows and showing the empty image. Each
        // CarLendListInfo carries its own list, and all of them are appended in order. Example:
        // two groups holding 2 and 1 records give lendList three entries.
        if (pageList.getTotal() > 0) {
            for (CarLendListInfo carLendListInfo : (List<CarLendListInfo>) pageList.getList()) {
                this.lendList.addAll(carLendListInfo.getList());
            }
            // 4 is View.INVISIBLE, so the empty image still takes up its layout space. 0 in the
            // other branch makes it visible.
            this.emptyIv.setVisibility(4);
        } else {
            this.emptyIv.setVisibility(0);
        }
        // The refresh indicator is stopped on success and in onListError alike, so the spinner
        // never stays running after a response.
        this.refreshLyt.finishRefresh();
        this.adapter.notifyDataSetChanged();
    }

    public final void onListError(ErrorInfo errorInfo) {
        this.emptyIv.setVisibility(0);
        this.refreshLyt.finishRefresh();
        ToastUtils.make().setGravity(17, 0, 0).show(errorInfo.getErrMsg());
    }

    public final void onDelSuccess(DialogInterface dialogInterface, int i, String str) {
        hideLoading();
        dialogInterface.dismiss();
        ToastUtils.make().setGravity(17, 0, 0).show(2131755403);
        // Removes the row at the position captured when the delete dialog was opened, then
        // redraws.
        this.lendList.remove(i);
        this.adapter.notifyDataSetChanged();
    }

    public final void onDeleteError(ErrorInfo errorInfo) {
        hideLoading();
        LogUtils.debug(errorInfo.getErrMsg());
        ToastUtils.make().setGravity(17, 0, 0).show(errorInfo.getErrMsg());
    }

    /**
     * Posts the record's lend id as a form field. A String response goes to onDelSuccess with the
     * dialog and position, so the dialog stays open until the server answers. A failure goes to
     * onDeleteError and leaves the list unchanged.
     */
    public final void deleteLendRecord(CarLendInfo carLendInfo, int i, DialogInterface dialogInterface, int i2) {
        ((LifecycleObservable) ((HttpParamRequest) HttpClient.postForm(Url.delLendCarRecord).add(StringDecoder.decode("", ""), carLendInfo.getLendid())).asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(obj -> deliverDelSuccess(this, dialogInterface, i, (String) obj), (OnError) errorInfo -> onDeleteError(errorInfo));
    }

    public final void openEditActivity(CarLendInfo carLendInfo) {
        Intent intent = new Intent(this.context, CarLendEditActivity.class);
        // The whole record goes along as an intent extra, so the edit screen starts from its
        // current values.
        intent.putExtra(StringDecoder.decode("", ""), carLendInfo);
        startActivity(intent);
    }

    public final void loadLendList() {
        // Clearing first, and notifying at once, stops a reload from appending a second copy of
        // the rows. It also keeps the adapter from showing positions that are about to change.
        this.lendList.clear();
        this.adapter.notifyDataSetChanged();
        ((LifecycleObservable) HttpClient.get(Url.carLendList).asPageList(CarLendListInfo.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(obj -> deliverLendList(this, (PageList) obj), (OnError) errorInfo -> onListError(errorInfo));
    }

    public final void showDeleteDialog(int i) {
        // The message is filled with the record's car number and mobile. Only the positive button
        // sends the delete request, and the negative button just dismisses.
        CarLendInfo carLendInfo = this.lendList.get(i);
        new AlertDialog.Builder(this).setTitle(2131755956)
                .setMessage(getString(2131755365, new Object[]{carLendInfo.getCarno(), carLendInfo.getMobile()}))
                .setNegativeButton(2131755204, (dialogInterface, which) -> dismissDialog(dialogInterface, which))
                .setPositiveButton(2131755362, (dialogInterface, which) -> deleteLendRecord(carLendInfo, i, dialogInterface, which))
                .create().show();
    }
}
