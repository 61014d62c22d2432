/*
 * Butter Knife binding for a CarImgListAdapter row: the constructor keeps the holder in target and
 * fills its text view and its LinearLayout container. unbind clears both fields along with target.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class CarImgListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CarImgListAdapter.ViewHolder target;

    public CarImgListAdapter$ViewHolder_ViewBinding(CarImgListAdapter.ViewHolder holder, View view) {
        target = holder;
        holder.tv_carimg = (TextView) Utils.findRequiredViewAsType(view, 2131231951, StringDecoder.decode("", ""),
                TextView.class);
        // The container is bound as well because the adapter attaches the row's click handler to
        // it rather than to the text.
        holder.ll_container = (LinearLayout) Utils.findRequiredViewAsType(view, 2131231465, StringDecoder.decode("", ""),
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        CarImgListAdapter.ViewHolder _holder = target;
        if (_holder == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        target = null;
        _holder.tv_carimg = null;
        _holder.ll_container = null;
    }
}
