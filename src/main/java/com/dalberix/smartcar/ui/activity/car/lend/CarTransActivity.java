/*
 * Transfers a car to another account after a verification code has been sent to the account name
 * typed in. One click target validates the name and requests a code, which starts a 120-second
 * countdown on the chronometer and records when the code arrived. The other click target checks
 * the name and code, and it requires that a code arrived within the last ten minutes. It then asks
 * for confirmation and posts the transfer. On success, if the car was the one currently selected,
 * the selection and the Bluetooth connection are cleared, and the user is then logged out in every
 * case.
 */
package com.dalberix.smartcar.ui.activity.car.lend;

import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;
import app.rx.autodispose.LifecycleObservable;

import com.blankj.utilcode.util.SPUtils;

import app.network.HttpClient;
import app.network.HttpParamRequest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.login.LoginActivity;
import com.dalberix.smartcar.ui.view.CommenEditText;

import app.util.AppConstants;
import app.util.AppUtil;

import base.BaseActivity;

import callback.DialogCallback;

public class CarTransActivity extends BaseActivity {
    /**
     * The car id read from the launching intent; it is 0 when the extra is absent. It is sent with
     * the transfer and compared with the selected car on success.
     */
    public int carId;

    @BindView(R.id.chronometer)
    Chronometer chronometer;
    /**
     * This is 0 until a code request succeeds. Until then the ten-minute check always fails and
     * the user sees the expiry message.
     */
    public long lastCodeTime;

    @BindView(R.id.register_bt)
    Button registerBt;

    @BindView(R.id.register_code_et)
    CommenEditText registerCodeEt;

    @BindView(R.id.register_username_et)
    CommenEditText registerUsernameEt;
    /**
     * Sent as a parameter of the verification-code request.
     */
    public int verifyCodeType = 7;

    /**
     * These static forwarders let the request lambdas and the dialog listener call the instance
     * methods.
     */
    public static void deliverTransferSuccess(CarTransActivity carTransActivity, String str) {
        carTransActivity.onTransferSuccess(str);
    }

    public static void deliverVerifyCodeSuccess(CarTransActivity carTransActivity, String str) {
        carTransActivity.onVerifyCodeSuccess(str);
    }

    public static void callRequestTransfer(CarTransActivity carTransActivity, String str, String str2) {
        carTransActivity.requestTransfer(str, str2);
    }

