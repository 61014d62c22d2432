/*
 * Binds the views of one layout to fields of CarAddDetailActivity and routes three of them to its
 * onViewClicked method. The constructor looks up each view in source by id and casts it to the
 * field's type. For the brand text, the shop text and the detail button, it also keeps the view
 * and attaches a click listener. unbind undoes this by clearing the activity's fields and
 * detaching those listeners, so it must follow the constructor and run only once.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarAddDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. unbind sets it to null, which marks this binding as
     * used up.
     */
    public CarAddDetailActivity target;

    /**
     * Kept only so unbind can detach the listener; the same view object is also stored in the
     * activity's brand field.
     */
    public View carBrandView;
    public View carShopView;
    public View detailButtonView;

    /**
     * Each lookup throws if the id is missing from source or the view has an incompatible type, so
     * the layout and the activity's fields must change together.
     */
    public CarAddDetailActivity_ViewBinding(final CarAddDetailActivity target, View source) {
        this.target = target;

        View view;
        target.carAddDetailPlateNumberEt = Utils.findRequiredViewAsType(source, R.id.car_add_detail_plate_number_et, StringDecoder.decode("", ""), EditText.class);
        // Clickable views are found and cast in two steps so that the untyped View stays in hand
        // for attaching the listener.
        view = Utils.findRequiredView(source, R.id.car_add_detail_car_brand_tv, StringDecoder.decode("", ""));
        target.carAddDetailCarBrandTv = Utils.castView(view, R.id.car_add_detail_car_brand_tv, StringDecoder.decode("", ""), TextView.class);
        carBrandView = view;
        // Butterknife's debouncing listener ignores further clicks until the current one has been
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same method, so the activity has to tell them apart
                // by the id of v.
                target.onViewClicked(v);
            }
        });
        target.carAddDetailCarModelEt = Utils.findRequiredViewAsType(source, R.id.car_add_detail_car_model_et, StringDecoder.decode("", ""), EditText.class);
        target.carAddDetailCarVinEt = Utils.findRequiredViewAsType(source, R.id.car_add_detail_car_vin_et, StringDecoder.decode("", ""), EditText.class);
        target.carAddDetailCarEngineNoEt = Utils.findRequiredViewAsType(source, R.id.car_add_detail_car_engine_no_et, StringDecoder.decode("", ""), EditText.class);
        target.carAddDetailCarEContactEt = Utils.findRequiredViewAsType(source, R.id.car_add_detail_car_contact_et, StringDecoder.decode("", ""), EditText.class);
        view = Utils.findRequiredView(source, R.id.car_add_detail_car_shop_et, StringDecoder.decode("", ""));
        target.carAddDetailCarShopEt = Utils.castView(view, R.id.car_add_detail_car_shop_et, StringDecoder.decode("", ""), TextView.class);
        carShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.carAddDetailDeviceIdTv = Utils.findRequiredViewAsType(source, R.id.car_add_detail_device_id_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceCcidTv = Utils.findRequiredViewAsType(source, R.id.car_add_detail_device_ccid_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceVersionTv = Utils.findRequiredViewAsType(source, R.id.car_add_detail_device_version_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceActiveTimeTv = Utils.findRequiredViewAsType(source, R.id.car_add_detail_device_active_time_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceEndTimeTv = Utils.findRequiredViewAsType(source, R.id.car_add_detail_device_end_time_tv, StringDecoder.decode("", ""), TextView.class);
        target.carAddDetailDeviceStateTv = Utils.findRequiredViewAsType(source, R.id.car_add_detail_device_state_tv, StringDecoder.decode("", ""), TextView.class);
        view = Utils.findRequiredView(source, R.id.car_add_detail_bt, StringDecoder.decode("", ""));
        target.carAddDetailBt = Utils.castView(view, R.id.car_add_detail_bt, StringDecoder.decode("", ""), Button.class);
        detailButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local first so it can be cleared before the activity's fields
        // are reset.
        CarAddDetailActivity target = this.target;
        // A second call to unbind finds target already null and throws here.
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

        // Removing the listeners drops the anonymous classes that capture target, so the view tree
        // no longer keeps the activity reachable through them.
        carBrandView.setOnClickListener(null);
        carBrandView = null;
        carShopView.setOnClickListener(null);
        carShopView = null;
        detailButtonView.setOnClickListener(null);
        detailButtonView = null;
    }
}
