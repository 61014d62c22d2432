/*
 * Dialog callback for the delete confirmation: cancel does nothing, and confirm deletes the task
 * at the stored position through the activity's static helper.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import callback.DialogCallback;

public class DeleteConfirmListener implements DialogCallback {

    public final CarPreStartListActivity activity;
    public final int position;

    public DeleteConfirmListener(CarPreStartListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        CarPreStartListActivity.invokeDeleteTask(activity, position);
    }
}
