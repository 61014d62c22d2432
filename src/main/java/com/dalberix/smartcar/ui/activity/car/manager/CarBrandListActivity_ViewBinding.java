/*
 * Binds the RecyclerView with id rv into CarBrandListActivity's mRv field and clears that field
 * again on unbind.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class CarBrandListActivity_ViewBinding implements Unbinder {
    public CarBrandListActivity target;

    public CarBrandListActivity_ViewBinding(CarBrandListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the decoded description, if the view is absent or
        // is not a RecyclerView.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, StringDecoder.decode("", ""), RecyclerView.class);
    }

    @Override
    public void unbind() {
        CarBrandListActivity target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        this.target = null;

        target.mRv = null;
    }
}
