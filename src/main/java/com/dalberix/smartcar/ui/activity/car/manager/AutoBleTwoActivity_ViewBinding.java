/*
 * Connects views from a layout to an AutoBleTwoActivity's fields and sends clicks on the three
 * level labels and the set label to the activity's onViewClicked. The constructor looks up each
 * required view in source and assigns it to the target. It keeps the four clickable views in its
 * own fields. unbind must then be called exactly once to clear the target's fields and detach
 * those listeners.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.VoalView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AutoBleTwoActivity_ViewBinding implements Unbinder {
    public AutoBleTwoActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener; the other three View fields
     * serve the same purpose.
     */
    public View viewAutoLevelLow;

    public View viewAutoLevelMiddle;

    public View viewAutoLevelHigh;

    public View viewSetAutoble;

    /**
     * Each ButterKnife required-view lookup throws if the id is absent or the view has the wrong
     * type, so binding stops at the first missing view.
     */
    public AutoBleTwoActivity_ViewBinding(final AutoBleTwoActivity target, View source) {
        this.target = target;

        View view;
        target.ble_auto_ovalview = Utils.findRequiredViewAsType(source, R.id.ble_auto_ovalview, StringDecoder.decode("", ""), VoalView.class);
        view = Utils.findRequiredView(source, R.id.tv_auto_level_low, StringDecoder.decode("", ""));
        target.tvAutoLevelLow = Utils.castView(view, R.id.tv_auto_level_low, StringDecoder.decode("", ""), AppCompatTextView.class);
        viewAutoLevelLow = view;
        // The listener captures target, so every click, whichever of the four views it comes from,
        // reaches the same onViewClicked, which must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view is reused for each lookup, so each clickable view is saved to its field
        // before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.tv_auto_level_middle, StringDecoder.decode("", ""));
        target.tvAutoLevelMiddle = Utils.castView(view, R.id.tv_auto_level_middle, StringDecoder.decode("", ""), AppCompatTextView.class);
        viewAutoLevelMiddle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto_level_high, StringDecoder.decode("", ""));
        target.tvAutoLevelHigh = Utils.castView(view, R.id.tv_auto_level_high, StringDecoder.decode("", ""), AppCompatTextView.class);
        viewAutoLevelHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two labels only display values and get no listener, so no View field is stored for
        // them.
        target.carBleautoUnlockvalue = Utils.findRequiredViewAsType(source, R.id.car_bleauto_unlockvalue, StringDecoder.decode("", ""), AppCompatTextView.class);
        target.carBleautoLockvalue = Utils.findRequiredViewAsType(source, R.id.car_bleauto_lockvalue, StringDecoder.decode("", ""), AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_set_autoble, StringDecoder.decode("", ""));
        target.tv_set_autoble = Utils.castView(view, R.id.tv_set_autoble, StringDecoder.decode("", ""), TextView.class);
        viewSetAutoble = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AutoBleTwoActivity target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.ble_auto_ovalview = null;
        target.tvAutoLevelLow = null;
        target.tvAutoLevelMiddle = null;
        target.tvAutoLevelHigh = null;
        target.carBleautoUnlockvalue = null;
        target.carBleautoLockvalue = null;
        target.tv_set_autoble = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        viewAutoLevelLow.setOnClickListener(null);
        viewAutoLevelLow = null;
        viewAutoLevelMiddle.setOnClickListener(null);
        viewAutoLevelMiddle = null;
        viewAutoLevelHigh.setOnClickListener(null);
        viewAutoLevelHigh = null;
        viewSetAutoble.setOnClickListener(null);
        viewSetAutoble = null;
    }
}