    /**
     * Only confirming sends the transfer. Cancelling does nothing, so the entered values stay for
     * another try.
     */
    public final void showTransferConfirm(final String str, final String str2) {
        TitleMessageDialog titleMessageDialog = new TitleMessageDialog(this.context);
        titleMessageDialog.getTitleView().setText(2131755934);
        titleMessageDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                CarTransActivity.callRequestTransfer(CarTransActivity.this, str, str2);
            }
        });
        titleMessageDialog.show();
    }

    @Override
    public int getLayoutId() {
        return 2131427428;
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void initView(Bundle bundle) {
        this.chronometer.setText(2131755493);
        getTitleView().setText(2131755310);
        // The missing-extra default of 0 is still sent with the transfer as it is.
        this.carId = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
    }

    @Override
    public void initListeners() {
        // Each tick recomputes the remaining seconds from the end time stored in the chronometer's
        // tag.
        this.chronometer.setOnChronometerTickListener(chronometer -> updateCountdown(chronometer));
    }

    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        // A click on view 2131231132 requests a code, a click on 2131231671 submits the transfer,
        // and clicks on any other id do nothing.
        if (id != 2131231132) {
            if (id == 2131231671) {
                hideKeyboard();
                // The checks run in a fixed order: the name is present, the name is accepted, the
                // code is present, the code is fresh. Only the first failure is reported.
                if (TextUtils.isEmpty(this.registerUsernameEt.getText())) {
                    this.registerUsernameEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(2131755523);
                } else if (!AppUtil.isTextAccepted(this.registerUsernameEt.getText().toString())) {
                    this.registerUsernameEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(2131755527);
                } else if (TextUtils.isEmpty(this.registerCodeEt.getText().toString())) {
                    this.registerCodeEt.setNormalBackground();
                    ToastUtils.make().setGravity(17, 0, 0).show(2131756002);
                } else if (System.currentTimeMillis() - this.lastCodeTime > 600000) {
                    // The verification code is accepted for ten minutes after it was requested.
                    ToastUtils.make().setGravity(17, 0, 0).show(2131755356);
                } else {
                    // Trimmed copies are what get confirmed and later sent. The checks above run
                    // on the text before it is trimmed.
                    showTransferConfirm(this.registerUsernameEt.getText().toString().trim(), this.registerCodeEt.getText().toString().trim());
                }
            }
        } else {
            // The name is trimmed before the checks here, so a name made only of spaces counts as
            // empty.
            String trim = this.registerUsernameEt.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                this.registerUsernameEt.setNormalBackground();
                ToastUtils.make().setGravity(17, 0, 0).show(2131755523);
                return;
            }
            if (!AppUtil.isTextAccepted(trim)) {
                this.registerUsernameEt.setNormalBackground();
                ToastUtils.make().setGravity(17, 0, 0).show(2131755527);
                return;
            }
            // Stops with a message when the typed name equals a non-empty value stored in shared
            // preferences.
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("", ""))) && trim.equals(SPUtils.getInstance().getString(StringDecoder.decode("", "")))) {
                ToastUtils.make().setGravity(17, 0, 0).show(2131755203);
                return;
            }
            hideKeyboard();
            requestVerifyCode(trim);
        }
    }

    /**
     * Example: a countdown started at elapsed realtime 500 s stores 620, and a tick at 530 s shows
     * 90 remaining. From 620 s on it restores the idle text, stops and re-enables the chronometer.
     */
    public final void updateCountdown(Chronometer chronometer) {
        // The tag holds the countdown end time in seconds of elapsed realtime.
        long longValue = ((Long) chronometer.getTag()) - (SystemClock.elapsedRealtime() / 1000);
        // Any positive remainder is shown. Zero or below ends the countdown.
        if (longValue > 0) {
            chronometer.setText(getString(2131755834, new Object[]{Long.valueOf(longValue)}));
            return;
        }
        chronometer.setText(2131755493);
        chronometer.stop();
        chronometer.setEnabled(true);
    }

    /**
     * It posts the target name, carId and the code as form fields. The reply text goes to
     * onTransferSuccess, and a failure goes to onTransferError.
     */
    public final void requestTransfer(String str, String str2) {
        showLoading();
        ((LifecycleObservable) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) HttpClient.postForm(Url.carTransfer).add(StringDecoder.decode("", ""), str))
                .add(StringDecoder.decode("", ""), this.carId)).add(StringDecoder.decode("", ""), str2))
                .asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(obj -> deliverTransferSuccess(this, (String) obj), (OnError) errorInfo -> onTransferError(errorInfo));
    }

    /**
     * It closes the WebSocket if there is one, clears cached state, finishes every activity and
     * stops Bluetooth auto-connect, in that order. Only then does it open the login screen.
     */
    public final void logout() {
        if (App.getInstance().webSocket != null) {
            App.getInstance().webSocket.close();
        }
        App.clearCache();
        App.finishAllActivities();
        if (App.getInstance().getBluetoothService() != null) App.getInstance().getBluetoothService().stopAutoConnect();
        Intent intent = new Intent(this, LoginActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(67108864);
        startActivity(intent);
    }

    public final void onTransferSuccess(String str) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(str);
        // The transferred car's state is cleared only when it is the car currently selected in
        // UsualParams. That stored id must parse as an integer whenever it is non-empty.
        if (!TextUtils.isEmpty(UsualParams.getInstance().getCarid())
                && this.carId == Integer.parseInt(UsualParams.getInstance().getCarid())) {
            UsualParams.getInstance().setCarid("");
            UsualParams.getInstance().setLogoUrl("");
            // The link is torn down only when the Bluetooth service reports connectionState 1.
            if (App.getInstance().getBluetoothService() != null && App.getInstance().getBluetoothService().connectionState == 1) {
                App.getInstance().getBluetoothService().disconnect();
                App.getInstance().getBluetoothService().closeGatt();
                App.getInstance().getBluetoothService().closeGatt();
            }
            if (AppConstants.flagTwo && App.getInstance().getBluetoothService() != null) {
                App.getInstance().getBluetoothService().resetConnection();
            }
        }
        // The logout runs after every successful transfer, whether or not the car was the selected
        // one.
        logout();
    }

    public final void onTransferError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(errorInfo.getErrMsg());
    }

    /**
     * It posts the trimmed name and verifyCodeType. The countdown starts only when this request
     * succeeds.
     */
    public final void requestVerifyCode(String str) {
        showLoading();
        ((LifecycleObservable) ((HttpParamRequest) ((HttpParamRequest) HttpClient.postForm(Url.newVerifyCode).add(StringDecoder.decode("", ""), str))
                .add(StringDecoder.decode("", ""), this.verifyCodeType)).asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(obj -> deliverVerifyCodeSuccess(this, (String) obj), (OnError) errorInfo -> onVerifyCodeError(errorInfo));
    }

    public final void onVerifyCodeSuccess(String str) {
        hideLoading();
        // The ten-minute validity window is counted from when the server accepted the request, not
        // from when the user tapped.
        this.lastCodeTime = System.currentTimeMillis();
        startCountdown();
        ToastUtils.make().setGravity(17, 0, 0).show(str);
    }

    public final void onVerifyCodeError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(errorInfo.getErrMsg());
    }

    public final void startCountdown() {
        // The end time is kept in seconds of elapsed realtime, 120 s ahead. Example: at 500 s the
        // tag becomes 620, and the text shows 120 at once, before the first tick.
        this.chronometer.setTag(Long.valueOf((SystemClock.elapsedRealtime() / 1000) + 120));
        this.chronometer.setText(getString(2131755834, new Object[]{Integer.valueOf(120)}));
        this.chronometer.start();
        // Disabling the chronometer blocks another code request until updateCountdown re-enables
        // it at zero.
        this.chronometer.setEnabled(false);
        getWindow().setSoftInputMode(5);
    }
}
