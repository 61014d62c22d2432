/*
 * Lets a signed-in user change their password. The button handler checks three fields in order,
 * encrypts the old and new passwords with AesCrypto and posts them. A failed request shows a toast
 * with the server's message, and a successful one shows a success dialog. Confirming that dialog
 * ends the session (Bluetooth link, web socket, cache and activities) and opens the login screen.
 * showLoading in modifyPassword is matched by hideLoading on both result paths.
 */
package com.dalberix.smartcar.ui.activity.login;

import app.dialog.IconMessageDialog;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.ui.view.CommenEditText;

import callback.DialogCallback;

import app.util.AesCrypto;

public class ChangePwdActivity extends BaseActivity {

    /**
     * These fields are filled by ChangePwdActivity_ViewBinding and nulled on unbind, so they are
     * valid only while the binding is in place.
     */
    @BindView(R.id.change_pwd_old_et)
    CommenEditText changePwdOldEt;
    @BindView(R.id.change_pwd_new_et)
    CommenEditText changePwdNewEt;
    @BindView(R.id.change_pwd_check_et)
    CommenEditText changePwdCheckEt;
    @BindView(R.id.change_pwd_bt)
    Button changePwdBt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.change_pwd);
    }

    @Override
    public void handleMessage(Message message) {

    }

    //修改密码
    public final void modifyPassword(String oldPassWord, String newPassWord) {
        showLoading();
        // The caller has already encrypted both arguments; they are sent as form fields unchanged.
        HttpClient.postForm(Url.modifyPasswd)
                .add(StringDecoder.decode("",""),oldPassWord)
                .add(StringDecoder.decode("",""),newPassWord)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe((String json) -> onModifySuccess(json), new OnError() {
                    @Override
                    public void onError( ErrorInfo error) {
                        onModifyError(error);
                    }
                });
    }

    public final void onModifySuccess(String json) {
        // The reply body is not inspected, so any success emission counts as a changed password.
        hideLoading();
        showSuccessDialog();
    }

    public final void onModifyError(ErrorInfo info) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(info.getErrMsg());
    }

    public final void showSuccessDialog() {
        // Cancel does nothing and leaves the user on this screen; only confirm logs out.
        final IconMessageDialog dialog = new IconMessageDialog(this);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                confirmExitToLogin(ChangePwdActivity.this);
            }
        });
        dialog.show();
    }

    public static void confirmExitToLogin(ChangePwdActivity activity) {
        // Static bridge from the dialog callback to the private exitToLogin.
        activity.exitToLogin();
    }

    private void exitToLogin() {
        if (App.getInstance().getBluetoothService() != null) {
            // Disconnects and closes GATT only when connectionState is 1; in any other state the
            // Bluetooth service is left as it is.
            if (App.getInstance().getBluetoothService().connectionState == 1) {
                App.getInstance().getBluetoothService().disconnect();
                App.getInstance().getBluetoothService().closeGatt();
            }
        }
        // 关闭socket资源
        if (App.getInstance().webSocket != null) {
            App.getInstance().webSocket.close();
        }
        // The cache is cleared and activities are finished before login opens, so the old
        // session's screens are not left to return to; finish() also ends this one explicitly.
        App.clearCache();
        App.finishAllActivities();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.change_pwd_bt, R.id.register_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pwd_bt:
                hideKeyboard();
                String oldPassWord = changePwdOldEt.getText().toString();
                String newPassWord = changePwdNewEt.getText().toString();
                String confirmPassWord = changePwdCheckEt.getText().toString();
                // Checks run in field order and stop at the first failure, so only one toast
                // appears. Each field must be non-empty and at least 6 characters, then new and
                // confirm must match. For example, an old password "abc" fails the length check
                // and the new fields are never read.
                if (TextUtils.isEmpty(oldPassWord)) {
                    changePwdOldEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(R.string.login_input_password_prompt);
                } else if (oldPassWord.length() < 6) {
                    changePwdOldEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(R.string.password_min_6_byte_prompt);
                } else if (TextUtils.isEmpty(newPassWord)) {
                    changePwdNewEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(R.string.login_input_new_password_prompt);
                } else if (newPassWord.length() < 6) {
                    changePwdNewEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(R.string.password_min_6_byte_prompt);
                } else if (TextUtils.isEmpty(confirmPassWord)) {
                    changePwdCheckEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(R.string.confirm_pwd_toast);
                } else if (confirmPassWord.length() < 6) {
                    changePwdCheckEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(R.string.password_min_6_byte_prompt);
                } else if (!TextUtils.equals(newPassWord, confirmPassWord)) {
                    changePwdCheckEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(R.string.confirm_pwd_toast);
                } else {
                    // Only the encrypted forms are passed on; the plain text never leaves this
                    // handler.
                    modifyPassword(AesCrypto.encrypt(oldPassWord),
                            AesCrypto.encrypt(newPassWord));
                }
                break;
            case R.id.register_id:
                Intent intent = new Intent(ChangePwdActivity.this, RegisterActivity.class);
                // Opens RegisterActivity with an int extra of 2.
                intent.putExtra(StringDecoder.decode("",""), 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
