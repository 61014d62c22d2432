/*
 * Shows the current car's geofences in a pull-to-refresh list with a swipe-to-delete menu, and
 * opens a fence's detail screen on tap. fenceList is handed to FenceAdapter, and every change to
 * it is followed by notifyDataSetChanged. Loading runs autoRefresh, then onRefresh, loadFenceList
 * and onLoadSuccess, which appends the fetched fences and sets fenType from each one's type
 * string. Deleting runs from the swipe menu through showDeleteDialog and deleteFence to
 * onDeleteSuccess, which removes the row by position. The adapter is created in initRecyclerView,
 * so initView has to run before initListeners.
 */
package com.dalberix.smartcar.ui.activity.car.location.fence;

import app.dialog.TitleMessageDialog;

import com.blankj.utilcode.util.SizeUtils;

import app.network.HttpClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.FenceInfo;
import com.dalberix.smartcar.ui.adapter.FenceAdapter;

import java.util.ArrayList;
import java.util.List;

import app.rx.autodispose.AutoDispose;

import app.strings.StringDecoder;

import decoration.SpaceItemDecoration;

import base.BaseActivity;

import callback.DialogCallback;
import listener.OnItemClickListener;

/**
 * 围栏列表Activity
 */
public class FenceListActivity extends BaseActivity {
    @BindView(R.id.fenceList_listView)
    SwipeRecyclerView fenceListRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLyt;
    @BindView(R.id.empty_icon)
    ImageView emptyImageView;
    /**
     * Raw list holding FenceInfo items, so each read casts to FenceInfo; the adapter is built over
     * this instance in initRecyclerView.
     */
    public List fenceList;
    public FenceAdapter adapter;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_view_fence;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.geofences);
        // The list has to exist before initRecyclerView passes it to the adapter.
        fenceList = new ArrayList();
        initRecyclerView();
    }

    @Override
    public void initListeners() {
        refreshLyt.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // adapter is only assigned in initRecyclerView, so this throws a NullPointerException if
        // initView has not run first.
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes fenceList directly, so list order and adapter order
                // must match.
                openFenceDetail(position);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so the list is fetched again each time the
        // screen resumes, including on return from the detail screen.
        refreshLyt.autoRefresh();// 重新加载列表
    }

    // 侧滑菜单监听
    public SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // Dimension resource converted to pixels for the button width; MATCH_PARENT height makes
        // the button fill the row.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_52);
        // 1. 更改背景图标
        // 2. 更改文字
        // 3. 更改文字颜色大小
        SwipeMenuItem deleteItem = new SwipeMenuItem(FenceListActivity.this)
                .setBackground(R.color.orange_DF)
                .setText(R.string
                        .delete_item)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // This is the only item on the right, so it gets menu position 0, which
        // menuItemClickListener checks.
        swipeRightMenu.addMenuItem(deleteItem);// 添加删除菜单
    };

    public OnItemMenuClickListener menuItemClickListener = (closeable, adapterPosition) -> {
        // The menu is closed before the dialog opens, so the row slides back even if the user
        // cancels.
        closeable.closeMenu();// 关闭侧滑菜单
        int direction = closeable.getDirection();// 菜单方向
        int menuPosition = closeable.getPosition();// 菜单position
        // Only the first right-side button means delete; any other direction or position is
        // ignored.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {// 右侧按钮
            showDeleteDialog(adapterPosition);
        }
    };

    private void initRecyclerView() {
        adapter = new FenceAdapter(fenceList);
        fenceListRv.setLayoutManager(new LinearLayoutManager(this));
        // A 10 dp gap between rows, converted to pixels with SizeUtils.
        fenceListRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10f)));// 添加分割线
        fenceListRv.setSwipeMenuCreator(swipeMenuCreator);
        fenceListRv.setOnItemMenuClickListener(menuItemClickListener);
        fenceListRv.setAdapter(adapter);
    }

    /**
     * 显示删除对话框
     *
     * @param position - 位置
     */
    private void showDeleteDialog(int position) {
        // The fence is read once here, so the dialog text and the later delete request both refer
        // to the same item.
        FenceInfo fence = (FenceInfo) fenceList.get(position);
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getMessageView().setText(getString(R.string.title_delete_fence,
                fence.getName() + StringDecoder.decode("", "")));
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // The position is passed on so the same row can be removed locally once the server
                // confirms; cancel does nothing.
                deleteFence(position, fence.getFid());
            }
        });
        dialog.show();
    }

    /**
     * 删除围栏
     *
     * @param position - 围栏位置
     * @param fid      - 围栏ID
     */
    public final void deleteFence(int position, String fid) {
        // The loading indicator stays up until onDeleteSuccess or onDeleteError hides it.
        showLoading();
        // autoDisposeOnDestroy drops the subscription when the activity is destroyed, so neither
        // callback runs on a dead screen.
        HttpClient.postForm(Url.fenceDelCarFence)
                .add(StringDecoder.decode("", ""), fid)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(data -> onDeleteSuccess(position, (String) data),
                        (OnError) error -> onDeleteError(error));
    }

    public final void onRefresh(RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used; every pull reloads the whole list.
        loadFenceList();
    }

    /**
     * 打开围栏详情
     *
     * @param position - 围栏位置
     */
    public final void openFenceDetail(int position) {
        FenceInfo fenceInfo = (FenceInfo) fenceList.get(position);
        Intent intent = new Intent(this, CarFenceActivity.class);
        // 传递围栏信息
        intent.putExtra(StringDecoder.decode("", ""), fenceInfo);
        startActivity(intent);
    }

    public final void loadFenceList() {
        // The list is emptied and the adapter notified before the request, so results are appended
        // to an empty list rather than to stale rows.
        fenceList.clear();
        adapter.notifyDataSetChanged();
        // Sends the fixed integers 1 and -1 plus the car number from UsualParams, and parses the
        // reply as a page of FenceInfo.
        HttpClient.get(Url.fenceCarFenceList)
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), -1)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarno())
                .asPageList(FenceInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(data -> onLoadSuccess((PageList) data), (OnError) error -> onLoadError(error));
    }

    public final void onLoadSuccess(PageList pageList) {
        int total = pageList.getTotal();
        // The empty state depends on the server's total, not on the list size; for example, a
        // total of 0 shows the empty icon over the already cleared list.
        if (total > 0) {
            emptyImageView.setVisibility(View.INVISIBLE);
            fenceList.addAll(pageList.getList());
            // 更新类型
            for (Object o : fenceList) {
                FenceInfo fenceInfo = (FenceInfo) o;
                if (TextUtils.equals(StringDecoder.decode("", ""), fenceInfo.getType())) {
                    fenceInfo.setFenType(1);
                } else if (TextUtils.equals(StringDecoder.decode("", ""), fenceInfo.getType())) {
                    fenceInfo.setFenType(2);
                }
            }
        } else {
            emptyImageView.setVisibility(View.VISIBLE);
        }
        // Called on both branches so the refresh header always collapses.
        refreshLyt.finishRefresh();// 完成刷新
        adapter.notifyDataSetChanged();// 刷新列表
    }

    public final void onLoadError(ErrorInfo error) {
        // On failure the list stays empty from the earlier clear, and the empty icon keeps its
        // previous visibility.
        refreshLyt.finishRefresh();// 完成刷新
    }

    public final void onDeleteSuccess(int position, String data) {
        // Removes by index; the response body is ignored.
        fenceList.remove(position);
        adapter.notifyDataSetChanged();
        hideLoading();
        // Gravity 17 is Android's Gravity.CENTER, so the toast shows centred.
        ToastUtils.make()
                .setGravity(17, 0, 0)
                .show(R.string.deleted_successfully);
    }

    public final void onDeleteError(ErrorInfo error) {
        // Only the spinner is hidden; the list is unchanged and no message is shown.
        hideLoading();
    }
}
