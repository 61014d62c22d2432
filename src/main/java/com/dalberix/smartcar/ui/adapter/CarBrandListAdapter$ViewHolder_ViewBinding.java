/*
 * Butter Knife binding for a brand row: the constructor stores the holder in target and fills its
 * single text view, and unbind clears that field and target.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class CarBrandListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CarBrandListAdapter.ViewHolder target;

    public CarBrandListAdapter$ViewHolder_ViewBinding(CarBrandListAdapter.ViewHolder holder, View view) {
        target = holder;
        holder.tv_brand = (TextView) Utils.findRequiredViewAsType(view, 2131231945, StringDecoder.decode("", ""),
                TextView.class);
    }

    @Override
    public void unbind() {
        CarBrandListAdapter.ViewHolder _holder = target;
        if (_holder == null) {
            // Reached on a second unbind, after the first has already nulled target.
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        target = null;
        _holder.tv_brand = null;
    }
}
