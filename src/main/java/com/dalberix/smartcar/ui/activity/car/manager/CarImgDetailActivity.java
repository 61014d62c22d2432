/*
 * Shows the car models in one category, lets the user pick one, and saves the choice to the
 * server. initView reads the category id, car name and go-home flag from the launching Intent and
 * calls loadCarModels. onModelsLoaded fills the list view's items, or shows a closing dialog when
 * the list is empty or the request fails. Tapping a row records selectedIndex, which the confirm
 * button checks against items before calling saveCarModel. On success the model's image URL is
 * stored, RESULT_OK is set and the screen finishes.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import app.dialog.TitleMessageDialog;

import app.network.HttpClient;

import app.rx.autodispose.AutoDispose;

import com.blankj.utilcode.util.SizeUtils;

import app.strings.StringDecoder;

import callback.DialogCallback;

import decoration.SpaceItemDecoration;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarCategoryBean;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;
import com.dalberix.smartcar.ui.view.CarSelectImgRecycleView;

import java.util.List;

public class CarImgDetailActivity extends BaseActivity {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.carSelectImgRecycleView)
    CarSelectImgRecycleView carSelectImgRecycleView;

    /**
     * -1 means no row has been tapped yet. The confirm button rejects any value outside
     * 0..items.size()-1, so an index past the end of the current list is also refused.
     */
    public int selectedIndex = -1;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;


    /**
     * Read once in initView from the Intent, defaulting to false. When true, onSaveSuccess starts
     * HomeActivity before finishing.
     */
    public boolean goHomeOnSave;

    @Override
    public int getLayoutId() {
        return 2131427387;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initListeners() {

        carSelectImgRecycleView.setOnItemListener(new CarSelectImgRecycleView.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                //设置对应的position 的item 的layout 显示为 选中状态

                if (carSelectImgRecycleView.imageAdapter != null) {
                    // notifyDataSetChanged rebinds every row against the new selected position,
                    // not just the tapped one.
                    carSelectImgRecycleView.imageAdapter.setSelectedPosition(position);
                    carSelectImgRecycleView.imageAdapter.notifyDataSetChanged();

                    // Only updated when the adapter exists, so the index matches the row the
                    // adapter was told to highlight.
                    selectedIndex = position;
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 3 items, an index of -1 (nothing tapped) or 3 shows a toast centred on
                // screen (17 is Gravity.CENTER) and nothing is saved.
                if (selectedIndex < 0 || selectedIndex >= carSelectImgRecycleView.items.size()) {
                    ToastUtils.make().setGravity(17, 0, 0).show(2131755866);

                } else {
                    CarCategoryBean.Item item = (CarCategoryBean.Item) carSelectImgRecycleView.items.get(selectedIndex);
                    saveCarModel(item);
                }
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Vertical list with 10 dp between rows, converted to pixels for the decoration.
        carSelectImgRecycleView.setLayoutManager(new LinearLayoutManager(this));
        carSelectImgRecycleView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10.0F)));

        getTitleView().setText(2131755865);

        // Defaults to -1 when the extra is absent, and that value is passed straight to
        // loadCarModels.
        int categoryId = getIntent().getIntExtra(StringDecoder.decode("", ""), -1);
        String carname = getIntent().getStringExtra(StringDecoder.decode("", ""));
        goHomeOnSave = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);

        tv_car_name.setText(carname);
        loadCarModels(categoryId);

    }

    /**
     * 修改车型
     */
    public final void saveCarModel(final CarCategoryBean.Item item) {

        // The loading indicator shown here is hidden again in both onSaveSuccess and onSaveError.
        showLoading();
        // The form post sends the model's category id, the current car id held in UsualParams, and
        // the model id. AutoDispose drops the subscription when the activity is destroyed, so the
        // callbacks cannot run after that.
        HttpClient.postForm(Url.set_CarModel)
                .add(StringDecoder.decode("", ""), item.getCategory_id())
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), item.getId())
                .asClass(String.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(
                        o -> {
                            onSaveSuccess(item, (String) o);
                        },
                        (OnError) error -> {
                            onSaveError(error);
                        });
    }

    public final void loadCarModels(int categoryId) {
        showLoading();

        // Both callbacks hide the loading indicator that was shown just above.
        HttpClient.get(Url.get_CarModel)
                .add(StringDecoder.decode("", ""), categoryId)
                .asClass(CarCategoryBean.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(
                        response -> onModelsLoaded(response),
                        (OnError) error -> onLoadError(error)
                );
    }

    public final void onSaveSuccess(CarCategoryBean.Item item, String data) {
        hideLoading();

        // Stores the chosen model's image URL in the shared UsualParams singleton.
        UsualParams.getInstance().setLogoUrl(item.getImages_url());
        ToastUtils.showShort(2131755325);
        if (goHomeOnSave) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Set before finish so that a caller which started this screen for a result receives
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    public final void onSaveError(ErrorInfo error) {
        hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(error.getErrMsg());
    }

    public final void onModelsLoaded(CarCategoryBean response) {
        hideLoading();

        List<CarCategoryBean.Item> list = response.getList();
        // The current items are replaced only when the response has at least one entry. An empty
        // list leaves them as they were and shows the dialog instead.
        if (list.size() > 0) {
            carSelectImgRecycleView.items.clear();
            for (int i = 0; i < list.size(); i++) {
                carSelectImgRecycleView.items.add(list.get(i));
            }
            // The items list is changed in place, so the adapter only needs to be told to rebind.
            carSelectImgRecycleView.imageAdapter.notifyDataSetChanged();
        } else {
            showEmptyDialog();
        }
    }

    /**
     * A failed load is handled the same way as an empty result, and the error message is not
     * shown.
     */
    public final void onLoadError(ErrorInfo error) {
        hideLoading();
        showEmptyDialog();
    }

    /**
     * Hides the confirm button and relabels the cancel button. onConfirm closes the screen and
     * onCancel does nothing.
     */
    public final void showEmptyDialog() {
        TitleMessageDialog dlg = new TitleMessageDialog(this);
        dlg.getTitleView().setText(2131755672);
        dlg.getConfirmButton().setVisibility(View.GONE);
        dlg.getCancelButton().setText(2131755520);
        dlg.show();
        dlg.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
    }
}
