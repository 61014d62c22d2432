/*
 * Looks up the list, the letter side bar and the index text view by id and assigns them to
 * CarBrandsActivity's fields. On unbind it sets those fields back to null, so the binding no
 * longer holds the activity's views.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import com.dalberix.smartcar.ui.view.LetterSideBarView;

import butterknife.internal.Utils;

public class CarBrandsActivity_ViewBinding implements Unbinder {
    public CarBrandsActivity target;

    public CarBrandsActivity_ViewBinding(CarBrandsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // decoded description is used in that error.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, StringDecoder.decode("", ""), RecyclerView.class);
        target.mLetterSideBarView = Utils.findRequiredViewAsType(source, R.id.indexView, StringDecoder.decode("", ""), LetterSideBarView.class);
        target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, StringDecoder.decode("", ""), TextView.class);
    }

    @Override
    public void unbind() {
        CarBrandsActivity target = this.target;
        // Throws on a second unbind, because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        this.target = null;

        target.mRv = null;
        target.mLetterSideBarView = null;
        target.mIndexTv = null;
    }
}
