/*
 * Lists message-notification switches fetched from the server and keeps their on/off states in one
 * JSON object. initView builds the list and adapter, then starts the fetch. The result goes
 * through applySwitchList, which fills typeList for display, records each key/value pair in
 * switchConfig and copies five flags into UsualParams. Row toggles are handled by SwitchListener,
 * which reads typeList and switchConfig through the static accessors and uploads the whole config.
 */
package com.dalberix.smartcar.ui.activity.msg;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.SizeUtils;

import app.network.HttpClient;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.MsgTypeListInfo;
import com.dalberix.smartcar.ui.adapter.MsgTypeListAdapter;

import decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgSettingListActivity extends BaseActivity {

    @BindView(2131231547)
    RecyclerView carLendListRv;

    public ArrayList<MsgTypeListInfo> typeList;

    public JSONObject switchConfig;

    public MsgTypeListAdapter adapter;

    /**
     * These static accessors return the activity's own objects, so SwitchListener's changes land
     * in the same list and config this activity shows and reads.
     */
    public static ArrayList<MsgTypeListInfo> getTypeList(MsgSettingListActivity activity) {
        return activity.typeList;
    }

    public static JSONObject getSwitchConfig(MsgSettingListActivity activity) {
        return activity.switchConfig;
    }

    @Override
    public int getLayoutId() {
        return 2131427414;
    }

    @Override
    public void initListeners() {
        // Dereferences adapter, so it relies on initView having created it first.
        adapter.setOnItemClickListener(new SwitchListener(this));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(2131755610);

        // Must exist before initRecyclerView, which hands it to the adapter, and before the fetch
        // result is applied.
        typeList = new ArrayList<>();

        initRecyclerView();
        loadSwitchList();

        switchConfig = new JSONObject();
    }

    private void initRecyclerView() {
        adapter = new MsgTypeListAdapter(typeList);
        carLendListRv.setLayoutManager(new LinearLayoutManager(this));
        carLendListRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10f)));
        carLendListRv.setAdapter(adapter);
    }

    private static void showError(ErrorInfo errorInfo) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }

    private void loadSwitchList() {
        // Clearing first stops a reload from adding the server's entries a second time.
        typeList.clear();
        HttpClient.get(Url.noticeSwitchList)
                .asList(MsgTypeListInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> {
                    applySwitchList((List<MsgTypeListInfo>) result);
                }, (OnError) error -> showError(error));
    }

    public final void applySwitchList(List<MsgTypeListInfo> switchList) throws JSONException {
        // Only entries with a usable key are listed, but every value goes into the config
        for (MsgTypeListInfo item : switchList) {
            if (!TextUtils.isEmpty(item.getKey()) && !item.getKey().equals(StringDecoder.decode("", ""))) {
                typeList.add(item);
            }

            switchConfig.put(item.getKey(), item.getValue());
        }

        // optInt gives 0 for an absent or non-numeric value, so a flag turns on only when the
        // server sent exactly 1: a value of 1 sets true, while 0 or a missing key sets false.
        UsualParams.getInstance().setEnableMsgSystem(switchConfig.optInt(StringDecoder.decode("", "")) == 1);
        UsualParams.getInstance().setEnableMsgPay(switchConfig.optInt(StringDecoder.decode("", "")) == 1);
        UsualParams.getInstance().setEnableMsgFence(switchConfig.optInt(StringDecoder.decode("", "")) == 1);
        UsualParams.getInstance().setEnableMsgAlert(switchConfig.optInt(StringDecoder.decode("", "")) == 1);
        UsualParams.getInstance().setEnableMsgTirepress(switchConfig.optInt(StringDecoder.decode("", "")) == 1);

        // Rows were appended without per-item notices, so the whole list is redrawn once here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
