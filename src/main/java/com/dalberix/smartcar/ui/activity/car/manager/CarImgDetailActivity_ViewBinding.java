/*
 * Binds and releases the three views that CarImgDetailActivity marks with @BindView, in the form
 * ButterKnife binders take. The constructor looks each id up under source and assigns the typed
 * view to the activity's field. unbind clears those fields and the stored target.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.CarSelectImgRecycleView;

import butterknife.internal.Utils;

public class CarImgDetailActivity_ViewBinding implements Unbinder {
    public CarImgDetailActivity target;

    public CarImgDetailActivity_ViewBinding(CarImgDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class.
        target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, StringDecoder.decode("", ""), TextView.class);
        target.carSelectImgRecycleView = Utils.findRequiredViewAsType(source, R.id.carSelectImgRecycleView, StringDecoder.decode("", ""), CarSelectImgRecycleView.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, StringDecoder.decode("", ""), Button.class);
    }

    @Override
    public void unbind() {
        CarImgDetailActivity target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.tv_car_name = null;
        target.carSelectImgRecycleView = null;
        target.btn_confirm = null;
    }
}
