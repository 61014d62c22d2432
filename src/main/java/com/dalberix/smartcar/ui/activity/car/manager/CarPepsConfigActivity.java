/*
 * Reads a device's list of settings from the server, lets the user switch them on or off, and
 * posts the full value array back. onResume sets a preference flag, calls sendQuery on the app's
 * Bluetooth service, and triggers pull-to-refresh, whose listener calls loadConfig. onConfigLoaded
 * records every value by position in configValues but lists only the entries whose value is not
 * 0xFF. A toggle writes 1 or 0 into the entry's original slot. Submit sends the whole array, then
 * closes the screen two seconds after success. onPause clears the preference flag.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import com.blankj.utilcode.util.SPUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.network.HttpClient;

import app.rx.autodispose.AutoDispose;

import app.strings.StringDecoder;

import app.dialog.TitleMessageDialog;

import app.util.AppConstants;
import app.util.CallbackHandler;

import callback.DialogCallback;

import base.BaseActivity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.DevicePepsConfig;
import com.dalberix.smartcar.ui.adapter.CarPepsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarPepsConfigActivity extends BaseActivity {

    @BindView(R.id.btn_submit)
    Button configBt;
    @BindView(R.id.cl_data)
    LinearLayout container;
    @BindView(R.id.iv_empty)
    ImageView emptyIv;
    @BindView(R.id.rv_data)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLyt;

    /**
     * Has one slot per entry in the last response, including the entries not shown, so the posted
     * array keeps the length and order it was received in.
     */
    public int[] configValues;
    public CarPepsAdapter adapter;
    /**
     * Holds only the shown entries. The adapter is built on this same list object, so a clear or
     * add followed by a notify updates the rows.
     */
    public List<DevicePepsConfig.Config> configList;

    @Override
    public int getLayoutId() {
        return 2131427376;
    }

    @Override
    public void initListeners() {
        refreshLyt.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        // The adapter must already exist here; it is created in initView by setupRecyclerView.
        adapter.setListener((index, enabled) -> onItemToggled(index, enabled));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(2131755266);
        configList = new ArrayList<>();

        setupRecyclerView();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked() {
        saveConfig();
    }

    private void setupRecyclerView() {
        adapter = new CarPepsAdapter(configList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadConfig();
    }

    public final void loadConfig() {
        // Submit stays disabled while loading and is enabled again only when at least one entry is
        // shown.
        configBt.setEnabled(false);
        container.setVisibility(View.INVISIBLE);
        // Cleared before the request because onConfigLoaded only appends to it.
        configList.clear();
        adapter.notifyDataSetChanged();

        // Sends the car id, the device id and a fixed third field. saveConfig posts to the same
        // URL with the value array as a fourth field.
        HttpClient.postForm(Url.carDevPepsConfig)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getDevid())
                .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .asClass(DevicePepsConfig.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(response -> {
                    onConfigLoaded(response);
                }, (OnError) error -> {
                    onConfigError(error);
                });

    }

    public final void onConfigLoaded(DevicePepsConfig response) {
        List<DevicePepsConfig.Config> configs = response.getConfig();
        // An empty response leaves configValues as it was.
        if (!configs.isEmpty()) {
            configValues = new int[configs.size()];
            for (int i = 0; i < configs.size(); i++) {
                DevicePepsConfig.Config config = configs.get(i);
                // The position in the full response is stored so a toggle on a filtered row maps
                // back to the right slot. With values [1, 0xFF, 0], the shown rows carry indexes 0
                // and 2, so row 1 writes configValues[2].
                config.setIndex(i);
                configValues[i] = config.getValue();
                // Entries equal to 0xFF keep their value in configValues and are posted back
                // unchanged, but get no row.
                if (config.getValue() != 0xFF) {
                    configList.add(config);
                }
            }
        }
        if (configList.isEmpty()) {
            container.setVisibility(View.INVISIBLE);
            emptyIv.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            emptyIv.setVisibility(View.INVISIBLE);
            configBt.setEnabled(true);
        }
        // Both the success and error paths end the refresh spinner.
        refreshLyt.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    public final void onConfigError(ErrorInfo error) {
        refreshLyt.finishRefresh();
        showErrorDialog(error.getErrMsg());
    }

    /**
     * Hides the confirm button and relabels the cancel button. onConfirm closes the screen.
     */
    public final void showErrorDialog(String message) {
        TitleMessageDialog dlg = new TitleMessageDialog(this);
        dlg.getTitleView().setText(message);
        dlg.getConfirmButton().setVisibility(View.GONE);
        dlg.getCancelButton().setText(2131755520);
        dlg.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
        dlg.show();
    }

    public final void onItemToggled(int index, boolean enabled) {
        // index is a row position in configList. Nothing is written before the first load, or when
        // the index is past the shown rows.
        if (configValues == null || configList.size() <= index) {
            return;
        }

        DevicePepsConfig.Config config = configList.get(index);
        if (configValues.length > config.getIndex()) {
            // true stores 1 and false stores 0, replacing whatever value the server sent for that
            // slot.
            configValues[config.getIndex()] = enabled ? 1 : 0;
        }
    }

    public final void saveConfig() {
        // This loading indicator is hidden by FinishRunnable after success, or by onSaveError.
        showLoading(false);

        // Arrays.toString renders the values as text such as "[1, 255, 0]", or "null" if no load
        // has filled the array.
        HttpClient.postForm(Url.carDevPepsConfig)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getDevid())
                .add(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .add(StringDecoder.decode("", ""), Arrays.toString(configValues))
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(res -> {
                    finishAfterDelay(res);
                }, (OnError) error -> {
                    onSaveError(error);
                });
    }

    /**
     * The response text is not used. The inherited handler is created on the main looper if
     * absent, and FinishRunnable runs 2000 ms later.
     */
    public final void finishAfterDelay(String res) {
        if (handler == null) {
            handler = new CallbackHandler(Looper.getMainLooper());
        }
        handler.postDelayed(new FinishRunnable(this), 2000L);
    }

    public final void onSaveError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(error.getErrMsg());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is true only between onResume and onPause.
        SPUtils.getInstance().put(AppConstants.textExtra05, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        SPUtils.getInstance().put(AppConstants.textExtra05, true);
        App.getInstance().getBluetoothService().sendQuery();
        // autoRefresh fires the refresh listener, so every resume reloads the settings through
        // loadConfig.
        refreshLyt.autoRefresh();
    }
}
