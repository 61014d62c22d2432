/*
 * Shows the about screen, where the user can check for app updates, open the privacy notice,
 * upload the Bluetooth log file, open log history and pin the vehicle widget to the home screen.
 * When the screen is built, initView starts a version lookup over the network, and the result is
 * kept in appVersion until the update row is tapped. Every tappable row goes to onViewClicked,
 * which dispatches on the view id. Pinning the widget runs through several checks before the
 * system request is made. Each check that fails shows a dialog instead. The pin request carries a
 * PendingIntent back to this activity, which onNewIntent recognises by its action.
 */
package com.dalberix.smartcar.ui.activity.user;

import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.telravio.android.trbview.menu.TrbMenuItem;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.AppVersion;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;
import com.dalberix.smartcar.widget.VehicleWidgetProvider;

import app.util.AppUpdater;
import app.util.VendorPermissionHelper;
import app.util.AppUtil;
import app.util.FileLogger;
import app.util.LogUtils;

import app.strings.StringDecoder;

import base.BaseActivity;

import app.callback.UpdateCallback;
import callback.DialogCallback;

import java.io.File;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.about_us_privacy)
    TrbMenuItem privacyView;
    @BindView(R.id.about_us_check_update)
    TrbMenuItem checkUpdateView;
    /**
     * Holds the last result from checkVersion and stays null until that request succeeds.
     */
    public AppVersion appVersion;
    public AppUpdater updateManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.about_us);
        // The end text of the update row is the URL type, a decoded separator and the installed
        // version name.
        checkUpdateView.endTextView.setText(Url.urlType + StringDecoder.decode("", "") + AppUtil.getVersionName(this));
        updateManager = new AppUpdater();
        updateManager.setCallback(new UpdateCallback() {
            @Override
            public void onDismiss() {

            }
        });

        // The lookup starts as soon as the screen is built, so a result may already be stored by
        // the time the user taps the update row.
        checkVersion();
    }

    /**
     * Asks the server about the installed version name. Nothing is sent when that name is empty.
     * The subscription is disposed on destroy, so a late reply cannot reach a finished activity.
     */
    private void checkVersion() {
        //获取当前版本号
        String currentVersionName = AppUtil.getVersionName(context);
        if (TextUtils.isEmpty(currentVersionName))
            return;

        HttpClient.get(Url.version_check + currentVersionName)
                .asClass(AppVersion.class)
                .to(AutoDispose.autoDisposeOnDestroy((LifecycleOwner) context))
                .subscribe(this::setAppVersion, (OnError) AboutUsActivity::onVersionCheckError);
    }

    private void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    private static void onVersionCheckError(ErrorInfo errorInfo) {

    }

    @Override
    public void handleMessage(Message msg) {
    }


    @Override
    public void initListeners() {

    }

    @OnClick({R.id.about_us_check_update, R.id.about_us_privacy
            , R.id.safetySettingsView, R.id.widgetView, R.id.logHistoryView})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.about_us_check_update:
                if (updateManager != null) {
                    // Passes whatever appVersion holds at the time of the tap. That is null if the
                    // lookup has not succeeded yet.
                    updateManager.checkVersion(this, false, appVersion);
                }
                break;
            case R.id.about_us_privacy:
                openWebView(Url.privacy, getString(R.string.privacy_notice));
                break;
            case R.id.safetySettingsView:
                showLogUploadDialog(); // 显示上传日志弹窗
                break;
            case R.id.logHistoryView:
                // The toast is shown only when a Bluetooth service exists and its connectionState
                // is anything other than 1. With no service at all, the log history screen still
                // opens.
                if (App.getInstance().getBluetoothService() != null
                        && App.getInstance().getBluetoothService().connectionState != 1) {
                    ToastUtils.make().setGravity(17, 0, 0).show(getString(R.string.ble_not_connected));
                } else {
                    startActivity(new Intent(this, LogHistoryActivity.class));
                }
                break;
            case R.id.widgetView:
                // Both fields must be set here before requestPinWidget runs, because it reads
                // them. Any Throwable raised while getting the manager or making the request is
                // logged and falls back to the manual-instructions dialog.
                try {
                    appWidgetManager = getSystemService(AppWidgetManager.class);
                    componentName = new ComponentName(this, VehicleWidgetProvider.class);
                    requestPinWidget();
                } catch (Throwable t) {
                    LogUtils.error(StringDecoder.decode("", "") + t.getMessage());
                    showPinWidgetFallbackDialog();
                }
                break;
        }
    }

    /**
     * Set only by the widget click, just before requestPinWidget uses it.
     */
    public AppWidgetManager appWidgetManager;
    public ComponentName componentName;

    /**
     * Gives up in stages. First it stops if the launcher cannot pin widgets. Next it stops if the
     * lower-cased manufacturer name contains neither of two decoded substrings. Then it stops if
     * the vendor background permission is missing, in which case it offers the settings dialog.
     * Only after all three checks pass does it ask the system to pin.
     */
    public final void requestPinWidget() {

        // ✅ 先判断系统是否支持
        if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
            showPinWidgetFallbackDialog();
            return;
        }
        // ✅ 再判断 ROM
        String brand = Build.MANUFACTURER.toLowerCase();
        if (!brand.contains(StringDecoder.decode("", ""))
                && !brand.contains(StringDecoder.decode("", ""))) {
            showPinWidgetFallbackDialog();
            return;
        }
        // ✅ 检查厂商权限
        if (!VendorPermissionHelper.isBackgroundAllowed(this)) {
            showPinWidgetPermissionDialog(); // 自定义弹窗
            return;
        }
        // The callback intent is aimed at this activity and carries an action that onNewIntent
        // compares against.
        Intent intent = new Intent(this, AboutUsActivity.class);
        intent.setAction(StringDecoder.decode("", ""));

        // FLAG_UPDATE_CURRENT reuses any earlier pending intent with request code 0 and replaces
        // its extras. FLAG_IMMUTABLE stops the launcher from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE
        );

        // ✅ 真正申请 PinWidget
        appWidgetManager.requestPinAppWidget(
                componentName,
                null,
                pendingIntent
        );
    }

    /**
     * A single-button dialog. The null listener means the button only dismisses it.
     */
    public final void showPinWidgetFallbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringDecoder.decode("", ""));
        builder.setMessage(StringDecoder.decode("", ""));
        builder.setPositiveButton(StringDecoder.decode("", ""), null);
        builder.show();
    }


    /**
     * The positive button leads to the vendor settings through onConfirmClick. The negative button
     * just dismisses the dialog.
     */
    public final void showPinWidgetPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(StringDecoder.decode("", ""))
                .setMessage(
                        StringDecoder.decode("", "")
                )
                .setPositiveButton(StringDecoder.decode("", ""), (dialog, which) -> onConfirmClick(dialog, which)
                )
                .setNegativeButton(StringDecoder.decode("", ""), null)
                .show();
    }

    public final void onConfirmClick(DialogInterface dialog, int which) {
        VendorPermissionHelper.openVendorSettings(this);
    }

    // 显示上传日志弹窗
    public final void showLogUploadDialog() {
        // The listener is attached after show(). Confirming starts uploadBleLog, and cancelling
        // does nothing.
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(getString(R.string.upload_log_title));
        dialog.show();
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                uploadBleLog();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 处理上传日志的具体实现
    public final void uploadBleLog() {
        // Uploads only when the logger's file reference is set and the file exists on disk.
        // Otherwise the user is told that no log is available.
        File logFile = FileLogger.logFile;
        if (logFile != null && logFile.exists()) {
            showLoading(); // 显示加载中
            // Sends the file as a multipart form field and reads the reply as plain text. The
            // loading indicator shown above is hidden in both the success callback and the error
            // callback.
            HttpClient.postForm(Url.upload_blelog).addFile(StringDecoder.decode("", ""), FileLogger.logFile).asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)).subscribe(this::onUploadSuccess, (OnError) this::onUploadError);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(getString(R.string.no_log_available));
        }
    }

    // 处理上传成功的回调
    public final void onUploadSuccess(String result) {
        // Shows the server's reply text itself as the toast.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(result);
        hideLoading(); // 隐藏加载中
    }

    // 处理上传失败的回调
    public final void onUploadError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }

    public final void openWebView(String url, String title) {
        // The URL and title go in as extras under decoded keys, and WebViewActivity reads them
        // back.
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), url);
        intent.putExtra(StringDecoder.decode("", ""), title);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reacts only to intents whose action equals a decoded constant, produced by the same
        // decode call that set the pin callback's action. Any other new intent is ignored.
        if (intent != null && StringDecoder.decode("", "")
                .equals(intent.getAction())) {
            Toast.makeText(this, StringDecoder.decode("", ""),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
