/*
 * Runs the phone-and-password login screen and the chain of requests that follows a successful
 * login. A tap on the login button checks the input, encrypts the password with AesCrypto and
 * posts it in requestLogin. saveLoginInfo copies the response into UsualParams, stores the
 * credentials and then calls requestAuthList, whose success calls requestPersonalInfo.
 * onPersonalInfoLoaded opens HomeActivity and closes this screen. The loading indicator shown by
 * requestLogin stays up through the whole chain and is hidden only by the final success or by the
 * error handler of whichever step fails.
 */
package com.dalberix.smartcar.ui.activity.login;

import base.BaseActivity;

import app.network.HttpClient;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.SPUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import app.strings.StringDecoder;

import app.util.AesCrypto;
import app.util.AppUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.UserAuthInfo;
import com.dalberix.smartcar.network.entry.UserInfo;
import com.dalberix.smartcar.network.entry.UserPersonalInfo;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;
import com.dalberix.smartcar.ui.view.CommenEditText;
import com.dalberix.smartcar.ui.view.DrawableEditText;

import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_username)
    CommenEditText loginUsername;
    @BindView(R.id.login_password)
    DrawableEditText loginPassword;
    @BindView(R.id.login_register_tv)
    TextView loginRegisterTv;
    @BindView(R.id.login_reset_pwd_tv)
    TextView loginResetPwdTv;
    @BindView(R.id.login_agree_cb)
    CheckBox loginAgreeCb;
    @BindView(R.id.login_agree_tv)
    TextView loginAgreeTv;

    /**
     * Read from the launching intent in initView, defaulting to false; when true,
     * onPersonalInfoLoaded turns the pattern lock off and clears the stored pattern.
     */
    public boolean disablePatternLock;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initListeners() {
        loginPassword.setOnKeyListener((v, keyCode, event) -> onEnterKey(v, keyCode, event));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // setForceDarkAllowed exists only from API 29 (Q), so the call is guarded; it keeps the
        // system from auto-darkening this window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().getDecorView().setForceDarkAllowed(false);
        }
        // Prefills the username from a string stored in SPUtils; saveLoginInfo also puts the phone
        // into SPUtils after each login.
        String phone = SPUtils.getInstance().getString(StringDecoder.decode("", ""));
        loginUsername.setText(phone);

        disablePatternLock=getIntent().getBooleanExtra(StringDecoder.decode("", ""),false);

        // 沉浸式状态栏
        Window window = getWindow();
        // LAYOUT_FULLSCREEN lets the content draw behind the status bar, LAYOUT_STABLE keeps the
        // insets steady, and the transparent colour lets the layout show through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Only the release of Enter is consumed, and it just hides the keyboard; the press of Enter
     * and every other key return false and go to the view's default handling.
     */
    public final boolean onEnterKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            hideKeyboard();
            return true;
        } else return false;
    }

    /**
     * password here is the AES-encrypted value passed on by requestLogin. Each nested section of
     * the response that is missing resets its UsualParams fields to "", 0 or false, so values from
     * an earlier account do not carry over.
     */
    public final void saveLoginInfo(String phone, String password, UserInfo data) {
        // token /userInfo
        UsualParams.getInstance().setToken(data.getToken());
        UsualParams.getInstance().setUserInfo(data);

        // Car role and the window and tc flags are written only when their sections exist; without
        // them UsualParams keeps its current values for these.
        if (data.getCarInfo() != null) {
            UsualParams.getInstance().setCarRole(data.getCarInfo().getCar_role());
        }
        if (data.getCarInfo() != null && data.getCarInfo().getWinconfig() != null) {
            // Only a ctrl value of exactly 1 enables window control; 0 or any other number stores
            // false.
            UsualParams.getInstance().setCtrlWindow(data.getCarInfo().getWinconfig().getCtrl() == 1);
        }
        if (data.getCarInfo() != null && data.getCarInfo().getWinconfig() != null) {
            UsualParams.getInstance().setEnableWindowState(data.getCarInfo().getWinconfig().getState() == 1);
        }
        if (data.getCarInfo() != null && data.getCarInfo().getTcconfig() != null) {
            UsualParams.getInstance().setEnableTccState(data.getCarInfo().getTcconfig().getState() == 1);
        }
        if (data.getCarInfo() != null) {
            UsualParams.getInstance().setCarid(data.getCarInfo().getCarid());
            UsualParams.getInstance().setCarno(data.getCarInfo().getCarno());
            // A car_role of 0 marks the current car as borrowed; any other role, for example 1,
            // stores false.
            UsualParams.getInstance().setCurCarIsBorrow(data.getCarInfo().getCar_role() == 0);
        } else {
            UsualParams.getInstance().setCarid("");
            UsualParams.getInstance().setCarno("");
            UsualParams.getInstance().setCurCarIsBorrow(false);
        }

        if (data.getCarInfo() != null && data.getCarInfo().getDevInfo() != null) {
            UsualParams.getInstance().setDevid(data.getCarInfo().getDevInfo().getDevid());
        } else {
            UsualParams.getInstance().setDevid("");
        }

        if (data.getCarInfo() != null && data.getCarInfo().getDevInfo() != null &&
                data.getCarInfo().getDevInfo().getBt_code() != null) {
            UsualParams.getInstance().setDevKey(data.getCarInfo().getDevInfo().getBt_code().getKey());
        } else {
            UsualParams.getInstance().setDevKey("");
        }

        if (data.getCarInfo() != null && data.getCarInfo().getDevInfo() != null) {
            UsualParams.getInstance().setImei(data.getCarInfo().getDevInfo().getDev_name());
            UsualParams.getInstance().setDevType(data.getCarInfo().getDevInfo().getType());
        } else {
            UsualParams.getInstance().setImei("");
            UsualParams.getInstance().setDevType("");
        }

        if (data.getCarInfo() != null && data.getCarInfo().getE_contact() != null) {
            UsualParams.getInstance().setEContact(data.getCarInfo().getE_contact());
        } else {
            UsualParams.getInstance().setEContact("");
        }

        // An empty images URL is treated the same as a missing one and stored as "".
        if (data.getCarInfo() != null && !TextUtils.isEmpty(data.getCarInfo().getImages_url())) {
            UsualParams.getInstance().setLogoUrl(data.getCarInfo().getImages_url());
        } else {
            UsualParams.getInstance().setLogoUrl("");
        }
        // Only a positive service time is kept; 0 or a negative value is stored as 0.
        if (data.getCarInfo() != null && data.getCarInfo().getDevInfo() != null &&
                data.getCarInfo().getDevInfo().getService_time() > 0) {
            UsualParams.getInstance().setServiceTime(data.getCarInfo().getDevInfo().getService_time());
        } else {
            UsualParams.getInstance().setServiceTime(0);
        }

        if (data.getCarInfo() != null && data.getCarInfo().getBorrowInfo() != null) {
            UsualParams.getInstance().setOwnerPhone(data.getCarInfo().getBorrowInfo().getOwner_phone());
            UsualParams.getInstance().setBorrowEndTime(data.getCarInfo().getBorrowInfo().getEnd_time());
            List<UserInfo.CarInfoBean.BorrowInfoBean.NewAuthListBean> auths = data.getCarInfo().getBorrowInfo().getNew_auth_list();
            // Joins the permission names with the decoded separator placed only between items:
            // names A, B, C give "A", separator, "B", separator, "C"; an empty list gives "".
            StringBuilder sb = new StringBuilder();
            if (!auths.isEmpty()) {
                for (int i = 0; i < auths.size(); i++) {
                    sb.append(auths.get(i).getName());
                    if (i < auths.size() - 1) {
                        sb.append(StringDecoder.decode("", ""));
                    }
                }
            }
            UsualParams.getInstance().setBorrowNewAuth(sb.toString());
        } else {
            UsualParams.getInstance().setOwnerPhone("");
            UsualParams.getInstance().setBorrowEndTime("");
            UsualParams.getInstance().setBorrowNewAuth("");
        }

        // Persists a true flag, the phone, the encrypted password and the current time in
        // milliseconds to MMKV under decoded keys.
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""), true);
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""), phone);
        // The third argument true makes SPUtils commit synchronously instead of applying in the
        // background.
        SPUtils.getInstance().put(StringDecoder.decode("", ""), phone, true);
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""), password);
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""), System.currentTimeMillis());

        App.getInstance().bindPushAccount(phone);
        // Continues the chain without hiding the loading indicator; it stays visible until the
        // personal-info step ends.
        requestAuthList();
    }

    /**
     * Error handler for the login request itself: hides loading and shows the server's error
     * message centred.
     */
    public final void showErrorToast(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }

    public final void handleAuthInfo(UserAuthInfo info) {
        // The test permission is granted only when authValue1 is non-empty; the personal-info
        // request is sent only after this succeeds.
        UsualParams.getInstance().setTestPermission(!TextUtils.isEmpty(info.getUser_auth().getAuthValue1()));
        requestPersonalInfo();
    }

    /**
     * Handles the register, reset-password, agreement and login views. For login the checks run in
     * order (empty phone, AppUtil.isTextAccepted, empty password, length under 6), and the first
     * failure shows a toast and breaks before any request; a 5-character password like "12345"
     * stops at password_short, "123456" passes.
     */
    @OnClick({R.id.login_register_tv, R.id.login_reset_pwd_tv, R.id.login_agree_tv,
            R.id.login_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_register_tv:
                openRegister();
                break;
            case R.id.login_reset_pwd_tv:
                openResetPassword();
                break;
            case R.id.login_agree_tv:
                openPrivacy();
                break;
            case R.id.login_login:
                hideKeyboard();
                final String phone = loginUsername.getText().toString();
                final String password = loginPassword.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    loginUsername.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.input_input);
                    break;
                }
                if (!AppUtil.isTextAccepted(phone)) {
                    loginUsername.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.invalid_format);
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    loginPassword.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.password_empty);
                    break;
                }
                if (password.length() < 6) {
                    loginPassword.setNormalBackground();
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.password_short);
                    break;
                }
                // The request is sent only when the agreement checkbox is ticked, and the password
                // is encrypted before it leaves this method.
                if (loginAgreeCb.isChecked()) {
                    String encryptedPassword = AesCrypto.encrypt(password);
                    requestLogin(phone, encryptedPassword);
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.privacy_select);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only hides loading: no toast is shown, the screen stays open, and the token and user data
     * already written by saveLoginInfo remain in UsualParams.
     */
    public final void onAuthError(ErrorInfo errorInfo) {
        hideLoading();
    }

    /**
     * Last step of the login chain. The avatar URL is Url.avatarRoot followed directly by the
     * image name, and Bluetooth auto-connect starts only if the service exists.
     */
    public final void onPersonalInfoLoaded(UserPersonalInfo data) {
        hideLoading();
        UsualParams.getInstance().setAvatarUrl(Url.avatarRoot + data.getImageName());
        UsualParams.getInstance().setUserPersonalInfo(data);
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.login_success);
        if (App.getInstance().getBluetoothService() != null) {
            App.getInstance().getBluetoothService().startAutoConnect();
        }

        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        // The pattern-lock reset runs after HomeActivity is requested but before finish(), so it
        // is written before this screen closes.
        if (disablePatternLock){
            UsualParams.getInstance().setEnablePatternLock(false);
            //清除之前的手势密码
            UsualParams.getInstance().setPatternPwd("");
        }
        finish();
    }

    /**
     * Like onAuthError, it only hides loading and leaves the user on the login screen.
     */
    public final void onPersonalInfoError(ErrorInfo errorInfo) {
        hideLoading();
    }

    /**
     * Posts the phone and encrypted password as form fields. autoDisposeOnDestroy cancels the
     * subscription when the activity is destroyed, so no callback runs on a destroyed screen.
     */
    public final void requestLogin(String phone, String encryptedPwd) {
        showLoading();
        HttpClient.postForm(Url.login)
                .add(StringDecoder.decode("", ""), phone)
                .add(StringDecoder.decode("", ""), encryptedPwd)
                .asClass(UserInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(info -> saveLoginInfo(phone, encryptedPwd, (UserInfo) info),
                        (OnError) error -> showErrorToast(error));
    }

    /**
     * Opens WebViewActivity with the privacy-policy title and Url.privacy as extras.
     */
    public final void openPrivacy() {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), getString(R.string.privacy_policy_title));
        intent.putExtra(StringDecoder.decode("", ""), Url.privacy);
        startActivity(intent);
    }

    /**
     * RegisterActivity serves both registration and password reset; this passes 0 under a decoded
     * key, while openResetPassword passes 2.
     */
    public final void openRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), 0);
        startActivity(intent);
    }

    public final void openResetPassword() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), 2);
        startActivity(intent);
    }

    /**
     * 请求角色权限列表，成功后请求个人信息
     */
    public final void requestAuthList() {
        // On failure the chain stops at onAuthError, and disposal is tied to onDestroy as in
        // requestLogin.
        HttpClient.get(Url.userRoleAuthList)
                .asClass(UserAuthInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(info -> handleAuthInfo((UserAuthInfo) info),
                        (OnError) error -> onAuthError(error));
    }

    /**
     * 请求个人信息
     */
    public final void requestPersonalInfo() {
        // Success ends the chain in onPersonalInfoLoaded, failure in onPersonalInfoError.
        HttpClient.get(Url.getUserPersonalInfo)
                .asClass(UserPersonalInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(data -> onPersonalInfoLoaded((UserPersonalInfo) data),
                        (OnError) error -> onPersonalInfoError(error));
    }
}
