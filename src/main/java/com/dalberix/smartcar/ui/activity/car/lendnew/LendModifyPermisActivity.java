/*
 * Lets the user change which permissions a lend record grants and sends the new choice to the
 * server. initView reads the existing and preselected permission lists, lend id, car id and invite
 * time from the launching intent and passes both lists to AuthListAdapter. initListeners copies
 * each selection change into selectedItems, so it must run after initView has created the adapter.
 * Confirm turns selectedItems into a JSON array and posts it with the car id, invite time and lend
 * id. On success the screen returns RESULT_OK and closes; on failure it shows a toast and stays
 * open.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;

import listener.SelectionListener;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AuthListAdapter;

public class LendModifyPermisActivity extends BaseActivity {
    @BindView(R.id.lvPermission) ListView lvPermission;
    @BindView(R.id.btnCancel) Button btnCancel;
    @BindView(R.id.btnConfirm) Button btnConfirm;

    public AuthListAdapter permissionAdapter;
    public List pendingList = new ArrayList<>();
    public List selectedPermissions;
    public List existingPermissions;
    public String carId;
    public String lendId;
    public long inviteTime;
    /**
     * This starts empty and is filled only by the adapter's callback. Until a selection is
     * reported, Confirm shows the prompt instead of submitting.
     */
    public List selectedItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_lend_modify_permis;
    }

    @Override
    public void initListeners() {
        permissionAdapter.setListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(List result) {
                LogUtils.info(StringDecoder.decode("", "") + result);
                // Clearing and refilling keeps the same list instance instead of holding on to the
                // adapter's list.
                selectedItems.clear();
                selectedItems.addAll(result);
            }
        });
    }

    @Override
    public void initView(Bundle mSavedInstance) {
        getTitleView().setText(R.string.lend_modify_permis_nav);
        existingPermissions = (List) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        lendId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        carId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // If the extra is absent, inviteTime stays 0 and is still sent with the form.
        inviteTime = getIntent().getLongExtra(StringDecoder.decode("", ""), 0L);
        selectedPermissions = (List) getIntent().getSerializableExtra(StringDecoder.decode("", ""));

        permissionAdapter = new AuthListAdapter(this, true, existingPermissions, selectedPermissions);
        lvPermission.setAdapter(permissionAdapter);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    //region : methods
    public final void onModifySuccess(String result) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(result);
        // RESULT_OK tells the caller that the permissions changed, so it can refresh.
        setResult(RESULT_OK);
        finish();
    }
    public final void onModifyError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }
    /**
     * Sends a form post: car id, invite time as a long, lend id, and the permission array as its
     * JSON text. The spinner stays up until a callback runs.
     */
    public final void submitPermissions(JSONArray data){
        showLoading();
        HttpClient.postForm(Url.modify_invite)
                  .add(StringDecoder.decode("", ""), carId)
                  .add(StringDecoder.decode("", ""), inviteTime)
                  .add(StringDecoder.decode("", ""), lendId)
                  .add(StringDecoder.decode("", ""), data.toString())
                  .asClass(String.class)
                  .to(AutoDispose.autoDisposeOnDestroy(this))
                  .subscribe(result -> onModifySuccess((String) result),
                     (OnError) error -> onModifyError(error));
    }
    //endregion


    //region : Ui Interaction
    @OnClick({R.id.btnCancel, R.id.btnConfirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnConfirm:
                // The null check covers the field having been reassigned. An empty selection stops
                // here with a prompt and sends no request.
                if (selectedItems == null || selectedItems.size() == 0){
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.lend_title_auth_value);
                    return;
                }
                // The selection is serialized and parsed back to get a fastjson JSONArray. For
                // example, a list of two strings becomes a two-element array in the same order.
                String value = JSON.toJSONString(selectedItems);
                JSONArray valuejsonList = JSON.parseArray(value);
                submitPermissions(valuejsonList);
                break;
        }
    }
    //endregion
}
