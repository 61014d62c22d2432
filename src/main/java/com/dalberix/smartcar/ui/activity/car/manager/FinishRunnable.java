/*
 * Run by CarPepsConfigActivity's handler two seconds after a successful save: hides the loading
 * indicator, shows a centred toast, and closes the activity.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import com.blankj.utilcode.util.ToastUtils;

public class FinishRunnable implements Runnable {
    private final CarPepsConfigActivity activity;

    public FinishRunnable(CarPepsConfigActivity carPepsConfigActivity) {
        activity = carPepsConfigActivity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        ToastUtils.make().setGravity(17, 0, 0).show(2131755360);
        activity.finish();
    }
}
