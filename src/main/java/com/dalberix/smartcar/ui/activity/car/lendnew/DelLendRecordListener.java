/*
 * Confirm handler for the delete-lend-record dialog. On confirm it shows the activity's loading
 * indicator and posts the activity's current inviteId to the delete endpoint. Either outcome hides
 * the indicator. Success toasts a fixed message and closes the activity; failure logs and toasts
 * the server's error message and leaves the activity open.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import callback.DialogCallback;

import app.network.HttpClient;

import app.rx.autodispose.AutoDispose;

import app.strings.StringDecoder;

import app.util.LogUtils;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;

public class DelLendRecordListener implements DialogCallback {

    public final LendWayActivity activity;

    public DelLendRecordListener(final LendWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        activity.showLoading();
        // The request is disposed when the activity is destroyed, so neither callback runs against
        // a screen that is gone.
        HttpClient.postForm(Url.delLendCarRecord)
            .add(StringDecoder.decode("", ""), activity.inviteId)
            .asClass(String.class)
            .to(AutoDispose.autoDisposeOnDestroy(activity))
            .subscribe(msg -> onDelSuccess(msg), (OnError) error -> onDelError(error));
    }

    private void onDelError(final ErrorInfo errorInfo) {
        activity.hideLoading();
        LogUtils.debug(errorInfo.getErrMsg());
        ToastUtils.make()
            .setGravity(Gravity.CENTER, 0, 0)
            .show(errorInfo.getErrMsg());
    }

    /**
     * The response body is ignored, so any successful reply counts as a completed delete.
     */
    private void onDelSuccess(final String msg) {
        activity.hideLoading();
        ToastUtils.make()
            .setGravity(Gravity.CENTER, 0, 0)
            .show(R.string.del_lend_success);
        activity.finish();
    }
}
