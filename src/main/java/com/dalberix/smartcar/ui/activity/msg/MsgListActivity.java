/*
 * Lists the notices of one message type, with pull-to-refresh, swipe actions and a detail screen.
 * initView builds the RecyclerView and its swipe menu. initListeners starts an automatic refresh,
 * which calls loadData to clear dataList and fetch the data again. Tapping a row opens
 * MsgDetailActivity through resultLauncher, and onDetailResult applies the returned read or delete
 * state. Swipe actions mark a notice read or delete it on the server, then patch dataList by
 * index. Every change to dataList is followed by notifyDataSetChanged.
 */
package com.dalberix.smartcar.ui.activity.msg;

import app.dialog.TitleMessageDialog;
import app.dialog.ClassicRefreshHeader;

import com.blankj.utilcode.util.SizeUtils;

import app.network.HttpClient;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.MsgInfo;
import com.dalberix.smartcar.ui.adapter.MsgTypeAdapter;

import java.util.ArrayList;

import app.rx.autodispose.AutoDispose;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import base.BaseActivity;

import app.util.AppUtil;

import decoration.SpaceItemDecoration;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import listener.OnItemClickListener;
import callback.DialogCallback;

public class MsgListActivity extends BaseActivity {

    /**
     * Type from the intent, default 1. It sets the title, the request filter and the type stamped
     * on each loaded item.
     */
    public int msgType;

    @BindView(2131231670)
    SmartRefreshLayout refreshLayout;

    @BindView(2131231557)
    SwipeRecyclerView mRecyclerView;

    @BindView(2131231170)
    ImageView emptyView;

    /**
     * List drawn by adapter. Its indexes are the row positions used by taps, swipe actions and the
     * detail result.
     */
    public ArrayList<MsgInfo> dataList;

    public MsgTypeAdapter adapter;

    public ClassicRefreshHeader refreshHeader;

    /**
     * Registered in initListeners and used by openDetail; results come back through
     * onDetailResult.
     */
    public ActivityResultLauncher resultLauncher;

    /**
     * These lambdas forward the library callbacks to createSwipeMenu and onMenuItemClick.
     */
    public SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> createSwipeMenu(swipeLeftMenu, swipeRightMenu, viewType);
    public OnItemMenuClickListener menuClickListener = (menuBridge, adapterPosition) -> onMenuItemClick(menuBridge, adapterPosition);

    @Override
    public int getLayoutId() {
        return 2131427415;
    }

