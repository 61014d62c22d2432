/*
 * Wires LendModifyTimeActivity to its inflated layout. Each required view is looked up by id, cast
 * to the field's type and stored on the activity. Every clickable one gets a listener that
 * forwards to the activity's single onClick(View), which switches on the view id. The clickable
 * views are also kept here so unbind can detach their listeners. The constructor must run before
 * any activity code touches the bound fields, and unbind may run only once: a second call finds
 * target null and throws.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LendModifyTimeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public LendModifyTimeActivity target;
    /**
     * References to each view given a click listener, kept so unbind can remove the listener and
     * then drop the view.
     */
    public View rlDateView;
    public View rlTimeView;
    public View radio1View;
    public View radio2View;
    public View radio3View;
    public View btnCancelView;
    public View btnConfirmView;

    public LendModifyTimeActivity_ViewBinding(LendModifyTimeActivity lendModifyTimeActivity, View view) {
        this.target = lendModifyTimeActivity;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails at bind time instead of surfacing later as a null
        // field.
        lendModifyTimeActivity.tvDate = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_date, StringDecoder.decode("", ""), TextView.class);
        // Looked up and cast in two steps because the plain View is also needed to register the
        // click listener.
        View rlDate = Utils.findRequiredView(view, R.id.rl_date, StringDecoder.decode("", ""));
        lendModifyTimeActivity.rlDate = (RelativeLayout) Utils.castView(rlDate, R.id.rl_date, StringDecoder.decode("", ""), RelativeLayout.class);
        this.rlDateView = rlDate;
        // DebouncingOnClickListener ignores a second tap that arrives before the main thread has
        // finished handling the first.
        rlDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener passes the tapped view itself, so the activity's switch on
                // view.getId() decides what each one does.
                lendModifyTimeActivity.onClick(view);
            }
        });
        lendModifyTimeActivity.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, StringDecoder.decode("", ""), TextView.class);
        View rlTime = Utils.findRequiredView(view, R.id.rl_time, StringDecoder.decode("", ""));
        lendModifyTimeActivity.rlTime = (RelativeLayout) Utils.castView(rlTime, R.id.rl_time, StringDecoder.decode("", ""), RelativeLayout.class);
        this.rlTimeView = rlTime;
        rlTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lendModifyTimeActivity.onClick(view);
            }
        });
        View radio1 = Utils.findRequiredView(view, R.id.radio1, StringDecoder.decode("", ""));
        lendModifyTimeActivity.radio1 = (RadioButton) Utils.castView(radio1, R.id.radio1, StringDecoder.decode("", ""), RadioButton.class);
        this.radio1View = radio1;
        radio1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lendModifyTimeActivity.onClick(view);
            }
        });
        View radio2 = Utils.findRequiredView(view, R.id.radio2, StringDecoder.decode("", ""));
        lendModifyTimeActivity.radio2 = (RadioButton) Utils.castView(radio2, R.id.radio2, StringDecoder.decode("", ""), RadioButton.class);
        this.radio2View = radio2;
        radio2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lendModifyTimeActivity.onClick(view);
            }
        });
        View radio3 = Utils.findRequiredView(view, R.id.radio3, StringDecoder.decode("", ""));
        lendModifyTimeActivity.radio3 = (RadioButton) Utils.castView(radio3, R.id.radio3, StringDecoder.decode("", ""), RadioButton.class);
        this.radio3View = radio3;
        radio3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lendModifyTimeActivity.onClick(view);
            }
        });
        // The radio group gets no listener of its own; its buttons are handled one by one above.
        lendModifyTimeActivity.radiogroup1 = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.radiogroup1, StringDecoder.decode("", ""), RadioGroup.class);
        View btnCancel = Utils.findRequiredView(view, R.id.btn_cancel, StringDecoder.decode("", ""));
        lendModifyTimeActivity.btnCancel = (Button) Utils.castView(btnCancel, R.id.btn_cancel, StringDecoder.decode("", ""), Button.class);
        this.btnCancelView = btnCancel;
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lendModifyTimeActivity.onClick(view);
            }
        });
        View btnConfirm = Utils.findRequiredView(view, R.id.btn_confirm, StringDecoder.decode("", ""));
        lendModifyTimeActivity.btnConfirm = (Button) Utils.castView(btnConfirm, R.id.btn_confirm, StringDecoder.decode("", ""), Button.class);
        this.btnConfirmView = btnConfirm;
        btnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lendModifyTimeActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        LendModifyTimeActivity lendModifyTimeActivity = target;
        if (lendModifyTimeActivity != null) {
            this.target = null;
            // Clearing the activity's fields lets the views be released with the layout; any
            // activity code that runs after this sees null fields.
            lendModifyTimeActivity.tvDate = null;
            lendModifyTimeActivity.rlDate = null;
            lendModifyTimeActivity.tvTime = null;
            lendModifyTimeActivity.rlTime = null;
            lendModifyTimeActivity.radio1 = null;
            lendModifyTimeActivity.radio2 = null;
            lendModifyTimeActivity.radio3 = null;
            lendModifyTimeActivity.radiogroup1 = null;
            lendModifyTimeActivity.btnCancel = null;
            lendModifyTimeActivity.btnConfirm = null;
            // Listeners are removed before the view references are dropped, so a late click on a
            // still-attached view no longer reaches the activity.
            this.rlDateView.setOnClickListener(null);
            this.rlDateView = null;
            this.rlTimeView.setOnClickListener(null);
            this.rlTimeView = null;
            this.radio1View.setOnClickListener(null);
            this.radio1View = null;
            this.radio2View.setOnClickListener(null);
            this.radio2View = null;
            this.radio3View.setOnClickListener(null);
            this.radio3View = null;
            this.btnCancelView.setOnClickListener(null);
            this.btnCancelView = null;
            this.btnConfirmView.setOnClickListener(null);
            this.btnConfirmView = null;
            return;
        }
        // Reached only when target is already null, i.e. unbind was called a second time.
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }
}
