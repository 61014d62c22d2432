/*
 * Shows one car lend record passed in through the launching Intent. From here the owner can delete
 * it, pause or resume it, rename the borrower, or open screens that change its end time or
 * permissions. initView reads the record and derives lendState from its end time and suspend user.
 * It also flattens the record's permissions into the names shown in the list and the de-duplicated
 * values reused by later requests. Each request posts a form and then updates the view or shows a
 * toast from its success or error handler. Child screens started with request code 111 close this
 * screen when they return RESULT_OK.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import app.adapter.AuthListAdapter;
import app.dialog.InputDialog;
import app.dialog.TitleMessageDialog;

import app.network.HttpClient;
import app.network.HttpParamRequest;

import app.rx.autodispose.AutoDispose;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.LogUtils;

import base.BaseActivity;

import callback.DialogCallback;
import callback.InputCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.AuthInfo;
import com.dalberix.smartcar.network.entry.CarLendInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LendDetailActivity extends BaseActivity {


    @BindView(R.id.tv_lender_name)
    TextView tvLenderName;
    @BindView(R.id.tv_lender_num)
    TextView tvLenderNum;

    @BindView(R.id.tv_lend_time)
    TextView tvLendTime;

    @BindView(R.id.tv_modify_time)
    TextView tvModifyTime;

    @BindView(R.id.tv_modify_permission)
    TextView tvModifyPermission;
    @BindView(R.id.btn_modify_time)
    Button btnModifyTime;

    @BindView(R.id.lv_permission)
    ListView lvPermission;

    public CarLendInfo lendInfo;
    public AuthListAdapter permissionAdapter;
    /**
     * Distinct permission values across all auth entries, stored as strings in first-seen order.
     * They are passed to the child screens and serialized into permissionsJson.
     */
    public List permissionValues;//已选中权限值
    /**
     * Names of the record's auth entries in list order, one per row of the permission list.
     */
    public List lendPermissionNames;

    /**
     * The input dialog opened from the lender name. It is held here so onModifySuccess can dismiss
     * it once the rename succeeds.
     */
    public InputDialog timePicker;

    /**
     * Parsed once in initView and compared with the current time to detect expiry. Requests send
     * it divided by 1000 with truncation, so 90500 ms becomes 90 s.
     */
    public long endTimeMillis ;// 借用失效时间 单位为 毫秒
    /**
     * Drives both the button label and the action of btn_modify_time. onInviteSuccess moves it
     * between 0 and 1, and no code in this class leaves state 2 once initView sets it.
     */
    public int lendState ;//借用状态 0-有效，1-暂停，2.借用失效
    @Override
    public int getLayoutId() {
        return R.layout.activity_lend_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.lend_detial);
        getRightTitleView().setBackgroundResource(R.mipmap.repeat_icon);
        // The right-hand title icon is the entry point for deleting the record, through a
        // confirmation dialog.
        getRightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });

        // The launching Intent must carry the record, because the lines below dereference lendInfo
        // with no null check.
        lendInfo = (CarLendInfo) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        // Falls back to a fixed text when the record has no remark.
        tvLenderName.setText(TextUtils.isEmpty(lendInfo.getRemark()) ? StringDecoder.decode("", "") : lendInfo.getRemark());
        tvLenderNum.setText(getString(R.string.lend_car_user_number,lendInfo.getMobile()));
        tvLendTime.setText(getString(R.string.lend_valid_time,lendInfo.getEnd_time()));
        // The end time string is parsed with a fixed pattern. The result in milliseconds feeds the
        // expiry check below and the seconds value sent by later requests.
        endTimeMillis = DateUtils.parseDate(lendInfo.getEnd_time(),StringDecoder.decode("", "")) .getTime();
        // Expiry is checked before suspension, so an expired record becomes state 2 even if it
        // also has a suspend user.
        if (System.currentTimeMillis() > endTimeMillis) {//借用失效
            tvModifyTime.setText(R.string.lend_expired);
            tvModifyTime.setTextColor(getResources().getColor(R.color.lend_red_color));
            // Clearing the background removes the status drawable; onInviteSuccess puts it back
            // when the lend becomes valid again.
            tvModifyTime.setBackground(null);
            btnModifyTime.setText(R.string.lend_re_lend);
            lendState = 2;
        }else {
            if (TextUtils.isEmpty(lendInfo.getSuspend_userid())) {//有效
                btnModifyTime.setText(R.string.lend_pause);
                lendState = 0;
            } else {//暂停
                tvModifyTime.setText(R.string.lend_suspend);
                tvModifyTime.setTextColor(getResources().getColor(R.color.lend_red_color));
                tvModifyTime.setBackground(null);
                btnModifyTime.setText(R.string.lend_resume);
                lendState = 1;
            }
        }
        // With entries A holding values 1 and 2 and B holding 2 and 3, the names become [A, B] and
        // permissionValues becomes ["1", "2", "3"]. The shared 2 is kept once because contains is
        // checked before each add.
        List<AuthInfo> authList = lendInfo.getNew_auth_list() ;
        lendPermissionNames = new ArrayList<>();
        permissionValues = new ArrayList<>();
        for (int i=0;i<authList.size();i++){
            AuthInfo authInfo = authList.get(i);
            lendPermissionNames.add(authInfo.getName());
            List valueList = authInfo.getValue();
            for (int j=0;j<valueList.size();j++){
                if (!permissionValues.contains(valueList.get(j).toString())) {
                    permissionValues.add(valueList.get(j).toString());
                }
            }
        }
        // Round-tripping through a JSON string turns the value list into a fastjson JSONArray. It
        // is built once here and sent unchanged by sendModifyInvite.
        permissionsJson = JSON.parseArray(JSON.toJSONString(permissionValues));
        permissionAdapter = new AuthListAdapter(this, false, lendPermissionNames,null);
        lvPermission.setAdapter(permissionAdapter);
        AppUtil.fitListViewHeight(lvPermission);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void handleMessage(Message msg) {

    }



    /**
     * Only confirming the dialog starts the delete; cancelling does nothing.
     */
    public final void showDeleteConfirmDialog(){
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(R.string.confirm_delete);
        dialog.getMessageView().setText(R.string.action_delete_lend_car_record);
        dialog.getMessageView().setVisibility(View.VISIBLE);
        dialog.getConfirmButton().setText(R.string.hint_delete);
        dialog.show();
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                sendDeleteRequest(0);
            }
        });
    }


    @SuppressLint("CheckResult")
    public final void sendDeleteRequest(int method) {
        switch (method) {
            case 0:
                showLoading();
                break;
            case 1:
                break;
            default:
                break;
        }
        HttpParamRequest  request = HttpClient.postForm(Url.delLendCarRecord).add(StringDecoder.decode("", ""),lendInfo.getLendid());
        request.asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(response ->
                        onDeleteSuccess( response), (OnError) info ->onDeleteError(info));

    }

    /**
     * The record no longer exists after this, so the screen closes instead of refreshing.
     */
    public final void onDeleteSuccess(String response) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.delete_success);
        finish();


    }

    /**
     * The screen stays open on failure, and the server's error message is both logged and shown.
     */
    public final void onDeleteError(ErrorInfo error) {
        hideLoading();
        LogUtils.debug(error.getErrMsg());
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen started here uses 111, so a RESULT_OK from either the permission
        // screen or the time screen closes this one.
        if (requestCode == 111 && resultCode ==Activity.RESULT_OK){
            //修改成功后关闭当前页面
            finish();
        }
    }
    /**
     * One handler serves four views and dispatches by view id; the binding class routes all four
     * clicks here.
     */
    @OnClick({R.id.btn_modify_time,R.id.tv_lender_name,R.id.tv_modify_time,R.id.tv_modify_permission})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_permission:
                // The permission screen receives the names, the lend id, the end time in seconds,
                // the displayed name and the selected values. It is started for a result so that a
                // successful edit closes this screen.
                Intent intent = new Intent(this, LendModifyPermisActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), (Serializable) lendPermissionNames);
                intent.putExtra(StringDecoder.decode("", ""), lendInfo.getLendid());
                intent.putExtra(StringDecoder.decode("", ""), endTimeMillis / 1000);
                intent.putExtra(StringDecoder.decode("", ""), tvLenderName.getText().toString().trim());
                intent.putExtra(StringDecoder.decode("", ""), (Serializable) permissionValues);
                startActivityForResult(intent,111);
                break;
            case R.id.tv_lender_name:
                // Tapping the lender name opens the input dialog used to rename the borrower.
                showTimePicker();
                break;
            case R.id.btn_modify_time:
                // The action follows lendState. State 0 suspends and state 1 restarts, both
                // through sendInviteRequest. State 2 opens the time screen with the same id, name
                // and permission values so the car can be lent again.
                switch (lendState){
                    case 0:
                        sendInviteRequest(Url.invite_suspend, 0);
                        break;
                    case 1:
                       sendInviteRequest(Url.invite_restart, 0);
                        break;
                    case 2://重新借用
                        Intent i = new Intent(this, LendModifyTimeActivity.class);
                        i.putExtra(StringDecoder.decode("", ""), lendInfo.getLendid());
                        i.putExtra(StringDecoder.decode("", ""), tvLenderName.getText().toString().trim());
                        i.putExtra(StringDecoder.decode("", ""), (Serializable) permissionValues);
                        startActivityForResult(i,111);
                        break;

                }
                break;
            case R.id.tv_modify_time:
                // A suspended lend cannot have its time changed from here, while expired and valid
                // lends both open the time screen.
                if (lendState == 1) return;
                Intent i = new Intent(this, LendModifyTimeActivity.class);
                i.putExtra(StringDecoder.decode("", ""), lendInfo.getLendid());
                i.putExtra(StringDecoder.decode("", ""), tvLenderName.getText().toString().trim());
                i.putExtra(StringDecoder.decode("", ""), (Serializable) permissionValues);
                startActivityForResult(i,111);
                break;
            default:
                break;
        }
    }

    public final void showTimePicker(){
        // A new dialog is created on each tap and replaces the stored reference. The typed text
        // goes straight to sendModifyInvite.
        timePicker = new InputDialog(this);
        timePicker.show();
        timePicker.setListener(new InputCallback() {
            @Override
            public void onInput(String input) {
                sendModifyInvite(input);
            }
        });
    }

    /**
     * Set in initView before any request can be made; sendModifyInvite sends its string form.
     */
    public JSONArray permissionsJson;

    @SuppressLint("CheckResult")
    public final void sendModifyInvite( String input) {
        // Posts the lend id, the end time in seconds, the typed input, and the permission values
        // as a JSON array string.
        showLoading();
        HttpParamRequest request = HttpClient.postForm(Url.modify_invite)
                .add(StringDecoder.decode("", ""), lendInfo.getLendid())
                .add(StringDecoder.decode("", ""), endTimeMillis / 1000)
                .add(StringDecoder.decode("", ""), input)
                .add(StringDecoder.decode("", ""), permissionsJson.toString());
        request.asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(response ->
                                onModifySuccess(input, response), (OnError) info ->
                                onModifyError(info));
    }

    /**
     * The typed name is shown only after the request succeeds, and the toast shows the response
     * string.
     */
    public final void onModifySuccess(String newName, String response) {
        if (timePicker != null) timePicker.dismiss();
        hideLoading();

        tvLenderName.setText(newName);
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(response);

    }

    public final void onModifyError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity( Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    @SuppressLint("CheckResult")
    public final void sendInviteRequest(String method, int methodInt) {
        switch (methodInt) {
            case 0:
                showLoading();
                break;
            case 1:
                break;
            default:
                break;
        }
        HttpParamRequest request = HttpClient.postForm(method).add(StringDecoder.decode("", ""), lendInfo.getLendid());
        request.asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(response ->
                        onInviteSuccess( response), (OnError) info ->
                        onInviteError(info));
    }

    /**
     * Relies on lendState still holding the state the request was sent from. From 0 the view
     * switches to suspended and the state becomes 1; from 1 it switches back to valid and the
     * state becomes 0. In state 2 only the toast appears.
     */
    public final void onInviteSuccess(String response) {
        hideLoading();
        if (lendState==0){//暂停成功
            tvModifyTime.setText(R.string.lend_suspend);
            tvModifyTime.setTextColor(getResources().getColor(R.color.lend_red_color));
            tvModifyTime.setBackground(null);
            btnModifyTime.setText(R.string.lend_resume);
            lendState = 1;
        }else if (lendState==1){//恢复成功
            tvModifyTime.setText(R.string.lend_valid);
            tvModifyTime.setTextColor(getResources().getColor(R.color.lend_car_valid_color));
            tvModifyTime.setBackground(getDrawable(R.drawable.bg_car_lend_status_valid));
            btnModifyTime.setText(R.string.lend_pause);
            lendState = 0;
        }
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(response);

    }

    /**
     * On failure lendState and the labels stay as they were, so the button still offers the same
     * action.
     */
    public final void onInviteError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity( Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }


}
