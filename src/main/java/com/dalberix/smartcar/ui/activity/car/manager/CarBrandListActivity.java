/*
 * Shows top-level car categories in a list and, when one is tapped, looks up that brand and
 * returns its name and logo id to the caller as the activity result. initView builds the adapter
 * and starts the category request, and a successful response fills the shared brands list with
 * items whose parent id is 0. A tap calls loadBrandList, whose success and failure handlers both
 * set RESULT_OK and finish. An empty response or a failed category request shows a dialog instead.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.SizeUtils;

import app.network.HttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.entry.CarBrand;
import com.dalberix.smartcar.network.entry.CarCategoryBean;
import com.dalberix.smartcar.ui.adapter.CarBrandListAdapter;

import decoration.SpaceItemDecoration;

import listener.CategoryListener;
import callback.DialogCallback;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarBrandListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    public CarBrandListAdapter brandAdapter;
    public List<CarCategoryBean.Item> brands = new ArrayList<>();

    /**
     * Creates brandAdapter over the brands field; this must run before initListeners, which
     * registers the tap listener on the adapter and would otherwise dereference null. Items are
     * spaced 10 dp apart, converted to pixels for the decoration.
     */
    private void initRecycler() {
        brandAdapter = new CarBrandListAdapter(brands);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10)));
        mRv.setAdapter(brandAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_brand_list;
    }

    @Override
    public void initListeners() {
        brandAdapter.setListener(new CategoryListener() {
            @Override
            public void onItemClick(CarCategoryBean.Item item) {
                loadBrandList(item.getName());
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.carManage);
        initRecycler();
        loadCategories();
    }

    /**
     * Requests the categories with a single query parameter of 0. The subscription is disposed
     * when the activity is destroyed, so a late response is not delivered to a finished screen.
     */
    public final void loadCategories() {
        showLoading();
        HttpClient.get(Url.car_category)
                .add(StringDecoder.decode("", ""), 0)
                .asClass(CarCategoryBean.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(this::onCategoriesLoaded, (OnError) this::onCategoryError);
    }

    public final void onCategoriesLoaded(CarCategoryBean data) {
        hideLoading();
        final List<CarCategoryBean.Item> list = data.getList();
        // An empty response leaves the previously shown brands untouched and only shows the error
        // dialog.
        if (list.size() > 0) {
            brands.clear();
            for (int i = 0; i < list.size(); i++) {
                CarCategoryBean.Item item = list.get(i);
                // Keeps only top-level entries: given items with parent ids 0, 0 and 5, the first
                // two are shown and the third is dropped.
                if (item.getParent_id() == 0)
                    brands.add(item);
            }
            LogUtils.info(StringDecoder.decode("", "") + brands.size());
            brandAdapter.setData(brands);
            brandAdapter.notifyDataSetChanged();
        } else {
            showErrorDialog();
        }
    }

    public final void onCategoryError(ErrorInfo errorInfo) {
        hideLoading();
        showErrorDialog();
    }

    /**
     * brandId is a one-element array so the lambdas in loadBrandList can share a value that this
     * method replaces. When the returned list is empty, the id keeps its initial decoded value.
     * Only the first entry's logo id is used.
     */
    public final void onBrandLoaded(String[] brandId, String brandName, CarBrand data) {
        hideLoading();
        if (data.getList().size() > 0)
            brandId[0] = data.getList().get(0).getLogo_id();
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), brandName);
        intent.putExtra(StringDecoder.decode("", ""), brandId[0]);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A failed lookup still returns RESULT_OK with the tapped name and the unchanged initial id.
     * The error text is only logged, after finish has been requested.
     */
    public final void onBrandError(String brandName, String[] brandId, ErrorInfo t) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), brandName);
        intent.putExtra(StringDecoder.decode("", ""), brandId[0]);
        setResult(RESULT_OK, intent);
        finish();
        LogUtils.infoWithTag(StringDecoder.decode("", ""), t.getErrMsg().toString());
    }

    /**
     * Queries the brand list with the fixed values 1 and -1 plus the tapped name. The result is
     * handled by onBrandLoaded or onBrandError, each of which ends this screen.
     */
    public final void loadBrandList(String brandName) {
        final String[] brandId = {StringDecoder.decode("", "")};
        HttpClient.get(Url.carBrandList)
                .add(StringDecoder.decode("", ""), 1)
                .add(StringDecoder.decode("", ""), -1)
                .add(StringDecoder.decode("", ""), brandName)
                .asClass(CarBrand.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(t ->
                                onBrandLoaded(brandId, brandName, t),
                        (OnError) t -> onBrandError(brandName, brandId, t));
    }

    /**
     * The confirm button is hidden and the cancel button relabelled, so the dialog offers a single
     * button. The listener's onConfirm closes this screen, while onCancel does nothing.
     */
    public final void showErrorDialog() {
        TitleMessageDialog titleMessageDialog = new TitleMessageDialog(this);
        titleMessageDialog.getTitleView().setText(R.string.system_busy);
        titleMessageDialog.getConfirmButton().setVisibility(View.GONE);
        titleMessageDialog.getCancelButton().setText(R.string.known);
        titleMessageDialog.show();
        titleMessageDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

}
