/*
 * Connects a VoiceSettingsActivity instance to its layout by assigning its single checkbox field
 * and sending taps on that checkbox to target.onViewClicked. The constructor must run before
 * initView reads the field. unbind clears the field and the listener, and it works only once.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberix.smartcar.R;

public class VoiceSettingsActivity_ViewBinding implements Unbinder {
    public VoiceSettingsActivity target;

    public View vibrationView;

    public VoiceSettingsActivity_ViewBinding(final VoiceSettingsActivity target, View source) {
        this.target = target;

        // The view is found once, type-checked as AppCompatCheckBox for the activity field and
        // stored here so unbind can later remove its listener.
        View view = Utils.findRequiredView(source, R.id.systemSettingsVibrationCb, StringDecoder.decode("", ""));
        target.systemSettingsVibrationCb = Utils.castView(view, R.id.systemSettingsVibrationCb, StringDecoder.decode("", ""), AppCompatCheckBox.class);
        vibrationView = view;
        // The debouncing listener collapses rapid repeated taps, so a quick double tap persists
        // one value change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VoiceSettingsActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.systemSettingsVibrationCb = null;

        vibrationView.setOnClickListener(null);
        vibrationView = null;
    }
}
