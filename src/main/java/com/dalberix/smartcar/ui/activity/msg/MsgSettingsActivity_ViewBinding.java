/*
 * Binds MsgSettingsActivity's four checkboxes from a root view and routes each one's clicks to the
 * activity's onViewClicked. The same view objects are also kept in fields of this binding. That
 * lets unbind remove their click listeners after it has cleared the activity's fields.
 */
package com.dalberix.smartcar.ui.activity.msg;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MsgSettingsActivity_ViewBinding implements Unbinder {
    public MsgSettingsActivity target;

    /**
     * Kept apart from the activity's field because unbind nulls that field before removing
     * listeners.
     */
    public View systemSwitchView;

    public View fenceSwitchView;

    public View alertSwitchView;

    public View paySwitchView;

    public MsgSettingsActivity_ViewBinding(final MsgSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; castView then throws if the view is not an
        // AppCompatCheckBox.
        view = Utils.findRequiredView(source, 2131231551, StringDecoder.decode("", ""));
        target.msgSettingsSystemSwitch = Utils.castView(view, 2131231551, StringDecoder.decode("", ""), AppCompatCheckBox.class);
        systemSwitchView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // quick double tap does not start two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // The clicked view is passed on so that onViewClicked can tell the four boxes
                // apart by id.
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, 2131231549, StringDecoder.decode("", ""));
        target.msgSettingsFenceSwitch = Utils.castView(view, 2131231549, StringDecoder.decode("", ""), AppCompatCheckBox.class);
        fenceSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, 2131231548, StringDecoder.decode("", ""));
        target.msgSettingsAlertSwitch = Utils.castView(view, 2131231548, StringDecoder.decode("", ""), AppCompatCheckBox.class);
        alertSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, 2131231550, StringDecoder.decode("", ""));
        target.msgSettingsPaySwitch = Utils.castView(view, 2131231550, StringDecoder.decode("", ""), AppCompatCheckBox.class);
        paySwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        MsgSettingsActivity target = this.target;
        if (target == null) {
            // A second unbind finds target null and throws.
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;

        target.msgSettingsSystemSwitch = null;
        target.msgSettingsFenceSwitch = null;
        target.msgSettingsAlertSwitch = null;
        target.msgSettingsPaySwitch = null;

        // Removing the listeners keeps clicks on views that outlive the binding from calling into
        // the released activity.
        systemSwitchView.setOnClickListener(null);
        systemSwitchView = null;
        fenceSwitchView.setOnClickListener(null);
        fenceSwitchView = null;
        alertSwitchView.setOnClickListener(null);
        alertSwitchView = null;
        paySwitchView.setOnClickListener(null);
        paySwitchView = null;
    }
}
