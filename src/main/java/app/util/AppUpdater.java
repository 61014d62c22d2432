/*
 * Checks a server-supplied AppVersion against the installed version name and, when an update
 * applies, takes it through permission, prompt, download and install. checkVersion stores the
 * target version, description and URL in fields that startUpdate, handlePermissionResult and
 * showUpdateDialog read later, so it has to run first. Below API 29, startUpdate asks PermissionX
 * for two permissions and continues in handlePermissionResult; from 29 on it goes straight to the
 * dialog. Confirming the dialog enqueues a DownloadManager job, and that job's completion
 * broadcast calls installApk on the saved file. UsualParams holds the shared red-dot flag and the
 * skipped version.
 */
package app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AppVersion;

import com.dalberix.smartcar.R;
import callback.CheckedConfirmListener;
import app.callback.UpdateCallback;
import app.dialog.CheckConfirmDialog;
import com.permissionx.guolindev.PermissionX;
import app.strings.StringDecoder;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.List;

public class AppUpdater {
    /**
     * Set by checkVersion from the AppVersion, passed to the dialog, and saved as the skipped
     * version when the dialog's checkbox is ticked.
     */
    public String latestVersion;
    /**
     * May be null; every use checks for that. onDismiss fires on a refused permission, on a failed
     * storage-state check, and from the dialog's checkbox listener.
     */
    public UpdateCallback callback;
    public String description;
    public String downloadUrl;
    public CallbackHandler handler = new CallbackHandler(Looper.getMainLooper());
    /**
     * Copied from checkVersion's silent argument; showUpdateDialog picks the checkbox visibility
     * from it.
     */
    public boolean isManual = false;

    public final void handlePermissionResult(FragmentActivity uiContext, boolean granted, List<String> grantedList, List<String> deniedList) {
        // The dialog opens only when permission was granted and the external storage state equals
        // the decoded value; every other path just dismisses through the callback.
        if (granted) {
            if (Environment.getExternalStorageState().equals(StringDecoder.decode("", ""))) {
                showUpdateDialog(uiContext, this.latestVersion, this.description, this.downloadUrl);
            } else {
                UpdateCallback updateCallback = this.callback;
                if (updateCallback != null) {
                    updateCallback.onDismiss();
                }
            }
        } else {
            UpdateCallback updateCallback2 = this.callback;
            if (updateCallback2 != null) {
                updateCallback2.onDismiss();
            }
        }
    }

