/*
 * Binds a theme settings screen to a ThemeSettingsActivity instance: it fills the activity's three
 * checkbox fields and sends taps on three separate views to target.onViewClicked. The constructor
 * must run before the activity touches those fields, because it is the only place they are
 * assigned. unbind undoes that work in reverse and can run only once.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberix.smartcar.R;

public class ThemeSettingsActivity_ViewBinding implements Unbinder {
    public ThemeSettingsActivity target;

    /**
     * These three views are kept only so unbind can detach their click listeners; the activity
     * itself never receives them as fields.
     */
    public View themeSystemView;

    public View themeDarkView;

    public View themeLightView;

    public ThemeSettingsActivity_ViewBinding(final ThemeSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.theme_system_cb = Utils.findRequiredViewAsType(source, R.id.theme_system_cb, StringDecoder.decode("", ""), CheckBox.class);
        target.theme_dark_cb = Utils.findRequiredViewAsType(source, R.id.theme_dark_cb, StringDecoder.decode("", ""), CheckBox.class);
        target.theme_light_cb = Utils.findRequiredViewAsType(source, R.id.theme_light_cb, StringDecoder.decode("", ""), CheckBox.class);
        view = Utils.findRequiredView(source, R.id.theme_system_tv, StringDecoder.decode("", ""));
        themeSystemView = view;
        // ButterKnife's debouncing listener collapses rapid repeated taps, so one burst of taps
        // reaches onViewClicked once. All three views share the same handler and are told apart
        // there by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.theme_dark_tv, StringDecoder.decode("", ""));
        themeDarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.theme_light_tv, StringDecoder.decode("", ""));
        themeLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ThemeSettingsActivity target = this.target;
        // A second unbind finds target already null and throws, so unbinding twice fails loudly
        // instead of silently.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        // Clearing target first makes the null check above fire on any later call, even if the
        // code below throws.
        this.target = null;

        target.theme_system_cb = null;
        target.theme_dark_cb = null;
        target.theme_light_cb = null;

        themeSystemView.setOnClickListener(null);
        themeSystemView = null;
        themeDarkView.setOnClickListener(null);
        themeDarkView = null;
        themeLightView.setOnClickListener(null);
        themeLightView = null;
    }
}
