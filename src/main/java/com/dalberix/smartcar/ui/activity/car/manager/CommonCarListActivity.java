/*
 * Shows the current car's task list. On every resume the refresh layout is told to auto-refresh,
 * its refresh callback loads the list from the server, and the result replaces the contents of
 * taskList, the list the adapter was built from. Row callbacks from the adapter index into the
 * same taskList, either to open a detail screen for that task or to post a start request whose
 * success updates the task's status in place. initView must run before initListeners, since the
 * listeners are attached to taskAdapter, which initView creates. Network subscriptions are tied to
 * this activity's destruction through AutoDispose.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.rx.autodispose.LifecycleObservable;
import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarTaskListInfo;
import com.dalberix.smartcar.ui.adapter.CarTaskAdapter;

import java.util.ArrayList;
import java.util.List;

import listener.CarItemListener;

public class CommonCarListActivity extends BaseActivity {
    //列表控件
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //列表刷新控件
    @BindView(R.id.refresh_lyt)
    SmartRefreshLayout refreshLyt;
    //无任务图标
    @BindView(R.id.empty_iv)
    ImageView emptyIv;

    //列表适配器
    public CarTaskAdapter taskAdapter;
    //列表数据
    public List<CarTaskListInfo> taskList;

    //布局文件
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    //设置刷新和列表事件
    @Override
    public void initListeners() {
        //刷新事件
        refreshLyt.setOnRefreshListener(layout -> onRefreshRequested(layout));
        //列表条目的相关事件
        taskAdapter.setListener(new CarItemListener() {
            // pos is used as an index into taskList, so the adapter's positions must match that
            // list's order; isUpload picks the 1 or 0 flag sent to the server.
            @Override
            public void onCheckChanged(int pos, boolean isUpload) {
                //开始任务
                startTask(pos, isUpload);
            }

            @Override
            public void onItemClick(int pos) {
                //打开任务详情
                openTaskDetail(pos);
            }

            // Long presses are accepted but do nothing.
            @Override
            public void onItemLongClick(int pos) {
            }
        });
    }

    //初始化数据
    @Override
    public void initView(Bundle savedInstanceState) {
        //设置标题
        getTitleView().setText(R.string.car_task_list);
        //任务列表实例化
        taskList = new ArrayList<>();
        //填充列表
        initList();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    //开始任务请求服务器
    private void startTask(int pos, boolean isUpload) {
        //展示等待弹窗
        showLoading(false);
        //任务信息
        CarTaskListInfo taskInfo = taskList.get(pos);
        //请求开始任务接口
        ((LifecycleObservable) HttpClient.postForm(Url.carTaskStart).add(StringDecoder.decode("", ""), taskInfo.getStartId()).add(StringDecoder.decode("", ""), isUpload ? 1 : 0)
                .asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(rep -> onStartTaskSuccess(taskInfo, isUpload, (String) rep),
                        (OnError) (error) -> onStartTaskError(error));
    }

    //填充列表
    private void initList() {
        //实例化任务列表适配器
        taskAdapter = new CarTaskAdapter(taskList);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置列表适配器
        recyclerView.setAdapter(taskAdapter);
    }

    //开始任务成功
    private void onStartTaskSuccess(CarTaskListInfo info, boolean isUpload, String rep) {
        //隐藏等待弹窗
        hideLoading();
        // The stored status mirrors the flag that was sent: isUpload true posted 1 and now sets
        // status 1, while false posts and sets 0. info is the element taken from taskList, so the
        // list sees the change, but no adapter notification is made here.
        info.setStatus(isUpload ? 1 : 0);
        //弹窗提示
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.car_task_start_success);
    }

    //开始任务失败
    private void onStartTaskError(ErrorInfo error) {
        // Both outcomes of startTask close the dialog that startTask opened with showLoading.
        hideLoading();
        // Redraws every row from taskList, whose status the failed request left untouched.
        taskAdapter.notifyDataSetChanged();
        //弹窗提示
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    //下拉刷新
    private void onRefreshRequested(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // The layout argument is ignored; loadTaskList's callbacks end the refresh through
        // refreshLyt.
        loadTaskList();
    }

    //任务列表条目点击事件，打开任务详情
    private void openTaskDetail(int pos) {
        // pos must be a valid index into taskList; the selected task object itself is put into the
        // intent for CarTaskDetailActivity.
        CarTaskListInfo taskInfo = taskList.get(pos);
        Intent intent = new Intent(CommonCarListActivity.this, CarTaskDetailActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), taskInfo);
        startActivity(intent);
    }


    //加载任务列表
    private void loadTaskList() {
        ((LifecycleObservable) HttpClient.get(Url.carTaskList).add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), 1).add(StringDecoder.decode("", ""), -1).asPageList(CarTaskListInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(list -> onTaskListLoaded((PageList<CarTaskListInfo>) list),
                        (OnError) (error) -> onTaskListError(error));
    }


    //加载任务列表成功
    public final void onTaskListLoaded(PageList<CarTaskListInfo> list) {
        // Clearing first makes each load replace the list instead of appending to it, so a load
        // with total 0 leaves the list empty.
        taskList.clear();
        // The branch is chosen by the server's total, not by the size of the returned page.
        if (list.getTotal() > 0) {
            taskList.addAll(list.getList());
            // INVISIBLE hides the icon but keeps its space in the layout.
            emptyIv.setVisibility(View.INVISIBLE);
        } else {
            //无任务
            emptyIv.setVisibility(View.VISIBLE);
        }
        // Runs on success and on failure alike, stopping the refresh indicator started by
        // autoRefresh or a pull.
        refreshLyt.finishRefresh();
        taskAdapter.notifyDataSetChanged();
    }

    //加载任务列表失败
    public final void onTaskListError(ErrorInfo error) {
        refreshLyt.finishRefresh();
        // On failure taskList keeps whatever the previous load put in it.
        taskAdapter.notifyDataSetChanged();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener set in initListeners, so the list reloads each
        // time the activity returns to the foreground, for example after the detail screen closes.
        refreshLyt.autoRefresh();
    }
}