    public final void startUpdate(FragmentActivity uiContext) {
        // Reads the fields that checkVersion fills in, so it must only be called after
        // checkVersion.
        if (Build.VERSION.SDK_INT >= 29) {
            showUpdateDialog(uiContext, this.latestVersion, this.description, this.downloadUrl);
            return;
        }
        // 低版本系统需先申请权限
        PermissionX.init(uiContext)
                .permissions(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .request((granted, grantedList, deniedList) ->
                        handlePermissionResult(uiContext, granted, grantedList, deniedList));
    }

    public void setCallback(UpdateCallback updateCallback) {
        this.callback = updateCallback;
    }

    public void downloadApk(Context context, final String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(StringDecoder.decode("", ""));
        request.setDescription(StringDecoder.decode("", ""));
        request.setNotificationVisibility(1);
        // A package left from an earlier update would make the download manager save under another name than installApk opens
        new File(context.getExternalFilesDir(StringDecoder.decode("", "")), StringDecoder.decode("", "")).delete();
        // Same directory and file name pair that installApk and the earlier delete use, so the
        // three decoded pairs must stay in step.
        request.setDestinationInExternalFilesDir(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        request.setAllowedOverMetered(true);
        request.setAllowedOverRoaming(true);
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode("", ""));
        // The id returned here is captured by the receiver below, which uses it to pick out this
        // download's broadcast.
        final long enqueue = downloadManager.enqueue(request);
        // One receiver is registered per download. It ignores broadcasts that carry other ids and
        // unregisters itself after handling its own, whatever the status.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, Intent intent) {
                long longExtra = intent.getLongExtra(StringDecoder.decode("", ""), -1L);
                long downloadId = enqueue;
                if (longExtra == downloadId) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        // 8 == DownloadManager.STATUS_SUCCESSFUL
                        if (cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", ""))) == 8) {
                            // Installs only on success; any other status just leads to the
                            // unregister below, and nothing retries.
                            AppUpdater.this.installApk(context2);
                        }
                        cursor.close();
                    }
                    context2.unregisterReceiver(this);
                }
            }
        }, new IntentFilter(StringDecoder.decode("", "")), 2);
    }

    public void installApk(Context context) {
        File file = new File(context.getExternalFilesDir(StringDecoder.decode("", "")), StringDecoder.decode("", ""));
        // A missing file is logged and the install is dropped.
        if (!file.exists()) {
            LogUtils.error(StringDecoder.decode("", ""));
            return;
        }
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setFlags(268435456);
        intent.addFlags(1);
        // The authority is the package name plus a decoded suffix and must match a FileProvider
        // declared by the app, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode("", ""), file), StringDecoder.decode("", ""));
        try {
            // When the app may not install packages, this opens a settings screen for the package,
            // toasts, and returns without starting the installer; the user has to confirm again to
            // retry.
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                Uri parse = Uri.parse(StringDecoder.decode("", "") + context.getPackageName());
                Intent intent2 = new Intent(StringDecoder.decode("", ""), parse);
                intent2.addFlags(268435456);
                context.startActivity(intent2);
                ToastUtil.showToast(context, StringDecoder.decode("", ""));
                return;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            LogUtils.error(StringDecoder.decode("", ""));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
            ToastUtil.showToast(context, StringDecoder.decode("", ""));
        }
    }

    public boolean checkVersion(FragmentActivity uiContext, boolean silent, AppVersion appVersion) {
        // The red-dot flag is cleared first and set again only when a newer version is found, so a
        // null or older AppVersion leaves it off.
        UsualParams.getInstance().setUpdateRedIsShow(false);
        if (appVersion == null) {
            if (!silent) {
                ToastUtil.showToastRes(uiContext, R.string.app_latest_version);
            }
            return false;
        }
        this.isManual = silent;
        String currentVersion = AppUtil.getVersionName(uiContext);
        this.latestVersion = appVersion.getVer();
        this.description = appVersion.getDescript();
        this.downloadUrl = appVersion.getApp_download_url();
        int update_type = appVersion.getUpdate_type();
        LogUtils.info(StringDecoder.decode("", "") + this.latestVersion + StringDecoder.decode("", "")
                + (compareVersion(currentVersion, this.latestVersion) < 0));
        // Example: installed 1.2 against server 1.10 compares 2 with 10, giving -1, so the flag is
        // set.
        if (compareVersion(currentVersion, this.latestVersion) < 0) {
            UsualParams.getInstance().setUpdateRedIsShow(true);
        }
        // A silent check stops here when update_type is 0, after the red-dot flag has been set; a
        // manual check goes on whatever update_type is.
        if (silent && update_type == 0) {
            return false;
        }
        if (silent) {
            // 用户已选择跳过该版本
            String updateDialogIsShow = UsualParams.getInstance().getUpdateDialogIsShow();
            // Only silent checks honour the skipped version, and only on an exact string match, so
            // a newer release still prompts.
            if (!TextUtils.isEmpty(updateDialogIsShow) && updateDialogIsShow.equals(this.latestVersion)) {
                return false;
            }
        }
        // Covers both an equal and a newer installed version.
        if (compareVersion(currentVersion, this.latestVersion) >= 0) {
            if (!silent) {
                ToastUtil.showToastRes(uiContext, R.string.app_latest_version);
            }
            return false;
        }
        startUpdate(uiContext);
        // true is returned only on this path, once the update flow has started.
        return true;
    }

    // Dotted versions compared part by part, numbers as numbers: 10.0 is newer than 9.0
    private static int compareVersion(String current, String latest) {
        String[] a = current.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as "0", so 1.2 and 1.2.0 compare equal.
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            // Two all-digit parts compare as longs; if either part has another character, plain
            // String.compareTo decides, so "2b" against "2a" gives a positive result.
            int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            // The first differing part decides. Callers only test the sign, against < 0 and >= 0.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public final void showUpdateDialog(final Context context, final String version, String description, final String downloadUrl) {
        CheckConfirmDialog checkConfirmDialog = new CheckConfirmDialog(context);
        // The message is formatted with the version, and the title shows the description text.
        checkConfirmDialog.getMessageView().setText(context.getString(R.string.update_prompt, version));
        checkConfirmDialog.getTitleView().setText(description);
        checkConfirmDialog.getConfirmButton().setText(R.string.update_confirm);
        checkConfirmDialog.getCancelButton().setText(R.string.update_cancel);
        checkConfirmDialog.getMessageView().setVisibility(0);
        checkConfirmDialog.getCheckBox().setText(R.string.app_version_skip);
        // Visibility comes from isManual, which holds checkVersion's silent flag.
        if (this.isManual) {
            checkConfirmDialog.getCheckBox().setVisibility(0);
        } else {
            checkConfirmDialog.getCheckBox().setVisibility(8);
        }
        checkConfirmDialog.setListener(new CheckedConfirmListener() {
            @Override
            public void onChecked(boolean isChecked) {
                // Ticking stores this version as the one silent checks skip; leaving it unticked
                // clears the stored value, so later silent checks prompt again.
                if (isChecked) {
                    UsualParams.getInstance().setUpdateDialogIsShow(version);
                } else {
                    UsualParams.getInstance().setUpdateDialogIsShow("");
                }
                if (AppUpdater.this.callback != null) {
                    AppUpdater.this.callback.onDismiss();
                }
            }

            @Override
            public void onConfirm() {
                // Confirming only starts the download; the callback is not told.
                AppUpdater.this.downloadApk(context, downloadUrl);
            }
        });
        checkConfirmDialog.show5();
    }
}
