/*
 * Lists the current car's scheduled start tasks in a pull-to-refresh RecyclerView. Every onResume
 * starts a refresh, so the list reloads after returning from the detail screen. Each load replaces
 * the contents of taskList in place, and each task's weekday text is parsed first into a list of
 * integers that the detail screen uses. Tapping a row opens its detail screen, a long press offers
 * delete, and toggling a row posts its new status. The adapter shares taskList, so every change
 * ends with notifyDataSetChanged.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import base.BaseActivity;
import app.dialog.BottomButtonDialog;
import app.network.HttpClient;
import app.rx.autodispose.AutoDispose;
import app.strings.StringDecoder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarTaskListInfo;
import com.dalberix.smartcar.network.entry.WeekdaysInfo;
import com.dalberix.smartcar.ui.adapter.CarTaskAdapter;
import com.dalberix.smartcar.ui.view.WarningDialog;

import java.util.ArrayList;
import java.util.List;

public class CarTaskListActivity extends BaseActivity {


    @BindView(R.id.emptyIv)
    ImageView emptyIv;
    @BindView(R.id.refreshLyt)
    SmartRefreshLayout refreshLyt;
    @BindView(R.id.carTaskRv)
    RecyclerView carTaskRv;
    /**
     * Handed to the adapter as one object; it is only cleared, filled or shrunk in place
     * afterward, so the adapter always reads this same list.
     */
    public List taskList;
    public CarTaskAdapter adapter;


    /**
     * taskList must already exist, because the adapter keeps the list object it is given.
     */
    private void initAdapter() {
        adapter = new CarTaskAdapter(taskList);
        carTaskRv.setLayoutManager(new LinearLayoutManager(this) );
        carTaskRv.setAdapter(adapter);
    }

    private void loadTaskList() {
        HttpClient.get(Url.carTaskList)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), -1)
                .asPageList(CarTaskListInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> onListLoaded((PageList) result), (OnError) error -> onListError(error));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadTaskList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_task;
    }

    @Override
    public void initListeners() {
        refreshLyt.setOnRefreshListener(this::onRefresh);
        // Each callback's int is used as a position in taskList by the methods it calls.
        adapter.setListener(new listener.CarItemListener() {
            @Override
            public void onItemClick(int i) {
                openTaskDetail(i);
            }

            @Override
            public void onItemLongClick(int carId) {
                showItemMenu(carId);
            }

            @Override
            public void onCheckChanged(int i, boolean checked) {
                setTaskStatus(i, checked);
            }
        });
    }

    @Override
    public void initView(Bundle bundle) {
        getTitleView().setText(R.string.car_task_starter);
        // A warning dialog appears each time this screen is created.
        new WarningDialog(this).show();
        taskList = new ArrayList<>();
        initAdapter();


    }

    @Override
    public void handleMessage(Message msg) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_car_task_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_add_task) {
            return super.onOptionsItemSelected(item);
        }
        Intent intent = new Intent(this, CarTaskDetailActivity.class);
        startActivity(intent);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen triggers onRefresh and reloads the full list.
        refreshLyt.autoRefresh();
    }

    public final void showItemMenu(int carId) {
        BottomButtonDialog bottomDialog = new BottomButtonDialog(this);
        // The dialog's second button deletes the long-pressed task.
        bottomDialog.setSecondClickListener(v -> onMenuDeleteClick(bottomDialog, carId, v));
        bottomDialog.show4();
    }

    public final void onMenuDeleteClick(BottomButtonDialog bottomButtonDialog, int carId, View v) {
        bottomButtonDialog.dismissIfShowing();
        deleteTask(carId);
    }

    private void deleteTask(int carId) {
        showLoading(false);
        // carId is used as a position in taskList; the task's startId identifies it on the server.
        CarTaskListInfo taskInfo = (CarTaskListInfo) taskList.get(carId);
        HttpClient.postForm(Url.carTaskDelete)
                .add(StringDecoder.decode("", ""), taskInfo.getStartId())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> onDeleteSuccess(carId, (String) result), (OnError) error -> onDeleteError(error));
    }

    public final void onDeleteSuccess(int carId, String result) {
        hideLoading();
        // carId is an int, so this is List.remove(int) and removes by position, not by value.
        taskList.remove(carId);
        adapter.notifyDataSetChanged();
        ToastUtils.make().setGravity( Gravity.CENTER, 0, 0).show(R.string.delete_task_success);
    }

    public final void onDeleteError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity( Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    private void openTaskDetail(int carId) {
        CarTaskListInfo taskInfo = (CarTaskListInfo) taskList.get(carId);
        Intent intent = new Intent(this, CarTaskDetailActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), taskInfo);
        startActivity(intent);
    }

    /**
     * Sends 1 for on and 0 for off; the local status changes only after the server accepts.
     */
    private void setTaskStatus(int carId, boolean isOpen) {
        showLoading(false);
        CarTaskListInfo taskInfo = (CarTaskListInfo) taskList.get(carId);
        HttpClient.postForm(Url.carTaskStart)
                .add(StringDecoder.decode("", ""), taskInfo.getStartId())
                .add(StringDecoder.decode("", ""), isOpen ? 1 : 0)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> onStatusSuccess(taskInfo, isOpen, (String) result), (OnError) error -> onStatusError(error));
    }

    public final void onStatusSuccess(CarTaskListInfo taskInfo, boolean isOpen, String result) {
        hideLoading();
        // Only the model changes here; the adapter is not notified.
        taskInfo.setStatus(isOpen ? 1 : 0);
        ToastUtils.make().setGravity( Gravity.CENTER, 0, 0).show(R.string.set_success);
    }

    public final void onStatusError(ErrorInfo error) {
        hideLoading();
        // Rebinding rows from the unchanged status makes each row show the stored state again
        // after a failed change.
        adapter.notifyDataSetChanged();
        ToastUtils.make().setGravity( Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }


    /**
     * Clearing first means a reload replaces the list rather than appending to it. A total of 0
     * leaves it empty and shows the empty image, and the refresh spinner stops in both cases.
     */
    public final void onListLoaded(PageList result) {
        taskList.clear();
        if (result.getTotal() > 0) {
            processWeekdays(result);
            taskList.addAll(result.getList());
            emptyIv.setVisibility(View.INVISIBLE);
        } else {
            emptyIv.setVisibility(View.VISIBLE);
        }
        refreshLyt.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    public final void onListError(ErrorInfo error) {
        // The list is left untouched, so rows from the last good load stay visible.
        refreshLyt.finishRefresh();
        adapter.notifyDataSetChanged();
        ToastUtils.make().setGravity( Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    /**
     * Runs before addAll and mutates each bean in place. Entries whose weekday text is empty or
     * lacks the marker substring are skipped and keep their current weekdays list. The others are
     * parsed by Gson into WeekdaysInfo items, and each item's key becomes one Integer in the new
     * list.
     */
    private void processWeekdays(PageList result) {
        for (Object o : ((PageList) result).getList()) {
            CarTaskListInfo bean = (CarTaskListInfo) o;
            String weekdays = bean.getWeekdays();
            if (TextUtils.isEmpty(weekdays) || !weekdays.contains(StringDecoder.decode("", "")) ) {
                continue;
            }
            List<WeekdaysInfo> weekdaysInfoList = (List<WeekdaysInfo>) com.blankj.utilcode.util.GsonUtils.fromJson(weekdays, new TypeToken<List<WeekdaysInfo>>() {
            }.getType());
            ArrayList<Integer> weekdaysList = new ArrayList<>();
            for (Object it : weekdaysInfoList) {
                weekdaysList.add(Integer.valueOf(((WeekdaysInfo) it).getKey()));
            }
            bean.setWeekdaysList(weekdaysList);
        }
    }

}
