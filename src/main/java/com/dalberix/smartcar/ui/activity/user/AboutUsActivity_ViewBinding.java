/*
 * Links AboutUsActivity to its layout in the ButterKnife Unbinder style. The constructor looks up
 * five views by id and fails if any is missing. It stores two of them in the activity's
 * TrbMenuItem fields and gives all five a debouncing click listener that forwards to
 * onViewClicked. The binding keeps its own reference to each view, so unbind can remove the
 * listeners and clear the activity's fields. unbind may be called only once.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.telravio.android.trbview.menu.TrbMenuItem;
import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutUsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public AboutUsActivity target;

    /**
     * These hold the bound views for unbind. They are separate from the activity's fields of the
     * same names.
     */
    public View privacyView;
    public View checkUpdateView;
    public View safetySettingsView;
    public View logHistoryView;
    public View widgetView;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // findRequiredView throws with the given description when the layout lacks the id.
        // castView checks that the view is a TrbMenuItem before assigning it.
        View view = Utils.findRequiredView(source, R.id.about_us_privacy, StringDecoder.decode("", ""));
        target.privacyView = Utils.castView(view, R.id.about_us_privacy, StringDecoder.decode("", ""), TrbMenuItem.class);
        privacyView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, which stops double taps from opening screens twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us_check_update, StringDecoder.decode("", ""));
        target.checkUpdateView = Utils.castView(view, R.id.about_us_check_update, StringDecoder.decode("", ""), TrbMenuItem.class);
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining three rows only get click handlers. The activity has no field for them,
        // matching its @OnClick ids.
        safetySettingsView = Utils.findRequiredView(source, R.id.safetySettingsView, StringDecoder.decode("", ""));
        safetySettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        logHistoryView = Utils.findRequiredView(source, R.id.logHistoryView, StringDecoder.decode("", ""));
        logHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        widgetView = Utils.findRequiredView(source, R.id.widgetView, StringDecoder.decode("", ""));
        widgetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        if (target == null) {
            // Calling unbind a second time fails here instead of clearing views that were already
            // released.
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;

        // The activity's references are cleared first, then each listener is detached, so the
        // activity and its views are not retained through the binding.
        target.privacyView = null;
        target.checkUpdateView = null;

        privacyView.setOnClickListener(null);
        privacyView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        safetySettingsView.setOnClickListener(null);
        safetySettingsView = null;
        logHistoryView.setOnClickListener(null);
        logHistoryView = null;
        widgetView.setOnClickListener(null);
        widgetView = null;
    }
}
