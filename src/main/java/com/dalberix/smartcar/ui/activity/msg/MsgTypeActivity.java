package com.dalberix.smartcar.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.MsgInfo;
import com.dalberix.smartcar.network.entry.MsgTypeInfo;
import com.dalberix.smartcar.ui.adapter.MsgTypeAdapter;

import java.util.ArrayList;

import app.network.HttpClient;
import app.rx.autodispose.AutoDispose;
import app.strings.StringDecoder;
import base.BaseActivity;
import decoration.SpaceItemDecoration;
import listener.OnItemClickListener;

/**
 * 消息中心: one row per message type with its unread count (Url.noticeSubtotals); a row opens that type's
 * MsgListActivity. Types as MsgTypeAdapter and AppUtil.buildTypeText number them: 1 alert, 2 fence/pay/tire
 * pressure together, 3 system.
 */
public class MsgTypeActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ArrayList<MsgInfo> dataList = new ArrayList<>();
    public MsgTypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.msg_type_title);
        recyclerView = findViewById(R.id.msg_type_rv);
        adapter = new MsgTypeAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10f)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openList(dataList.get(position).getMsgType());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public final void loadData() {
        HttpClient.get(Url.noticeSubtotals)
                .asClass(MsgTypeInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> showTypes((MsgTypeInfo) result), (OnError) error -> showError(error));
    }

    public final void showTypes(MsgTypeInfo info) {
        dataList.clear();
        addType(1, info.getAlert());
        addType(2, info.getFence(), info.getPay(), info.getTirepress());
        addType(3, info.getSystem());
        adapter.notifyDataSetChanged();
    }

    /** The first category given stands for the type; the type's count is the sum of its categories'. */
    private void addType(int type, MsgInfo... infos) {
        MsgInfo row = null;
        int total = 0;
        for (MsgInfo info : infos) {
            if (info == null) {
                continue;
            }
            if (row == null) {
                row = info;
            }
            total += Math.max(info.getTotal(), 0);
        }
        if (row != null) {
            row.setMsgType(type);
            row.setTotal(total);
            dataList.add(row);
        }
    }

    public final void openList(int type) {
        Intent intent = new Intent(this, MsgListActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), type);
        startActivity(intent);
    }

    private static void showError(ErrorInfo errorInfo) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
