/*
 * Clears the dialog references held inside the notice and on App when the notice is dismissed, so
 * a new notice can be shown.
 */
package com.dalberix.smartcar;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {

    private final App app;

    public DismissListener(App app) {
        this.app = app;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        App.getDialog(this.app).setDialog(null);
        App.setDialog(this.app, null);
    }
}
