/*
 * Connects AutoBleSetActivity's fields to views in a layout. The constructor looks up each
 * required view by id and type and routes clicks on the start button through a debouncing listener
 * to onViewClicked. unbind reverses this once, nulling the fields and removing the click listener.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AutoBleSetActivity_ViewBinding implements Unbinder {
    public AutoBleSetActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    public View viewBtnStart;

    public AutoBleSetActivity_ViewBinding(final AutoBleSetActivity target, View source) {
        this.target = target;

        View view;
        target.pb_circle = Utils.findRequiredViewAsType(source, R.id.pb_circle, StringDecoder.decode("", ""), ProgressBar.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, StringDecoder.decode("", ""), TextView.class);
        target.ll_auto_set = Utils.findRequiredViewAsType(source, R.id.ll_auto_set, StringDecoder.decode("", ""), LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_start, StringDecoder.decode("", ""));
        target.btn_start = Utils.castView(view, R.id.btn_start, StringDecoder.decode("", ""), Button.class);
        viewBtnStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AutoBleSetActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.pb_circle = null;
        target.tv_time = null;
        target.ll_auto_set = null;
        target.btn_start = null;

        viewBtnStart.setOnClickListener(null);
        viewBtnStart = null;
    }
}
