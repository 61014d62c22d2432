/*
 * Launch screen that decides where the app goes next. initView makes the status bar transparent
 * and quits if this activity is not the task root. It optionally refreshes the stored user
 * profile, then asks the server about the current version name unless that name is empty. Whether
 * the version check succeeds or fails, jumpToNextPage opens home, login or the privacy dialog
 * based on a stored MMKV flag and the privacy consent in UsualParams. saveUserInfo copies a synced
 * profile into the UsualParams singleton, writing fallbacks where parts are absent.
 */
package com.dalberix.smartcar.ui.activity.login;

import app.dialog.PrivacyDialog;

import callback.DialogCallback;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.LogUtils;

import base.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.mmkv.MMKV;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AppVersion;
import com.dalberix.smartcar.network.entry.UserInfo;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;

import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Clears the translucent status flag, lets the window draw the bar background and lays
        // content under it, so the transparent bar shows the splash layout beneath.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);

        // A non-root instance finishes at once, so the checks and navigation below run only for
        // the task's first activity.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // The profile sync runs only when the stored flag is set and the network is connected. It
        // is not awaited, so navigation can happen before or after it completes.
        if(MMKV.defaultMMKV().decodeBool(StringDecoder.decode("", "")))
        {
            if(com.blankj.utilcode.util.NetworkUtils.isConnected()){
                syncUserInfo();
            }
        }

        checkVersion();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * 检查应用版本
     */
    public final void checkVersion() {
        String version = AppUtil.getVersionName(context);
        // An empty version name returns without a request, and then no navigation starts from this
        // screen.
        if (TextUtils.isEmpty(version)) {
            return;
        }

        // The version name is appended directly to the check URL. Both callbacks end in
        // jumpToNextPage, so a failed check does not hold up startup.
        HttpClient.get(Url.version_check + version)
                .asClass(AppVersion.class)
                .to(AutoDispose.autoDisposeOnDestroy((LifecycleOwner) context))
                .subscribe(result -> onVersionChecked(result), (OnError) error -> onVersionError(error));
    }

    public final void onVersionChecked(AppVersion result) {
        // The reply is stored on the App instance before navigation leaves this screen.
        App.getInstance().appVersion = result;
        LogUtils.info(StringDecoder.decode("", "") + App.getInstance().appVersion);
        jumpToNextPage();
    }

    public final void onVersionError(ErrorInfo error) {
        jumpToNextPage();
    }

    @Override
    public void handleMessage(Message msg) {

    }


    public final void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setListener(new DialogCallback() {

            @Override
            public void onConfirm() {
                // Confirm records consent and continues to login. Cancel records refusal and
                // closes this screen, so the next launch without the stored flag shows the dialog
                // again.
                UsualParams.getInstance().setIsAgreePrivacy(true);
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onCancel() {
                UsualParams.getInstance().setIsAgreePrivacy(false);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 页面跳转
     */
    public void jumpToNextPage() {
        // 判断是否登录
        if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode("", ""))) {
            // The stored flag is checked first and wins over privacy consent, so a set flag goes
            // straight to home without the dialog.
            startActivity(new Intent(this, HomeActivity.class));
            SplashActivity.this.finish();
        } else if (UsualParams.getInstance().isAgreePrivacy()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            //隐私协议
            showPrivacyDialog();
        }
    }

    private void syncUserInfo() {
        // Posts with no form fields. A successful reply is cast to UserInfo and persisted by
        // saveUserInfo, while errors go to the empty onSyncError and the previously stored values
        // stay in place.
        HttpClient.postForm(Url.appSyncUserInfo)
                .asClass(UserInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this)).subscribe(data -> {
            UserInfo result = (UserInfo) data;
            saveUserInfo(result);
        }
        , (OnError) error -> onSyncError(error));
    }

    public static void onSyncError(ErrorInfo error) {

    }

    public static void saveUserInfo(UserInfo result) {
        // Car role and the window and TCC switches below are written only when their source is
        // present, so a profile without car info keeps their old values. Most other settings get
        // an explicit empty or default fallback.
        UsualParams.getInstance().setUserInfo(result);
        //车身角色
        if (result.getCarInfo() != null) {
            UsualParams.getInstance().setCarRole(result.getCarInfo().getCar_role());
        }

        //控制车窗
        if (result.getCarInfo() != null && result.getCarInfo().getWinconfig() != null) {
            // A value of 1 maps to true; any other value, including 0, stores false.
            UsualParams.getInstance().setCtrlWindow(result.getCarInfo().getWinconfig().getCtrl() == 1);
        }
        //开启车窗功能
        if (result.getCarInfo() != null && result.getCarInfo().getWinconfig() != null) {
            UsualParams.getInstance().setEnableWindowState(result.getCarInfo().getWinconfig().getState() == 1);
        }
        //开启Tcc功能
        if (result.getCarInfo() != null && result.getCarInfo().getTcconfig() != null) {
            UsualParams.getInstance().setEnableTccState(result.getCarInfo().getTcconfig().getState() == 1);
        }
        //carid
        if (result.getCarInfo() != null) {
            // With car info present, the borrowed flag is true exactly when car_role is 0. Without
            // car info, id and number are cleared and the flag is false.
            UsualParams.getInstance().setCarid(result.getCarInfo().getCarid());
            UsualParams.getInstance().setCarno(result.getCarInfo().getCarno());
            //当前是否是借车
            UsualParams.getInstance().setCurCarIsBorrow(result.getCarInfo().getCar_role() == 0);
        } else {
            UsualParams.getInstance().setCarid("");
            UsualParams.getInstance().setCarno("");
            UsualParams.getInstance().setCurCarIsBorrow(false);
        }

        //devid
        if (result.getCarInfo() != null && result.getCarInfo().getDevInfo() != null) {
            UsualParams.getInstance().setDevid(result.getCarInfo().getDevInfo().getDevid());
        } else {
            UsualParams.getInstance().setDevid("");
        }
//       devkey:
        if (result.getCarInfo() != null && result.getCarInfo().getDevInfo() != null && result.getCarInfo().getDevInfo().getBt_code() != null) {
            UsualParams.getInstance().setDevKey(result.getCarInfo().getDevInfo().getBt_code().getKey());
        } else {
            UsualParams.getInstance().setDevKey("");
        }
//        imei:
        if (result.getCarInfo() != null && result.getCarInfo().getDevInfo() != null) {
            // The IMEI setting is filled from the device's dev_name field.
            UsualParams.getInstance().setImei(result.getCarInfo().getDevInfo().getDev_name());
        } else {
            UsualParams.getInstance().setImei("");
        }

        if (result.getCarInfo() != null && result.getCarInfo().getE_contact() != null) {
            UsualParams.getInstance().setEContact(result.getCarInfo().getE_contact());
        } else {
            UsualParams.getInstance().setEContact("");
        }

        if (result.getCarInfo() != null && !TextUtils.isEmpty(result.getCarInfo().getImages_url())) {
            UsualParams.getInstance().setLogoUrl(result.getCarInfo().getImages_url());
        } else {
            UsualParams.getInstance().setLogoUrl("");
        }

        //setting
        if (result.getUserconfig() != null) {
            // When userconfig is missing, the three display settings fall back to decoded default
            // strings.
            UsualParams.getInstance().setShowWindow(result.getUserconfig().getWindows_setting());
            UsualParams.getInstance().setShowTrunk(result.getUserconfig().getTrunk_setting());
            UsualParams.getInstance().setShowAir(result.getUserconfig().getAc_setting());
        } else {
            UsualParams.getInstance().setShowWindow(StringDecoder.decode("", ""));
            UsualParams.getInstance().setShowTrunk(StringDecoder.decode("", ""));
            UsualParams.getInstance().setShowAir(StringDecoder.decode("", ""));
        }

        // Service time is copied only when positive, and then expired_days comes along with it.
        // Otherwise service time is reset to 0 and expire days to -16.
        if (result.getCarInfo() != null && result.getCarInfo().getDevInfo() != null && result.getCarInfo().getDevInfo().getService_time() > 0) {
            UsualParams.getInstance().setServiceTime(result.getCarInfo().getDevInfo().getService_time());
            UsualParams.getInstance().setExpireDays(result.getCarInfo().getDevInfo().getExpired_days());
        } else {
            UsualParams.getInstance().setServiceTime(0L);
            UsualParams.getInstance().setExpireDays(-16);
        }


        if (result.getCarInfo() != null && result.getCarInfo().getBorrowInfo() != null) {
            UsualParams.getInstance().setOwnerPhone(result.getCarInfo().getBorrowInfo().getOwner_phone());
            UsualParams.getInstance().setBorrowEndTime(result.getCarInfo().getBorrowInfo().getEnd_time());
            StringBuilder stringBuilder = new StringBuilder();
            // The list is dereferenced without a null check, so borrow info must carry a list,
            // possibly empty.
            List<UserInfo.CarInfoBean.BorrowInfoBean.NewAuthListBean> new_auth_list = result.getCarInfo().getBorrowInfo().getNew_auth_list();
            if (!new_auth_list.isEmpty()) {
                // Names are joined with a separator only between entries. Names A, B, C give A,
                // separator, B, separator, C with no trailing separator; an empty list leaves the
                // string empty.
                for (int i = 0; i < new_auth_list.size(); i++) {
                    stringBuilder.append(new_auth_list.get(i).getName());
                    if (i < new_auth_list.size() - 1) {
                        stringBuilder.append(StringDecoder.decode("", ""));
                    }

                }
            }
            UsualParams.getInstance().setBorrowNewAuth(stringBuilder.toString());
        } else {
            // Without borrow info, all three borrow settings are cleared to empty strings.
            UsualParams.getInstance().setOwnerPhone("");
            UsualParams.getInstance().setBorrowEndTime("");
            UsualParams.getInstance().setBorrowNewAuth("");

        }

    }
}
