/*
 * Links BootTimeSettingsActivity to its layout in the ButterKnife Unbinder style. The constructor
 * requires the check box id to be present and checks that the view is an AppCompatCheckBox before
 * assigning it to the activity. It attaches a debouncing click listener that forwards to
 * onViewClicked. unbind clears the activity's field and the listener, and fails if called twice.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BootTimeSettingsActivity_ViewBinding implements Unbinder {
    public BootTimeSettingsActivity target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    public View bootTimeView;

    public BootTimeSettingsActivity_ViewBinding(BootTimeSettingsActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.system_settings_boottime_cb, StringDecoder.decode("", ""));
        target.systemSettingsBoottimeCb = Utils.castView(view, R.id.system_settings_boottime_cb, StringDecoder.decode("", ""), AppCompatCheckBox.class);
        bootTimeView = view;
        // Rapid repeated taps are collapsed, so the stored value is written once per click that is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BootTimeSettingsActivity target = this.target;
        if (target == null) {
            // target is null only after an earlier unbind, so a repeated call fails here.
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;

        target.systemSettingsBoottimeCb = null;

        bootTimeView.setOnClickListener(null);
        bootTimeView = null;
    }
}
