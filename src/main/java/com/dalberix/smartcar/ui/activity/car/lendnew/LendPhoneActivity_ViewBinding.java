/*
 * Binds LendPhoneActivity's phone and remark fields and its invite button to the activity,
 * forwarding button taps to the no-argument onClick. unbind clears those fields and the listener,
 * and throws if run a second time because target is already null then.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LendPhoneActivity_ViewBinding implements Unbinder {
    public LendPhoneActivity target;
    /**
     * Kept so unbind can detach the button's listener.
     */
    public View btnInviteView;

    public LendPhoneActivity_ViewBinding(LendPhoneActivity lendPhoneActivity, View view) {
        this.target = lendPhoneActivity;
        lendPhoneActivity.etPhone = (EditText) Utils.findRequiredViewAsType(view, R.id.et_phone, StringDecoder.decode("", ""), EditText.class);
        lendPhoneActivity.etRemark = (EditText) Utils.findRequiredViewAsType(view, R.id.et_remark, StringDecoder.decode("", ""), EditText.class);
        View btnInvite = Utils.findRequiredView(view, R.id.btn_invite, StringDecoder.decode("", ""));
        lendPhoneActivity.btnInvite = (Button) Utils.castView(btnInvite, R.id.btn_invite, StringDecoder.decode("", ""), Button.class);
        this.btnInviteView = btnInvite;
        btnInvite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The tapped view is not passed on; the activity's onClick reads the two text
                // fields directly.
                lendPhoneActivity.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        LendPhoneActivity lendPhoneActivity = target;
        if (lendPhoneActivity != null) {
            this.target = null;
            lendPhoneActivity.etPhone = null;
            lendPhoneActivity.etRemark = null;
            lendPhoneActivity.btnInvite = null;
            this.btnInviteView.setOnClickListener(null);
            this.btnInviteView = null;
            return;
        }
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }
}
