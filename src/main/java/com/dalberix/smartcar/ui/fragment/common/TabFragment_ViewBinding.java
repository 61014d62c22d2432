/*
 * Binds the TabFragment's RecyclerView field when constructed; unbind clears that field and drops
 * the fragment reference.
 */
package com.dalberix.smartcar.ui.fragment.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class TabFragment_ViewBinding implements Unbinder {

    public TabFragment target;

    public TabFragment_ViewBinding(TabFragment target, View source) {
        this.target = target;
        target.car_img_item_listview = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.car_img_item_listview, StringDecoder.decode("", ""), RecyclerView.class);
    }

    @Override
    public void unbind() {
        TabFragment target = this.target;
        // After a first unbind the target is null, so a second call throws; each binding can be
        // unbound once.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;
        target.car_img_item_listview = null;
    }
}
