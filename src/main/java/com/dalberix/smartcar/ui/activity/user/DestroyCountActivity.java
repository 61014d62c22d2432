/*
 * Account cancellation screen: it fetches the account's cancellation status from the server, then
 * either offers to cancel a pending request or collects an SMS code and submits a destroy request.
 * commitState, filled by showAccountStatus, is the shared switch that onViewClicked reads to
 * choose between cancelDestroyCount and the code-and-confirm path. A tap on the chronometer
 * requests a code, and on success the chronometer becomes a 120-second countdown driven by its
 * tick listener. Each network call shows loading first and is disposed with the activity, and the
 * destroy and cancel success paths reload the status so the layout flips to the new state.
 */
package com.dalberix.smartcar.ui.activity.user;

import base.BaseActivity;

import callback.DialogCallback;

import app.dialog.TwoButtonDialog2;

import app.network.HttpClient;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.SPUtils;

import app.strings.StringDecoder;

import app.util.AppUtil;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.AcountStatu;
import com.dalberix.smartcar.ui.view.CommenEditText;

public class DestroyCountActivity extends BaseActivity {
    @BindView(R.id.destroy_countbt)
    Button destroyCountbt;
    @BindView(R.id.llChronometer)
    Chronometer chronometer;
    @BindView(R.id.register_codeEt)
    CommenEditText registerCodeEt;
    @BindView(R.id.register_usernamet)
    TextView registerUsernamet;
    @BindView(R.id.llAccoutStatu)
    LinearLayout llAccoutStatu;
    public String phone;
    public long sendTime;
    /**
     * Only showAccountStatus assigns this, from the server reply; until that arrives it stays 0,
     * so a tap takes the code-and-confirm path.
     */
    public int commitState;//1表示已提交


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_destroy_count;
    }

    @Override
    public void initListeners() {
        //每秒刷新倒计时显示
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                updateCountdown(chronometer);
            }
        });
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        getTitleView().setText(R.string.PersonalCenter_AccountCancellation);
        chronometer.setText(R.string.ObtainVerificationCode);
        // The stored phone is read once here and reused for the masked label and for every code
        // request.
        phone = SPUtils.getInstance().getString(StringDecoder.decode("", ""));
        registerUsernamet.setText(getString(R.string.SMSSended, AppUtil.maskPhoneNumber(phone)));
        // Status is fetched on every open, so the button text and the visible fields come from the
        // server state rather than from the layout defaults.
        loadAccountStatus();

    }

    @Override
    public void handleMessage(Message message) {}

    //注销前验证 获取状态
    public final void loadAccountStatus() {
        showLoading();
        // AutoDispose ties the subscription to onDestroy, so neither callback runs after the
        // activity is gone.
        HttpClient.get(Url.getAcountStatus)
                .asClass(AcountStatu.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(info -> showAccountStatus(info), (OnError) error -> onStatusError(error));

    }
    //注销
    public final void destroyCount(String phone) {
        showLoading();
        // On success the server message is shown as a long toast and the status is reloaded, which
        // switches the screen to its cancel layout if the server now reports commit == 1.
        HttpClient.postForm(Url.destroyCount)
                .add(StringDecoder.decode("", ""), phone)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(info -> onDestroySuccess(info), (OnError) error -> onDestroyError(error));

    }
    //取消注销
    public final void cancelDestroyCount() {
        showLoading();
        HttpClient.get(Url.cancelDestroyCount)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(info -> onCancelSuccess(info), (OnError) error -> onCancelError(error));

    }

    @OnClick({R.id.llChronometer, R.id.destroy_countbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.destroy_countbt:
                hideKeyboard();
                // When a request is already submitted the button acts as cancel and skips the code
                // check entirely.
                if (commitState==1){
                    cancelDestroyCount();
                }else {
                    // An empty code resets the field background and shows a hint instead of
                    // opening the confirm dialog.
                    if (TextUtils.isEmpty(registerCodeEt.getText().toString())){
                        registerCodeEt.setNormalBackground();
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.PersonalCenter_ValidateCode);
                    }else {
                        showConfirmDialog(registerCodeEt.getText().toString());
                    }
                }
                break;
            case R.id.llChronometer:
                hideKeyboard();
                sendVerifyCode(phone);
                break;
        }
    }

    /**
     * Nothing is sent until the user confirms; on confirm, whatever string was passed in is
     * forwarded unchanged to destroyCount, and cancel does nothing.
     */
    public final void showConfirmDialog(String phone) {
        TwoButtonDialog2 twoButtonDialog = new TwoButtonDialog2(this);
        twoButtonDialog.getTitleText().setText(R.string.DestroyDialogTip);
        twoButtonDialog.getMessageText().setText(R.string.nin_dlg_undone);
        twoButtonDialog.show();
        twoButtonDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                //发送注销请求
                destroyCount(phone);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 发送可倒计时的验证码获取
     */
    private void sendVerifyCode(String phone) {
        showLoading();
        // The stored phone and the constant 10 are posted under decoded keys; the countdown only
        // starts in onCodeSent, so a failed request leaves the chronometer clickable.
        HttpClient.postForm(Url.newVerifyCode)
                .add(StringDecoder.decode("", ""), phone)//电话号码
                .add(StringDecoder.decode("", ""), 10)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(info -> onCodeSent(info), (OnError) error -> onCodeError(error));
    }

    public final void onDestroySuccess(String success) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(success);
        loadAccountStatus();
    }

    public final void onDestroyError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }
    public final void onCancelSuccess(String success) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(success);
        loadAccountStatus();
    }

    public final void onCancelError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }

    public final void onCodeSent(String msg) {
        hideLoading();
        this.sendTime = System.currentTimeMillis(); // 记录发送时间
        startCountdown();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg);
    }

    public final void onCodeError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(error.getErrMsg());
    }
    /**
     * Only hides loading: no toast is shown and the views keep their current state.
     */
    public final void onStatusError(ErrorInfo error){
        hideLoading();

    }


    /**
     * The tag holds an end time in whole seconds of elapsedRealtime. For example, if the countdown
     * started at 5000 s, the end is 5120, and a tick at 5030 shows 90. At 0 or below, the text
     * resets, ticking stops and the view is clickable again.
     */
    private void updateCountdown(Chronometer chronometer) {
        long endTime = (long) chronometer.getTag();
        long remainingSeconds = endTime - SystemClock.elapsedRealtime() / 1000;
        if (remainingSeconds > 0) {
            chronometer.setText(getString(R.string.SendAgain, remainingSeconds));
        } else {
            chronometer.setText(R.string.ObtainVerificationCode);
            chronometer.stop();
            chronometer.setEnabled(true);
        }
    }

    /**
     * The end time is stored on the view itself so that each tick can compute the remaining time
     * without a separate field. Disabling the view blocks repeat code requests until
     * updateCountdown re-enables it.
     */
    private void startCountdown() {
        int durationInSeconds = 120;
        long endTime = SystemClock.elapsedRealtime() / 1000 + durationInSeconds;
        chronometer.setTag(endTime);
        chronometer.setText(getString(R.string.SendAgain, durationInSeconds));
        chronometer.start();
        chronometer.setEnabled(false); // 禁用点击
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    public final void showAccountStatus(AcountStatu acountStatu){
        hideLoading();
        commitState=acountStatu.getCommit();
        // With commit == 1, the code input and chronometer are made INVISIBLE, keeping their
        // space, and the status panel is shown; otherwise the panel is GONE.
        if (commitState==1){
            destroyCountbt.setText(R.string.PersonalCenter_Cancel);
            chronometer.setVisibility(View.INVISIBLE);
            registerCodeEt.setVisibility(View.INVISIBLE);
            llAccoutStatu.setVisibility(View.VISIBLE);
        }else {
            destroyCountbt.setText(R.string.TitleDestroyCount);
            chronometer.setVisibility(View.VISIBLE);
            registerCodeEt.setVisibility(View.VISIBLE);
            llAccoutStatu.setVisibility(View.GONE);
        }
    }
}
