/*
 * Links AppPatternLockActivity to its layout in the ButterKnife Unbinder style. The constructor
 * finds the switch and the change-pattern row by id, checks their types and assigns them to the
 * activity. Each one gets a debouncing click listener that forwards to onViewClicked. unbind
 * clears the activity's fields and detaches the listeners through the references kept here, and it
 * may be called only once.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.telravio.android.trbview.menu.TrbMenuItem;
import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppPatternLockActivity_ViewBinding implements Unbinder {
    public AppPatternLockActivity target;

    public View patternLockSwitchView;
    /**
     * This is the binding's own reference, used only to detach the listener. It is not the
     * activity's field of the same name.
     */
    public View changePatternPwdView;

    public AppPatternLockActivity_ViewBinding(AppPatternLockActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.pattern_lock_switch, StringDecoder.decode("", ""));
        // castView fails if the view with this id is not an AppCompatCheckBox.
        target.patternLockSwitch = Utils.castView(view, R.id.pattern_lock_switch, StringDecoder.decode("", ""), AppCompatCheckBox.class);
        patternLockSwitchView = view;
        // A click that arrives while an earlier one is still being handled is dropped, so a double
        // tap cannot open the setup screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_pattern_pwd, StringDecoder.decode("", ""));
        target.changePatternPwdView = Utils.castView(view, R.id.change_pattern_pwd, StringDecoder.decode("", ""), TrbMenuItem.class);
        changePatternPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AppPatternLockActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here because target was cleared the first time.
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;

        target.patternLockSwitch = null;
        target.changePatternPwdView = null;

        patternLockSwitchView.setOnClickListener(null);
        patternLockSwitchView = null;
        changePatternPwdView.setOnClickListener(null);
        changePatternPwdView = null;
    }
}
