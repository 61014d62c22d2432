/*
 * Shows four message-notification checkboxes backed by flags in UsualParams and uploads their
 * states to the server. On start the boxes are set from UsualParams and the config is built
 * without sending. Each click copies the clicked box into UsualParams. saveSwitches then rebuilds
 * switchConfig from all four flags and posts it, with a loading indicator that either callback
 * closes.
 */
package com.dalberix.smartcar.ui.activity.msg;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;

import app.util.LogUtils;

import base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgSettingsActivity extends BaseActivity {

    @BindView(2131231551)
    AppCompatCheckBox msgSettingsSystemSwitch;

    @BindView(2131231549)
    AppCompatCheckBox msgSettingsFenceSwitch;

    @BindView(2131231548)
    AppCompatCheckBox msgSettingsAlertSwitch;

    @BindView(2131231550)
    AppCompatCheckBox msgSettingsPaySwitch;

    public JSONObject switchConfig;

    @Override
    public int getLayoutId() {
        return 2131427413;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(2131755610);

        // Created before initSwitches, whose saveSwitches call writes into it.
        switchConfig = new JSONObject();
        initSwitches();
    }

    public final void saveSwitches(boolean save) {
        // Rebuild the config from the local settings; upload it only when asked
        try {
            // Each flag becomes 1 or 0; for example, an enabled system flag and a disabled pay
            // flag give 1 and 0 under their two keys.
            switchConfig.put(StringDecoder.decode("", ""), UsualParams.getInstance().isEnableMsgSystem() ? 1 : 0);
            switchConfig.put(StringDecoder.decode("", ""), UsualParams.getInstance().isEnableMsgPay() ? 1 : 0);
            switchConfig.put(StringDecoder.decode("", ""), UsualParams.getInstance().isEnableMsgAlert() ? 1 : 0);
            switchConfig.put(StringDecoder.decode("", ""), UsualParams.getInstance().isEnableMsgFence() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (save) {
            LogUtils.info(StringDecoder.decode("", "") + switchConfig.toString());

            // Shown only on the upload path; onSaveSuccess and onSaveError both hide it.
            showLoading(false);

            // The whole config goes out as one form field holding the JSON text, so each upload
            // carries all four states, not just the one that changed.
            HttpClient.postForm(Url.noticeSwitchConfig)
                    .add(StringDecoder.decode("", ""), switchConfig.toString())
                    .asClass(String.class)
                    .to(AutoDispose.autoDisposeOnDestroy(this))
                    .subscribe(result -> {
                        onSaveSuccess((String) result);
                    }, (OnError) error -> onSaveError(error));
        }
    }

    public final void initSwitches() {
        msgSettingsSystemSwitch.setChecked(UsualParams.getInstance().isEnableMsgSystem());
        msgSettingsFenceSwitch.setChecked(UsualParams.getInstance().isEnableMsgFence());
        msgSettingsAlertSwitch.setChecked(UsualParams.getInstance().isEnableMsgAlert());
        msgSettingsPaySwitch.setChecked(UsualParams.getInstance().isEnableMsgPay());

        // Passing false fills switchConfig without an upload, so opening the screen sends nothing.
        saveSwitches(false);
    }

    public final void onSaveSuccess(String message) {
        hideLoading();

        // The toast shows the server's response text.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(message);
    }

    public final void onSaveError(ErrorInfo errorInfo) {
        // Only the indicator is closed; UsualParams already holds the clicked value, so after a
        // failure the local setting and the server may differ.
        hideLoading();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({2131231551, 2131231549, 2131231548, 2131231550})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131231551:
                // A checkbox toggles its checked state before its click listener runs, so
                // isChecked here is the new value the user chose.
                UsualParams.getInstance().setEnableMsgSystem(msgSettingsSystemSwitch.isChecked());
                saveSwitches(true);
                break;
            case 2131231549:
                UsualParams.getInstance().setEnableMsgFence(msgSettingsFenceSwitch.isChecked());
                saveSwitches(true);
                break;
            case 2131231548:
                UsualParams.getInstance().setEnableMsgAlert(msgSettingsAlertSwitch.isChecked());
                saveSwitches(true);
                break;
            case 2131231550:
                UsualParams.getInstance().setEnableMsgPay(msgSettingsPaySwitch.isChecked());
                saveSwitches(true);
                break;
        }
    }
}
