/*
 * Connects PatternLockerCheckActivity's four view fields to views found by id under the given
 * source view, and routes clicks on the forgotten-pattern text view to onViewClicked through a
 * debouncing listener. unbind clears those fields and removes the listener. A second unbind throws
 * IllegalStateException because the first one nulls target.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PatternLockerCheckActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null afterwards, which marks the binding as released.
     */
    public PatternLockerCheckActivity target;

    /**
     * Kept apart from the target's field so unbind can still remove the click listener after that
     * field is cleared.
     */
    public View forgetPatternView;

    public PatternLockerCheckActivity_ViewBinding(PatternLockerCheckActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, so the
        // layout must contain every bound id.
        target.lockSettingMsgTv =  Utils.findRequiredViewAsType(source, R.id.lock_setting_msg_tv, StringDecoder.decode("", ""), TextView.class);
        View view;
        // Found as a plain View first so the same reference can fill the typed field and carry the
        // click listener.
        view = Utils.findRequiredView(source, R.id.forget_pattern_pwd_tv, StringDecoder.decode("", ""));
        target.forgetPatternPwdTv =  Utils.castView(view, R.id.forget_pattern_pwd_tv, StringDecoder.decode("", ""), TextView.class);
        forgetPatternView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lockSettingPatternIndicatorView =  Utils.findRequiredViewAsType(source, R.id.lock_setting_patternIndicatorView, StringDecoder.decode("", ""), PatternIndicatorView.class);
        target.lockSettingPatternLockerView =  Utils.findRequiredViewAsType(source, R.id.lock_setting_patternLockerView, StringDecoder.decode("", ""), PatternLockerView.class);
    }

    @Override
    public void unbind() {
        PatternLockerCheckActivity target = this.target;
        // Guards against a double unbind, which would otherwise fail on the already nulled
        // listener view.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.lockSettingMsgTv = null;
        target.forgetPatternPwdTv = null;
        target.lockSettingPatternIndicatorView = null;
        target.lockSettingPatternLockerView = null;

        forgetPatternView.setOnClickListener(null);
        forgetPatternView = null;
    }
}
