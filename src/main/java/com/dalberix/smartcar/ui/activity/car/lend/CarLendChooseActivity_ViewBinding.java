/*
 * Binds the choose-car screen's RecyclerView and empty-state ImageView to its fields by resource
 * id. It fails when a required view is missing or has the wrong type, and unbind clears both
 * fields.
 */
package com.dalberix.smartcar.ui.activity.car.lend;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.Utils;

public class CarLendChooseActivity_ViewBinding implements Unbinder {
    public CarLendChooseActivity target;

    public CarLendChooseActivity_ViewBinding(CarLendChooseActivity target, View source) {
        this.target = target;

        target.changeCarRv = Utils.findRequiredViewAsType(source, R.id.change_car_rv, StringDecoder.decode("", ""), RecyclerView.class);
        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, StringDecoder.decode("", ""), ImageView.class);
    }

    @Override
    public void unbind() {
        CarLendChooseActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.changeCarRv = null;
        target.emptyIv = null;
    }
}
