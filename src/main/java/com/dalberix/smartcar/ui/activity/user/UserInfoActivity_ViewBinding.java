/*
 * Connects a UserInfoActivity instance to its layout. It assigns the activity's seven view fields
 * and sends taps on the avatar, the address row and the navigation view to target.onViewClicked.
 * The constructor must run before the activity reads those fields; unbind clears them and detaches
 * the three listeners, and it can run only once.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberix.smartcar.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    public UserInfoActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners. The navigation
     * view is held only here and never becomes an activity field.
     */
    public View avatarView;

    public View addressView;

    public View navView;

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws when the id is missing from source. castView then
        // checks the type, so the same view object becomes both the activity field and the click
        // source.
        view = Utils.findRequiredView(source, R.id.userInfoAvatarCiv, StringDecoder.decode("", ""));
        target.userInfoAvatarCiv = Utils.castView(view, R.id.userInfoAvatarCiv, StringDecoder.decode("", ""), AppCompatImageView.class);
        avatarView = view;
        // The debouncing listener collapses rapid repeated taps. onViewClicked tells the three
        // sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These four input views and the counter text view get no listeners here;
        // UserInfoActivity.initListeners attaches its own text watchers and focus listener.
        target.userInfoNickNameEt = Utils.findRequiredViewAsType(source, R.id.userInfoNickNameEt, StringDecoder.decode("", ""), EditText.class);
        target.userInfoIntroductionEt = Utils.findRequiredViewAsType(source, R.id.userInfoIntroductionEt, StringDecoder.decode("", ""), EditText.class);
        target.userInfoMaleRb = Utils.findRequiredViewAsType(source, R.id.userInfoMaleRb, StringDecoder.decode("", ""), RadioButton.class);
        target.userInfoFemaleRb = Utils.findRequiredViewAsType(source, R.id.userInfoFemaleRb, StringDecoder.decode("", ""), RadioButton.class);
        view = Utils.findRequiredView(source, R.id.userInfoAddressRlt, StringDecoder.decode("", ""));
        target.userInfoAddressRlt = Utils.castView(view, R.id.userInfoAddressRlt, StringDecoder.decode("", ""), RelativeLayout.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.userInfoLeftLetterTv = Utils.findRequiredViewAsType(source, R.id.userInfoLeftLetterTv, StringDecoder.decode("", ""), TextView.class);
        // Taps on this view lead to saveUserInfo through the activity's switch.
        view = Utils.findRequiredView(source, R.id.userInfoNavTv, StringDecoder.decode("", ""));
        navView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        // The fields are cleared after target is detached, so the activity's view references are
        // released once unbinding completes.
        target.userInfoAvatarCiv = null;
        target.userInfoNickNameEt = null;
        target.userInfoIntroductionEt = null;
        target.userInfoMaleRb = null;
        target.userInfoFemaleRb = null;
        target.userInfoAddressRlt = null;
        target.userInfoLeftLetterTv = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        navView.setOnClickListener(null);
        navView = null;
    }
}
