/*
 * Handles row toggles in the message switch list by writing the new state into the activity's
 * switchConfig and uploading the whole config. On success it copies five flags from that config
 * into UsualParams and shows the server's message. On failure it only closes the loading
 * indicator.
 */
package com.dalberix.smartcar.ui.activity.msg;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;

import app.strings.StringDecoder;

import org.json.JSONException;

import listener.CarItemListener;

public class SwitchListener implements CarItemListener {

    public final MsgSettingListActivity activity;

    public SwitchListener(MsgSettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(int position, boolean isChecked) {
        activity.showLoading(false);

        try {
            // position must index typeList or get throws. The row's key gets 1 or 0. The config
            // changes before the upload, so after a failed request it keeps the new value while
            // UsualParams keeps the old one.
            MsgSettingListActivity.getSwitchConfig(activity).put(MsgSettingListActivity.getTypeList(activity).get(position).getKey(), isChecked ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.postForm(Url.noticeSwitchConfig)
                .add(StringDecoder.decode("", ""), MsgSettingListActivity.getSwitchConfig(activity).toString())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(activity))
                .subscribe(result -> {
                    onSwitchSaved((String) result);
                }, (OnError) error -> onSwitchError(error));
    }

    public final void onSwitchSaved(String message) {
        activity.hideLoading();

        // Mirror the saved switch states into the local settings
        UsualParams.getInstance().setEnableMsgSystem(MsgSettingListActivity.getSwitchConfig(activity).optInt(StringDecoder.decode("", "")) == 1);
        // optInt yields 0 for a missing key, so a type absent from the config reads as disabled.
        UsualParams.getInstance().setEnableMsgPay(MsgSettingListActivity.getSwitchConfig(activity).optInt(StringDecoder.decode("", "")) == 1);
        UsualParams.getInstance().setEnableMsgFence(MsgSettingListActivity.getSwitchConfig(activity).optInt(StringDecoder.decode("", "")) == 1);
        UsualParams.getInstance().setEnableMsgAlert(MsgSettingListActivity.getSwitchConfig(activity).optInt(StringDecoder.decode("", "")) == 1);
        UsualParams.getInstance().setEnableMsgTirepress(MsgSettingListActivity.getSwitchConfig(activity).optInt(StringDecoder.decode("", "")) == 1);

        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(message);
    }

    private void onSwitchError(ErrorInfo errorInfo) {
        activity.hideLoading();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemLongClick(int position) {

    }
}
