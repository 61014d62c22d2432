/*
 * Attaches CarAddWayActivity's views: it looks up the serial field and the two clickable views in
 * the source view, and routes both clicks to onViewClicked through debouncing listeners. unbind
 * reverses every step and can run only once.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarAddWayActivity_ViewBinding implements Unbinder {
    public CarAddWayActivity target;

    public View scanLayoutView;
    public View inputSnButtonView;

    public CarAddWayActivity_ViewBinding(final  CarAddWayActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is missing from the layout, and the decoded text
        // describes the field in that failure message.
        target.carAddWaySnEt = Utils.findRequiredViewAsType(source, R.id.carAddWaySnEt, StringDecoder.decode("", ""), EditText.class);
        view = Utils.findRequiredView(source, R.id.scanLl, StringDecoder.decode("", ""));
        scanLayoutView = view;
        // The debouncing listener drops rapid repeated taps, so a single press cannot start two
        // scans or two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.carAddWayInputSnBtn, StringDecoder.decode("", ""));
        inputSnButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CarAddWayActivity target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.carAddWaySnEt = null;

        // Listeners are removed and the references dropped, so the binding no longer holds the
        // views or the activity.
        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;
        inputSnButtonView.setOnClickListener(null);
        inputSnButtonView = null;
    }
}
