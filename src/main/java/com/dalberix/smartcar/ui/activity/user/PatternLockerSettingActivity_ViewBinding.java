/*
 * Fills PatternLockerSettingActivity's three view fields from views found by id under the given
 * source view. No click listeners are set, so unbind only nulls those fields, and a second unbind
 * throws IllegalStateException because the first one nulls target.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.dalberix.smartcar.R;

import butterknife.internal.Utils;

public class PatternLockerSettingActivity_ViewBinding implements Unbinder {
    public PatternLockerSettingActivity target;

    public PatternLockerSettingActivity_ViewBinding(PatternLockerSettingActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, so the layout must
        // contain all three ids.
        target.lockSettingMsgTv =  Utils.findRequiredViewAsType(source, R.id.lock_setting_msg_tv, StringDecoder.decode("", ""), TextView.class);
        target.lockSettingPatternIndicatorView =  Utils.findRequiredViewAsType(source, R.id.lock_setting_patternIndicatorView, StringDecoder.decode("", ""), PatternIndicatorView.class);
        target.lockSettingPatternLockerView =  Utils.findRequiredViewAsType(source, R.id.lock_setting_patternLockerView, StringDecoder.decode("", ""), PatternLockerView.class);
    }

    @Override
    public void unbind() {
        PatternLockerSettingActivity target = this.target;
        // A double unbind is rejected because target is nulled on the first call.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.lockSettingMsgTv = null;
        target.lockSettingPatternIndicatorView = null;
        target.lockSettingPatternLockerView = null;
    }
}
