/*
 * Binds a CarLendEditActivity to its inflated layout. The constructor looks up each required view
 * by id and stores six of them in the activity's fields. It routes clicks on five views to the
 * activity's single onViewClicked(View). unbind undoes both steps, so each binding instance is
 * built once and unbound once.
 */
package com.dalberix.smartcar.ui.activity.car.lend;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarLendEditActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind clears it, which is how a second unbind call is detected.
     */
    public CarLendEditActivity target;
    /**
     * The clickable views are kept here only so unbind can remove their listeners. The activity
     * gets them as the argument of onViewClicked.
     */
    public View startTimeView;
    public View endTimeView;
    public View selectCarValueView;
    public View selectCarIconView;
    public View confirmView;

    public CarLendEditActivity_ViewBinding(final CarLendEditActivity carLendEditActivity, View view) {
        this.target = carLendEditActivity;
        // Utils.findRequiredViewAsType throws when the id is missing from the layout, so every
        // view bound here must exist in it.
        carLendEditActivity.carLendEditPhoneValueEt = (EditText) Utils.findRequiredViewAsType(view, 2131230995, StringDecoder.decode("", ""), EditText.class);
        // A view that also takes clicks is found once as a plain View and then cast. The same
        // instance is both stored on the activity and kept here for listener removal.
        View startTime = Utils.findRequiredView(view, 2131231003, StringDecoder.decode("", ""));
        carLendEditActivity.carLendEditStartTimeTv = (TextView) Utils.castView(startTime, 2131231003, StringDecoder.decode("", ""), TextView.class);
        this.startTimeView = startTime;
        // All five listeners forward to one onViewClicked(View) and pass the clicked view, so the
        // activity can branch on its id. The debouncing base class drops a repeat click that
        // arrives before the previous one has been handled.
        startTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                carLendEditActivity.onViewClicked(clicked);
            }
        });
        View endTime = Utils.findRequiredView(view, 2131230992, StringDecoder.decode("", ""));
        carLendEditActivity.carLendEditEndTimeTv = (TextView) Utils.castView(endTime, 2131230992, StringDecoder.decode("", ""), TextView.class);
        this.endTimeView = endTime;
        endTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                carLendEditActivity.onViewClicked(clicked);
            }
        });
        View selectCarValue = Utils.findRequiredView(view, 2131231002, StringDecoder.decode("", ""));
        carLendEditActivity.carLendEditSelectCarValueTv = (TextView) Utils.castView(selectCarValue, 2131231002, StringDecoder.decode("", ""), TextView.class);
        this.selectCarValueView = selectCarValue;
        selectCarValue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                carLendEditActivity.onViewClicked(clicked);
            }
        });
        carLendEditActivity.carLendEditRemarkValueEt = (EditText) Utils.findRequiredViewAsType(view, 2131230997, StringDecoder.decode("", ""), EditText.class);
        View selectCarIcon = Utils.findRequiredView(view, 2131231000, StringDecoder.decode("", ""));
        carLendEditActivity.carLendEditSelectCarIv = (ImageView) Utils.castView(selectCarIcon, 2131231000, StringDecoder.decode("", ""), ImageView.class);
        this.selectCarIconView = selectCarIcon;
        selectCarIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                carLendEditActivity.onViewClicked(clicked);
            }
        });
        // This view is only clicked, never read, so the activity has no field for it.
        View confirm = Utils.findRequiredView(view, 2131231217, StringDecoder.decode("", ""));
        this.confirmView = confirm;
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                carLendEditActivity.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CarLendEditActivity carLendEditActivity = this.target;
        // The fields are nulled and the listeners detached so that nothing here still refers to
        // the activity or its views after unbinding.
        if (carLendEditActivity != null) {
            this.target = null;
            carLendEditActivity.carLendEditPhoneValueEt = null;
            carLendEditActivity.carLendEditStartTimeTv = null;
            carLendEditActivity.carLendEditEndTimeTv = null;
            carLendEditActivity.carLendEditSelectCarValueTv = null;
            carLendEditActivity.carLendEditRemarkValueEt = null;
            carLendEditActivity.carLendEditSelectCarIv = null;
            this.startTimeView.setOnClickListener(null);
            this.startTimeView = null;
            this.endTimeView.setOnClickListener(null);
            this.endTimeView = null;
            this.selectCarValueView.setOnClickListener(null);
            this.selectCarValueView = null;
            this.selectCarIconView.setOnClickListener(null);
            this.selectCarIconView = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            return;
        }
        // This is reached when target is already null, so a second unbind throws.
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }
}
