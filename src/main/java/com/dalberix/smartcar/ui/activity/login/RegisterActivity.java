/*
 * Drives both account registration and password reset on one screen, with actionType from the
 * launching intent choosing the title, button text, submit endpoint and success dialog. A
 * verification code is requested for the entered user name. On a successful reply the send time
 * goes into lastCodeSentTime and the chronometer turns into a 120-second countdown that blocks new
 * requests. Submitting runs a fixed chain of field checks, then posts the user name, the code and
 * the AesCrypto-encrypted password. Every network reply hides the loading indicator. A successful
 * submit ends in a dialog whose confirm tears down session state and reopens the login screen.
 */
package com.dalberix.smartcar.ui.activity.login;

import app.dialog.ConfirmMessageDialog;
import app.dialog.IconMessageDialog;

import callback.DialogCallback;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.AesCrypto;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.ui.view.CommenEditText;
import com.dalberix.smartcar.ui.view.DrawableEditText;

/**
 * 类描述： 注册
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_username_et)
    CommenEditText registerUsernameEt;

    @BindView(R.id.register_password_et)
    DrawableEditText registerPasswordEt;//密码

    @BindView(R.id.register_bt)
    Button registerBt;
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.register_check_password_et)
    DrawableEditText registerCheckPasswordEt;//再次输入密码

    @BindView(R.id.register_code_et)
    CommenEditText registerCodeEt;

    /**
     * Wall-clock millisecond time of the last successful code request. It stays 0 until one
     * succeeds, so a submit before any code was sent fails the 100-second window check in
     * onViewClicked.
     */
    public long lastCodeSentTime;

    /**
     * 动作类型
     * 0 注册
     * 2 重置密码
     */
    public int actionType = 0;


    @Override
    public void handleMessage(Message msg) {

    }


    @Override
    public void initListeners() {
        // Each tick works out the remaining seconds from the end time stored in the chronometer's
        // tag, not from the chronometer's own elapsed base.
        chronometer.setOnChronometerTickListener(chronometer -> {
            updateCountdown(chronometer);
        });
        registerPasswordEt.setOnFocusChangeListener((v, hasFocus) -> {
            onPasswordFocusChanged(v, hasFocus);
        });

        registerCheckPasswordEt.setOnFocusChangeListener((v, hasFocus) -> {
            onCheckPasswordFocusChanged(v, hasFocus);
        });

        // Only an Enter key release is consumed, and it just hides the keyboard. Other keys,
        // including the Enter press itself, return false and reach the field normally.
        registerCheckPasswordEt.setOnKeyListener((v, keyCode, event) ->
                onCheckPasswordKey(v, keyCode, event));

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra defaults to 0, the register mode. Only the value 2 switches the title
        // and button to reset-password text.
        actionType = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        // The chronometer doubles as the get-code button, so it starts with the get-code label
        // rather than a time.
        chronometer.setText(R.string.get_code);

        //设置标题名称
        getTitleView().setText(actionType == 2 ? R.string.reset_passwd : R.string.register);

        registerBt.setText(actionType == 2 ? R.string.define : R.string.register);


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }


    @OnClick({R.id.chronometer, R.id.register_bt})
    public void onViewClicked(View view) {
        // The code button and the submit button share this handler, and the clicked view's id
        // picks the branch.
        switch (view.getId()) {
            case R.id.chronometer:
                String userName = registerUsernameEt.getText().toString();
                // The user name must be non-empty and pass AppUtil.isTextAccepted before a code is
                // requested. Either failure marks the field and shows a centred toast without any
                // network call.
                if (TextUtils.isEmpty(userName)) {
                    registerUsernameEt.setNormalBackground();

                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.username_not_null);
                    return;
                } else if (!AppUtil.isTextAccepted(userName)) {
                    registerUsernameEt.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.username_style_err);
                    return;
                }
                //正确  获取验证码
                hideKeyboard();
                requestVerifyCode(userName);
                break;
            case R.id.register_bt:
                // The keyboard is hidden before validation here, unlike the code branch. The
                // checks then run in order (name empty, name accepted, code empty, password empty,
                // password length, confirmation empty, confirmation equal, code age), and only the
                // first failure is reported.
                hideKeyboard();
                //正确提交 用户名密码 验证码
                if (TextUtils.isEmpty(registerUsernameEt.getText())) {
                    registerUsernameEt.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.username_not_null);
                } else if (!AppUtil.isTextAccepted(registerUsernameEt.getText().toString())) {
                    registerUsernameEt.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.username_style_err);

                } else if (TextUtils.isEmpty(registerCodeEt.getText().toString())) {
                    registerCodeEt.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.verify_code_null);
                } else if (TextUtils.isEmpty(registerPasswordEt.getText().toString())) {
                    registerPasswordEt.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.passwd_err);

                } else if (registerPasswordEt.getText().length() < 6) {
                    // Passwords shorter than six characters land here and share the passwd_err
                    // message with the empty case.
                    registerPasswordEt.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.passwd_err);

                } else if (TextUtils.isEmpty(registerCheckPasswordEt.getText().toString())) {
                    registerCheckPasswordEt.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.passwd_different);
                } else if (!TextUtils.equals(registerPasswordEt.getText(), registerCheckPasswordEt.getText())) {
                    registerCheckPasswordEt.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.passwd_different);

                } else if (System.currentTimeMillis() - lastCodeSentTime > 100000) {
                    // Reached when more than 100000 ms (100 seconds) have passed since
                    // lastCodeSentTime. For example, a code sent at t and a submit at t + 101 s
                    // ends here, as does any submit before a code was ever sent.
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.verify_code_err);
                } else {
                    // The password is sent only as the output of AesCrypto.encrypt. The
                    // confirmation field serves only the equality check above.
                    requestRegister(registerUsernameEt.getText().toString(),
                            registerCodeEt.getText().toString(), AesCrypto.encrypt(registerPasswordEt.getText().toString()));
                }


                break;
        }
    }

    /**
     * lastCodeSentTime is stamped only when the server answers successfully, so the 100-second
     * submit window counts from the reply, not from the tap. The server's result string becomes
     * the toast.
     */
    public final void onCodeSent(String result) {
        hideLoading();
        lastCodeSentTime = System.currentTimeMillis();
        startCountdown();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(result);
    }

    /**
     * A failed code request leaves lastCodeSentTime as it was and starts no countdown, so the user
     * can tap again.
     */
    public final void onVerifyCodeError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());

    }

    public final void onPasswordFocusChanged(View v, boolean hasFocus) {
        // The focused field shows the confirm-password hint; unfocused, it shows the six-character
        // minimum hint.
        registerPasswordEt.setHint(hasFocus ? R.string.make_sure_your_passwd : R.string.six_number_at_least);
    }

    public final void onCheckPasswordFocusChanged(View v, boolean hasFocus) {
        registerCheckPasswordEt.setHint(hasFocus ? R.string.make_sure_your_passwd : R.string.make_sure_your_passwd_consist);
    }

    public final boolean onCheckPasswordKey(View v, int keyCode, KeyEvent event) {
        //监听键盘 enter 键
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * actionType 0 shows the registration dialog. Every other value, including 2, shows the reset
     * dialog.
     */
    public final void onRegisterSuccess(String obj) {
        hideLoading();
        if (actionType == 0) {
            showRegisterSuccessDialog();
        } else {
            showResetSuccessDialog();
        }

    }

    public final void onRegisterError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }

    /**
     * 注册成功后点击完成
     * 自动返回到登录页
     */
    private void showRegisterSuccessDialog() {
        ConfirmMessageDialog confirmDialog = new ConfirmMessageDialog(this);
        // Only confirm navigates away. Cancel leaves the user on this screen with the fields
        // intact.
        confirmDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                returnToLogin(RegisterActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.show();
    }

    /**
     * 点击完成
     * 自动返回到登录页
     */
    public final void showResetSuccessDialog() {
        IconMessageDialog iconDialog = new IconMessageDialog(this);
        iconDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                returnToLogin(RegisterActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
        iconDialog.show();
    }

    /**
     * 服务端获取验证码
     *
     * @param userName
     */
    private void requestVerifyCode(String userName) {
        showLoading();
        // Sends actionType alongside the user name. The reply string goes to onCodeSent and
        // failures go to onVerifyCodeError.
        HttpClient.postForm(Url.verifyCode)
                .add(StringDecoder.decode("", ""), userName)
                .add(StringDecoder.decode("", ""), actionType)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> onCodeSent(result), (OnError) error -> onVerifyCodeError(error));
    }

    /**
     * 提交注册或重置密码
     *
     * @param userName
     */
    public final void requestRegister(String userName, String code, String password) {
        showLoading();
        // Value 2 selects the reset endpoint; every other value selects the register endpoint.
        String url = actionType == 2 ? Url.resetPasswd : Url.register;
        HttpClient.postForm(url)
                .add(StringDecoder.decode("", ""), userName)
                .add(StringDecoder.decode("", ""), code)
                .add(StringDecoder.decode("", ""), password)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> onRegisterSuccess(result), (OnError) error -> onRegisterError(error));
    }

    /**
     * 开始获取验证码按钮倒计时
     */
    private void startCountdown() {
        // The tag holds the countdown end as elapsedRealtime seconds plus 120, a clock that
        // wall-clock changes do not shift. For example, started at 5000 s, the tag is 5120.
        chronometer.setTag((SystemClock.elapsedRealtime() / 1000) + 120);
        chronometer.setText(getString(R.string.code_sent, 120));
        chronometer.start();
        // Disabling the chronometer blocks further code requests until updateCountdown enables it
        // again at zero.
        chronometer.setEnabled(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 更新获取验证码按钮倒计时
     */
    private void updateCountdown(Chronometer cArg) {
        // Relies on startCountdown having stored a Long tag. Remaining = tag minus current
        // seconds: with a tag of 5120 at 5030 s the label shows 90. At 5120 s or later the label
        // resets, ticking stops and the button is enabled again.
        long nextTime = ((long) cArg.getTag()) - (SystemClock.elapsedRealtime() / 1000);
        if (nextTime > 0) {
            cArg.setText(getString(R.string.code_sent, nextTime));
        } else {
            cArg.setText(R.string.get_code);
            cArg.stop();
            cArg.setEnabled(true);
        }
    }

    /**
     * 返回到登录页面
     */
    private void navigateToLogin() {
        // The Bluetooth link is disconnected only when the service exists and its connectionState
        // equals 1. The web socket is then closed and App.clearCache and App.finishAllActivities
        // run before the login screen starts.
        if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
            App.getInstance().getBluetoothService().disconnect();
        }
        if (App.getInstance().webSocket != null) {
            App.getInstance().webSocket.close();
        }
        App.clearCache();
        App.finishAllActivities();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    /**
     * Static entry point the dialog callbacks use to reach the private navigateToLogin through an
     * explicit activity reference.
     */
    public static void returnToLogin(RegisterActivity activity) {
        activity.navigateToLogin();
    }

}
