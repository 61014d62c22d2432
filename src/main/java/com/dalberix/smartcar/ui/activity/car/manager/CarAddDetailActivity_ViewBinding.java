package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import binding.ClickListener;
import binding.ViewFinder;

public class CarAddDetailActivity_ViewBinding implements Unbinder {
    public CarAddDetailActivity target;

    public View carBrandView;
    public View carShopView;
    public View detailButtonView;

    public CarAddDetailActivity_ViewBinding(final CarAddDetailActivity target, View source) {
        this.target = target;

        View view;
        target.carAddDetailPlateNumberEt = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_plate_number_et, StringDecoder.decode("", ""), EditText.class);
        view = ViewFinder.findRequiredView(source, R.id.car_add_detail_car_brand_tv, StringDecoder.decode("", ""));
        target.carAddDetailCarBrandTv = ViewFinder.castView(view, R.id.car_add_detail_car_brand_tv, StringDecoder.decode("", ""), TextView.class);
        carBrandView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.carAddDetailCarModelEt = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_car_model_et, StringDecoder.decode("", ""), EditText.class);
        target.carAddDetailCarVinEt = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_car_vin_et, StringDecoder.decode("", ""), EditText.class);
        target.carAddDetailCarEngineNoEt = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_car_engine_no_et, StringDecoder.decode("", ""), EditText.class);
        target.carAddDetailCarEContactEt = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_car_contact_et, StringDecoder.decode("", ""), EditText.class);
        view = ViewFinder.findRequiredView(source, R.id.car_add_detail_car_shop_et, StringDecoder.decode("", ""));
        target.carAddDetailCarShopEt = ViewFinder.castView(view, R.id.car_add_detail_car_shop_et, StringDecoder.decode("", ""), TextView.class);
        carShopView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.carAddDetailDeviceIdTv = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_device_id_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceCcidTv = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_device_ccid_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceVersionTv = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_device_version_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceActiveTimeTv = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_device_active_time_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceEndTimeTv = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_device_end_time_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceStateTv = ViewFinder.findRequiredViewAsType(source, R.id.car_add_detail_device_state_tv, StringDecoder.decode("", ""), TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.car_add_detail_bt, StringDecoder.decode("", ""));
        target.carAddDetailBt = ViewFinder.castView(view, R.id.car_add_detail_bt, StringDecoder.decode("", ""), Button.class);
        detailButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CarAddDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;

        target.carAddDetailPlateNumberEt = null;
        target.carAddDetailCarBrandTv = null;
        target.carAddDetailCarModelEt = null;
        target.carAddDetailCarVinEt = null;
        target.carAddDetailCarEngineNoEt = null;
        target.carAddDetailCarEContactEt = null;
        target.carAddDetailCarShopEt = null;
        target.carAddDetailDeviceIdTv = null;
        target.carAddDetailDeviceCcidTv = null;
        target.carAddDetailDeviceVersionTv = null;
        target.carAddDetailDeviceActiveTimeTv = null;
        target.carAddDetailDeviceEndTimeTv = null;
        target.carAddDetailDeviceStateTv = null;
        target.carAddDetailBt = null;

        carBrandView.setOnClickListener(null);
        carBrandView = null;
        carShopView.setOnClickListener(null);
        carShopView = null;
        detailButtonView.setOnClickListener(null);
        detailButtonView = null;
    }
}
