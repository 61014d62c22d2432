/*
 * On confirm of the session notice, wipes cached data, finishes all tracked activities and starts
 * the login screen as a fresh task; cancel does nothing.
 */
package com.dalberix.smartcar;

import com.dalberix.smartcar.ui.activity.login.LoginActivity;

import callback.DialogCallback;

public class LoginRedirectListener implements DialogCallback {

    private final App app;

    public LoginRedirectListener(App app) {
        this.app = app;
    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        App.clearCache();
        App.finishAllActivities();
        App.launchActivity(this.app, LoginActivity.class);
    }
}
