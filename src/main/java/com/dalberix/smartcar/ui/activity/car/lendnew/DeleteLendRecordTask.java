/*
 * Runs the confirm action of the cancel-lend dialog that LendSuccessActivity shows. It shows
 * loading and posts the activity's recordId to the delete-lend-record URL. On success it hides
 * loading, toasts and finishes the activity; on failure it hides loading, then logs and toasts the
 * error message.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;

import app.rx.autodispose.AutoDispose;

import callback.DialogCallback;

import app.network.HttpClient;

import app.strings.StringDecoder;

import app.util.LogUtils;

public class DeleteLendRecordTask implements DialogCallback {

    public final LendSuccessActivity activity;

    public DeleteLendRecordTask(LendSuccessActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismissing the dialog leaves the record and the screen as they are.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {


        activity.showLoading();

        // Disposal is tied to the activity's destroy, so neither callback runs against a destroyed
        // activity.
        HttpClient.postForm(Url.delLendCarRecord)
                .add(StringDecoder.decode("", ""), activity.recordId)
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(activity))
                .subscribe(s -> onDeleteSuccess(s), (OnError) errorInfo -> onDeleteError(errorInfo));

    }

    public final void onDeleteSuccess(String s) {
        activity.hideLoading();

        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.cancel_lend_success);

        activity.finish();
    }


    public final void onDeleteError(ErrorInfo errorInfo) {
        activity.hideLoading();
        LogUtils.debug(errorInfo.getErrMsg());
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(errorInfo.getErrMsg());
    }
}
