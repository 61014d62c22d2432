/*
 * Shows the car's task list in a pull-to-refresh swipe list and lets the user toggle, open, add or
 * delete tasks, keeping the list in step with the server. Each refresh, which is also triggered on
 * every resume, fetches the tasks, turns their weekday JSON into integer lists and refills
 * taskList, the list the adapter was built over. Row toggles, taps and confirmed swipe deletes
 * reach the activity through the static invoke helpers. Server calls are tied to the activity's
 * destroy through AutoDispose, and a loading overlay covers the toggle and delete requests.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.TitleMessageDialog;
import app.dialog.ClassicRefreshHeader;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;

import app.network.HttpClient;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import decoration.SpaceItemDecoration;

import base.BaseActivity;

import listener.CarItemListener;

import app.strings.StringDecoder;

import app.rx.autodispose.AutoDispose;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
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

/**
 * Needed because taskList is a raw List, so every read is an unchecked cast to CarTaskListInfo and
 * the page response is cast to PageList<CarTaskListInfo>.
 */
@SuppressWarnings("unchecked")
public class CarPreStartListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout emptyll;
    @BindView(R.id.btn_add_prestart)
    Button btn_add_prestart;

    /**
     * The same list object is handed to the adapter in setupRecyclerView; loads and deletes change
     * it in place and then notify the adapter.
     */
    public List taskList;
    public CarTaskAdapter adapter;
    public ClassicRefreshHeader refreshHeader;
    public SwipeMenuCreator swipeMenuCreator;
    public OnItemMenuClickListener itemMenuClickListener;

    /**
     * The swipe-menu lambdas are built here so they exist before initView installs them on the
     * list.
     */
    public CarPreStartListActivity() {
        swipeMenuCreator = (leftMenu, rightMenu, position) -> createSwipeMenu(leftMenu, rightMenu, position);
        itemMenuClickListener = (bridge, adapterPosition) -> onItemMenuClick(bridge, adapterPosition);
    }

    /**
     * Static entry points that let the row listener and DeleteConfirmListener reach the activity's
     * actions.
     */
    public static void invokeStartTask(CarPreStartListActivity activity, int position, boolean isStartTask) {
        activity.startTask(position, isStartTask);
    }

    public static void invokeOpenDetail(CarPreStartListActivity activity, int position) {
        activity.openTaskDetail(position);
    }

    public static void invokeDeleteTask(CarPreStartListActivity activity, int position) {
        activity.deleteTask(position);
    }

    @Override
    public int getLayoutId() {
        return 2131427377;
    }

    /**
     * Uses adapter, so setupRecyclerView (called from initView) must already have run, otherwise
     * setListener is called on a null adapter.
     */
    @Override
    public void initListeners() {
        // 设置刷新监听
        refreshLayout.setOnRefreshListener(target -> onRefresh(target));

        adapter.setListener(new CarItemListener() {
            @Override
            public void onItemClick(int position) {
                invokeOpenDetail(CarPreStartListActivity.this, position);
            }

            @Override
            public void onItemLongClick(int position) {}

            // A row's check toggle sends the new state to the server at once; if that fails,
            // onStartError redraws the rows.
            @Override
            public void onCheckChanged(int position, boolean isChecked) {
                invokeStartTask(CarPreStartListActivity.this, position, isChecked);
            }
        });
        btn_add_prestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with no task extra, unlike openTaskDetail, which passes
                // the tapped task.
                startActivity(new Intent(CarPreStartListActivity.this, CarTaskDetailActivity.class));
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(2131755112);

        // The warning dialog is shown every time initView runs, before the list is set up.
        WarningDialog dialog = new WarningDialog(this);
        dialog.show();

        // Created before setupRecyclerView so that the adapter is built over this list.
        taskList = new ArrayList<>();

        // 下拉刷新头部
        refreshHeader = new ClassicRefreshHeader(this);
        refreshHeader.setLastUpdateTime(UsualParams.getInstance().getMsgUpdateTime());
        refreshLayout.setRefreshHeader(refreshHeader);

        // 设置列表滑动菜单
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setOnItemMenuClickListener(itemMenuClickListener);

        // 初始化列表
        setupRecyclerView();
    }


    @Override
    public void handleMessage(Message msg) {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131492865, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu's add item does the same as btn_add_prestart.
            case R.id.addCar:
                startActivity(new Intent(CarPreStartListActivity.this, CarTaskDetailActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so the list is reloaded from the server every
        // time the screen returns, for example after coming back from the detail screen.
        refreshLayout.autoRefresh();
    }



    // ================================== 回调 start =================================

    private void onRefresh(RefreshLayout target) {
        loadTaskList();
    }

    // ================================== 回调 end =================================



    // ================================== 业务 start =================================

    public final void deleteTask(int position) {
        showLoading(false);
        CarTaskListInfo pepsConfina = (CarTaskListInfo) taskList.get(position);
        // The form carries the task's startId; AutoDispose disposes the request when the activity
        // is destroyed, so neither callback runs after that.
        HttpClient.postForm(Url.carTaskDelete)
                .add(StringDecoder.decode("", ""), pepsConfina.getStartId())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(response -> onDeleteSuccess(position, response),
                        (OnError) error -> CarPreStartListActivity.this.onDeleteError(error));
    }

    public final void onDeleteSuccess(int position, String vehicle) {
        hideLoading();
        // position is an int, so this is List.remove(int), which drops the element at that index
        // rather than an equal object.
        taskList.remove(position);
        adapter.notifyDataSetChanged();
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(2131755403);
    }

    public final void onDeleteError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(errorInfo.getErrMsg());
    }

    /**
     * Sends the task's startId plus 1 to start or 0 to stop; unchecking a row, for example, posts
     * 0.
     */
    public final void startTask(int position, boolean isStartTask) {
        showLoading(false);
        CarTaskListInfo startTaskData = (CarTaskListInfo) taskList.get(position);
        HttpClient.postForm(Url.carTaskStart)
                .add(StringDecoder.decode("", ""), startTaskData.getStartId())
                .add(StringDecoder.decode("", ""), isStartTask ? 1 : 0)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(response -> onStartSuccess(startTaskData, isStartTask, response),
                        (OnError) error -> CarPreStartListActivity.this.onStartError(error));
    }

    public final void onStartSuccess(CarTaskListInfo data, boolean isStartTask, String vehicle) {
        hideLoading();
        // Only the model's status changes and nothing is redrawn, since the row's toggle that
        // triggered this call already shows the chosen state.
        data.setStatus(isStartTask ? 1 : 0);
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(2131755334);
    }

    public final void onStartError(ErrorInfo errorInfo) {
        hideLoading();
        // Rebinds every row from the model, whose status was left unchanged, so a toggle that
        // failed on the server is drawn again from the stored status.
        adapter.notifyDataSetChanged();
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(errorInfo.getErrMsg());
    }

    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // Adds one item on the right side of every row, with full row height (-1 is MATCH_PARENT)
        // and a width taken from a dimension resource.
        int width = getResources().getDimensionPixelSize(2131100290);
        rightMenu.addMenuItem(new SwipeMenuItem(this)
                .setBackground(2131034331)
                .setText(2131755397)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1));
    }

    private void onItemMenuClick(SwipeMenuBridge bridge, int adapterPosition) {
        // The menu is closed before any dialog opens so the row is not left swiped open.
        bridge.closeMenu();

        int position = bridge.getPosition();
        int direction = bridge.getDirection();
        // Direction -1 is the right-hand menu in this library, and position 0 is the only item
        // createSwipeMenu adds there; every other combination is ignored.
        if (direction == -1 && position == 0) {
            TitleMessageDialog dialog = new TitleMessageDialog(this);
            dialog.getTitleView().setText(2131755366);
            // Deletion happens only once the dialog is confirmed, with DeleteConfirmListener
            // calling deleteTask with this adapter position.
            dialog.setListener(new DeleteConfirmListener(this, adapterPosition));
            dialog.show();
        }
    }

    private void setupRecyclerView() {
        adapter = new CarTaskAdapter(taskList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10.0F)));
        mRecyclerView.setAdapter(adapter);
        // The list is still empty at this point; rows appear once the first refresh completes.
        adapter.notifyDataSetChanged();
    }

    public final void onTaskListLoaded(PageList<CarTaskListInfo> taskListInfos) {
        // The old items are cleared only on success, so a failed load in onTaskListError leaves
        // them on screen.
        taskList.clear();
        // Emptiness is judged by getTotal, not by the size of the returned list: with a total of 0
        // nothing is added and the placeholder is shown, and otherwise INVISIBLE hides it while
        // keeping its layout space.
        if (taskListInfos.getTotal() > 0) {
            // Weekday lists are filled in before the items join taskList, so the adapter binds
            // them already parsed.
            parseWeekdays(taskListInfos);
            taskList.addAll(taskListInfos.getList());
            emptyll.setVisibility(View.INVISIBLE);
        } else {
            emptyll.setVisibility(View.VISIBLE);
        }

        // Also called on the error path, so the refresh header stops in both cases.
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    public final void onTaskListError(ErrorInfo errorInfo) {
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();

        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(errorInfo.getErrMsg());
    }

    public final void loadTaskList() {
        // Queries the task list for the car id stored in UsualParams, together with two fixed
        // values 1 and -1, and parses the reply as a PageList of CarTaskListInfo.
        HttpClient.get(Url.carTaskList)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), -1)
                .asPageList(CarTaskListInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(response -> onTaskListLoaded((PageList<CarTaskListInfo>) response),
                        (OnError) error -> CarPreStartListActivity.this.onTaskListError(error));

    }

    public final void openTaskDetail(int position) {
        CarTaskListInfo taskListInfo = (CarTaskListInfo) taskList.get(position);
        Intent intent = new Intent(this, CarTaskDetailActivity.class);
        // Passing the task as an extra requires CarTaskListInfo to be Serializable or Parcelable,
        // since those are the object overloads of putExtra.
        intent.putExtra(StringDecoder.decode("", ""), taskListInfo);
        startActivity(intent);
    }

    /**
     * For each task whose weekdays string is non-empty and contains the marker text, parses it as
     * a JSON array of WeekdaysInfo and stores their keys as Integers in weekdaysList, in array
     * order; all other tasks are left untouched.
     */
    public final void parseWeekdays(PageList<CarTaskListInfo> taskListInfos) {
        for(CarTaskListInfo data:taskListInfos.getList()) {
            String keys = data.getWeekdays();
            if (!TextUtils.isEmpty(keys) && keys.contains(StringDecoder.decode("", ""))) {
                List<WeekdaysInfo> weekdays = (List<WeekdaysInfo>) GsonUtils.fromJson(keys, new TypeToken<List<WeekdaysInfo>>(){}.getType());
                ArrayList<Integer> intKeys = new ArrayList<>();
                for(WeekdaysInfo weekday:weekdays) {
                    intKeys.add(Integer.valueOf(weekday.getKey()));
                }
                data.setWeekdaysList(intKeys);
            }
        }
    }


    // ================================== 业务 end =================================
}
