/*
 * Butter Knife binding for a CarCanLendAdapter row: the constructor records the holder in target
 * and looks up its two text views and checkbox by id. unbind nulls those three fields and target.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class CarCanLendAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CarCanLendAdapter.ViewHolder target;

    public CarCanLendAdapter$ViewHolder_ViewBinding(CarCanLendAdapter.ViewHolder holder, View view) {
        target = holder;
        // Each lookup throws when its id is absent from the row view or the view found has another
        // type.
        holder.userInfoTv = (TextView) Utils.findRequiredViewAsType(view, 2131231019, StringDecoder.decode("", ""),
                TextView.class);
        holder.carTypeTv = (TextView) Utils.findRequiredViewAsType(view, 2131231013, StringDecoder.decode("", ""),
                TextView.class);
        holder.carListCb = (CheckBox) Utils.findRequiredViewAsType(view, 2131231451, StringDecoder.decode("", ""),
                CheckBox.class);
    }

    @Override
    public void unbind() {
        CarCanLendAdapter.ViewHolder _holder = target;
        if (_holder == null) {
            // Thrown when unbind runs again after target was already cleared.
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        target = null;
        _holder.userInfoTv = null;
        _holder.carTypeTv = null;
        _holder.carListCb = null;
    }
}
