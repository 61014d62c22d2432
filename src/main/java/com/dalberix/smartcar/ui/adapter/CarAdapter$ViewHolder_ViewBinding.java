/*
 * Butter Knife binding for a CarAdapter row: the constructor remembers the holder in target and
 * fills its six view fields from the row view, and unbind clears them again. The target field
 * links the two calls: it is set once on construction and nulled by the first unbind.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class CarAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CarAdapter.ViewHolder target;

    public CarAdapter$ViewHolder_ViewBinding(CarAdapter.ViewHolder holder, View view) {
        target = holder;
        // Each lookup throws when its id is missing from the row view or names a view of another
        // type, so the row layout must contain all six.
        holder.userInfoTv = (TextView) Utils.findRequiredViewAsType(view, 2131231019, StringDecoder.decode("", ""),
                TextView.class);
        holder.carTypeTv = (TextView) Utils.findRequiredViewAsType(view, 2131231013, StringDecoder.decode("", ""),
                TextView.class);
        holder.carListCb = (CheckBox) Utils.findRequiredViewAsType(view, 2131231451, StringDecoder.decode("", ""),
                CheckBox.class);
        holder.carListDeleteBt = (Button) Utils.findRequiredViewAsType(view, 2131231452, StringDecoder.decode("", ""),
                Button.class);
        holder.carListEditBt = (Button) Utils.findRequiredViewAsType(view, 2131231453, StringDecoder.decode("", ""),
                Button.class);
        holder.carStateBt = (Button) Utils.findRequiredViewAsType(view, 2131231016, StringDecoder.decode("", ""),
                Button.class);
    }

    @Override
    public void unbind() {
        CarAdapter.ViewHolder _holder = target;
        // A second unbind finds target already null and throws, so unbind can succeed only once
        // per binding.
        if (_holder == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        target = null;
        _holder.userInfoTv = null;
        _holder.carTypeTv = null;
        _holder.carListCb = null;
        _holder.carListDeleteBt = null;
        _holder.carListEditBt = null;
        _holder.carStateBt = null;
    }
}
