/*
 * Finds each of CarCtrlActivity's eight view fields in the inflated layout by id, checking the
 * type, and stores them on the activity. unbind clears them all again.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class CarCtrlActivity_ViewBinding implements Unbinder {
    public CarCtrlActivity target;

    /**
     * Each lookup uses findRequiredViewAsType, so a missing id or the wrong view type fails here,
     * during binding, instead of later when the field is used.
     */
    public CarCtrlActivity_ViewBinding(CarCtrlActivity target, View source) {
        this.target = target;

        target.carControlDialogTitleTv = (TextView) Utils.findRequiredViewAsType(source, R.id.car_control_dialog_title_tv, StringDecoder.decode("", ""), TextView.class);
        target.carControlDialogTipsTv = (TextView) Utils.findRequiredViewAsType(source, R.id.car_control_dialog_tips_tv, StringDecoder.decode("", ""), TextView.class);
        target.carControlDialogIv = (ImageView) Utils.findRequiredViewAsType(source, R.id.car_control_dialog_iv, StringDecoder.decode("", ""), ImageView.class);
        target.carControlDialogStateTv = (TextView) Utils.findRequiredViewAsType(source, R.id.car_control_dialog_state_tv, StringDecoder.decode("", ""), TextView.class);
        target.positiveBt = (Button) Utils.findRequiredViewAsType(source, R.id.car_control_dialog_positive_bt, StringDecoder.decode("", ""), Button.class);
        target.negativeBt = (Button) Utils.findRequiredViewAsType(source, R.id.car_control_dialog_negative_bt, StringDecoder.decode("", ""), Button.class);
        target.closeIv = (ImageView) Utils.findRequiredViewAsType(source, R.id.car_control_dialog_close_iv, StringDecoder.decode("", ""), ImageView.class);
        target.progressBar = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.car_control_dialog_progress_bar, StringDecoder.decode("", ""), ProgressBar.class);
    }

    @Override
    public void unbind() {
        CarCtrlActivity target = this.target;
        // A second unbind throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        // Clearing the target and every view field drops the references to the layout, so the
        // destroyed views can be released.
        this.target = null;

        target.carControlDialogTitleTv = null;
        target.carControlDialogTipsTv = null;
        target.carControlDialogIv = null;
        target.carControlDialogStateTv = null;
        target.positiveBt = null;
        target.negativeBt = null;
        target.closeIv = null;
        target.progressBar = null;

    }
}
