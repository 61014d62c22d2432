/*
 * Collects a phone number and an optional remark and sends an invite for the id passed in the
 * launching intent. Tapping the invite button checks that the phone is not blank and posts the
 * form. On success it opens LendSuccessActivity with the phone number and invite id, reports
 * result -1 (RESULT_OK) and closes; on failure it shows the server message and stays open.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import app.rx.autodispose.LifecycleObservable;
import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;
import app.network.HttpParamRequest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;

import app.util.LogUtils;

import base.BaseActivity;

public class LendPhoneActivity extends BaseActivity {
    @BindView(R.id.btn_invite)
    Button btnInvite;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_remark)
    EditText etRemark;

    public String carNo;
    public long timestamp;
    public String inviteId;


    @Override
    public int getLayoutId() {
        return 2131427406;
    }

    @Override
    public void handleMessage(Message msgEvent) {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initView(Bundle data) {
        getTitleView().setText(2131755247);
        carNo = getIntent().getStringExtra(StringDecoder.decode("", ""));
        timestamp = getIntent().getLongExtra(StringDecoder.decode("", ""), 0);
        inviteId = getIntent().getStringExtra(StringDecoder.decode("", ""));
    }

    /**
     * Receives the phone as str and the invite id as str2, the reverse of sendInvite's parameter
     * order, because the lambda there swaps them.
     */
    public final void onInviteSuccess(String str, String str2, String str3) {
        hideLoading();
        Intent intent = new Intent(this, LendSuccessActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), str);
        intent.putExtra(StringDecoder.decode("", ""), str2);
        startActivity(intent);
        setResult(-1);
        finish();
    }

    /**
     * Logs the server's error text and shows it centred; the input fields keep their text so the
     * user can retry.
     */
    public final void onInviteError(ErrorInfo errorInfo) {
        hideLoading();
        LogUtils.debug(errorInfo.getErrMsg());
        ToastUtils.make().setGravity(17, 0, 0).show(errorInfo.getErrMsg());
    }

    /**
     * Parameters are invite id, phone and remark, posted in that order; the subscription is
     * disposed when the activity is destroyed.
     */
    public final void sendInvite(String str, String str2, String str3) {
        ((LifecycleObservable) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) HttpClient.postForm(Url.mobileInvite).add(StringDecoder.decode("", ""), str)).add(StringDecoder.decode("", ""), str2)).add(StringDecoder.decode("", ""), str3)).asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(response -> onInviteSuccess(str2, str, (String) response), (OnError) errorInfo -> onInviteError(errorInfo));
    }

    @OnClick
    public void onClick() {
        // Both inputs are trimmed, so a phone of only spaces counts as empty; the remark may be
        // empty.
        String remark = etRemark.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.make().setGravity(17, 0, 0).show(2131755523);
        } else {
            sendInvite(inviteId, phone, remark);
        }
    }
}