    @Override
    public void initListeners() {
        // autoRefresh fires the listener registered just above, so the first load starts here.
        // adapter is used next and is created in initView, so this relies on initView having run
        // first.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.autoRefresh();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                openDetail(position);
            }
        });
        // registerForActivityResult must run before the activity is started, which is why it
        // happens during setup and not in openDetail.
        resultLauncher = registerForActivityResult(new StartActivityForResult(),
                result -> onDetailResult(result));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        msgType = getIntent().getIntExtra(StringDecoder.decode("", ""), 1);
        getTitleView().setText(AppUtil.getStatusText(MsgListActivity.this, msgType));
        refreshHeader = new ClassicRefreshHeader(MsgListActivity.this);
        refreshHeader.setLastUpdateTime(UsualParams.getInstance().getMsgUpdateTime());
        refreshLayout.setRefreshHeader(refreshHeader);
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setOnItemMenuClickListener(menuClickListener);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // loadData and the result handlers clear and refill this same instance rather than
        // assigning a new list.
        dataList = new ArrayList<>();
        adapter = new MsgTypeAdapter(dataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MsgListActivity.this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10.0F)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    private void onDetailResult(ActivityResult result) {
        // Without result data nothing changes. A missing position extra falls back to row 0.
        if (result.getData() != null) {
            int position = result.getData().getIntExtra(StringDecoder.decode("", ""), 0);
            // The row is marked read before the delete check. For example, returning position 2
            // with the delete flag sets item 2 to status 1 and then removes it, and the rows after
            // it shift down by one.
            dataList.get(position).setStatus(1);
            boolean isDelete = result.getData().getBooleanExtra(StringDecoder.decode("", ""), false);
            if (isDelete) {
                dataList.remove(position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadData() {
        // Clearing first empties the screen while the request runs. It also means a failed load
        // leaves the list empty behind the empty view.
        dataList.clear();
        adapter.notifyDataSetChanged();
        HttpClient.get(Url.noticeTypeList)
                .add(StringDecoder.decode("", ""), AppUtil.buildTypeText(msgType))
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), -1)
                .asPageList(MsgInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(t -> onLoadSuccess(t), new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        onLoadError(error);
                    }
                });

    }

    public final void onLoadSuccess(PageList<MsgInfo> infoPageList) {
        // Emptiness is judged by the reported total, not by the size of the returned list.
        if (infoPageList.getTotal() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
            dataList.addAll(infoPageList.getList());
            // dataList was cleared in loadData, so this loop touches only the items just added,
            // stamping each with this screen's type and a total of -99.
            for (MsgInfo msgInfo : dataList) {
                msgInfo.setMsgType(msgType);
                msgInfo.setTotal(-99);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // finishRefresh runs on both the success and the error path, so the refresh header always
        // stops.
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    public final void onLoadError(ErrorInfo error) {
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Sends the notice and its row index; MsgDetailActivity returns that index so onDetailResult
     * can update the same row.
     */
    public final void openDetail(int position) {
        MsgInfo msgInfo = dataList.get(position);
        Intent intent = new Intent(MsgListActivity.this, MsgDetailActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), msgInfo);
        intent.putExtra(StringDecoder.decode("", ""), position);
        resultLauncher.launch(intent);
    }

    public final void deleteNotice(int position, int id) {
        showLoading();
        HttpClient.postForm(Url.noticeDel)
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), id)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(s -> onDeleteSuccess(position, s), new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        onDeleteError(error);
                    }
                });
    }

    public final void onDeleteSuccess(int position, String s) {
        // Removes the row by the index captured when the swipe action was chosen.
        dataList.remove(position);
        adapter.notifyDataSetChanged();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                .show(2131755403);
        hideLoading();
    }

    public final void onDeleteError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    public final void markRead(int position, int id) {
        showLoading();
        // Unlike the detail screen, a failed read mark here is shown to the user as a toast.
        HttpClient.postForm(Url.noticeReadMark)
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), id)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(s -> onMarkReadSuccess(position, s), new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        onMarkReadError(error);
                    }
                });

    }

    public final void onMarkReadSuccess(int position, String t) {
        dataList.get(position).setStatus(1);
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    public final void onMarkReadError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    public final void createSwipeMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // Both items go into the right-side menu with the same width. Their order fixes the menu
        // positions 0 and 1 that onMenuItemClick switches on.
        int width = getResources().getDimensionPixelSize(2131100290);
        swipeRightMenu.addMenuItem(new SwipeMenuItem(MsgListActivity.this)
                .setBackgroundColorResource(2131034369)
                .setText(2131755607)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1));
        swipeRightMenu.addMenuItem(new SwipeMenuItem(MsgListActivity.this)
                .setBackgroundColorResource(2131034331)
                .setText(2131755397)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1));
    }

    public final void onMenuItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // Closes the swiped row before acting. getPosition is the index of the tapped button
        // within the menu, while adapterPosition is the row in dataList.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int position = menuBridge.getPosition();
        MsgInfo info = dataList.get(adapterPosition);
        // -1 is the direction the library reports for the right-side menu, the only side
        // createSwipeMenu fills. Position 0 marks the notice read; position 1 deletes it after
        // confirmation.
        if (direction == -1) {
            switch (position) {
                case 0:
                    markRead(adapterPosition, info.getId());
                    break;
                case 1:
                    // Same confirmation flow as the detail screen. info and adapterPosition are
                    // captured now and used when the user confirms.
                    TitleMessageDialog titleMessageDialog = new TitleMessageDialog(MsgListActivity.this);
                    titleMessageDialog.getTitleView().setText(getString(2131755399));
                    titleMessageDialog.setListener(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            deleteNotice(adapterPosition, info.getId());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    titleMessageDialog.show();
                    break;
            }
        }
    }
}
