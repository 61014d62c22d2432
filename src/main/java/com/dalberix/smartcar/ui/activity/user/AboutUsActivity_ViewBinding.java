package com.dalberix.smartcar.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.telravio.android.trbview.menu.TrbMenuItem;
import com.dalberix.smartcar.R;

import binding.ClickListener;
import binding.ViewFinder;

public class AboutUsActivity_ViewBinding implements Unbinder {
    public AboutUsActivity target;

    public View privacyView;
    public View checkUpdateView;
    public View safetySettingsView;
    public View logHistoryView;
    public View widgetView;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        View view = ViewFinder.findRequiredView(source, R.id.about_us_privacy, StringDecoder.decode("", ""));
        target.privacyView = ViewFinder.castView(view, R.id.about_us_privacy, StringDecoder.decode("", ""), TrbMenuItem.class);
        privacyView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.about_us_check_update, StringDecoder.decode("", ""));
        target.checkUpdateView = ViewFinder.castView(view, R.id.about_us_check_update, StringDecoder.decode("", ""), TrbMenuItem.class);
        checkUpdateView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        safetySettingsView = ViewFinder.findRequiredView(source, R.id.safetySettingsView, StringDecoder.decode("", ""));
        safetySettingsView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        logHistoryView = ViewFinder.findRequiredView(source, R.id.logHistoryView, StringDecoder.decode("", ""));
        logHistoryView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        widgetView = ViewFinder.findRequiredView(source, R.id.widgetView, StringDecoder.decode("", ""));
        widgetView.setOnClickListener(new ClickListener() {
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
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;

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
