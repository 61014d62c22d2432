/*
 * Binds and releases the three views of a WarningDialog in the ButterKnife manner: the constructor
 * looks each view up in source by id, and unbind clears them again.
 */
package com.dalberix.smartcar.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

import com.dalberix.smartcar.R;

public class WarningDialog_ViewBinding implements Unbinder {
    public WarningDialog target;

    /**
     * findRequiredViewAsType throws when a view is missing or has a different type, so a layout
     * lacking any of these ids fails at binding time.
     */
    public WarningDialog_ViewBinding(WarningDialog target, View source) {
        this.target = target;

        target.warningDialogTitleTv = (TextView) Utils.findRequiredViewAsType(source, R.id.warning_dialog_title_tv,
                StringDecoder.decode("", ""), TextView.class);
        target.warningDialogContentTv = (TextView) Utils.findRequiredViewAsType(source, R.id.warning_dialog_content_tv,
                StringDecoder.decode("", ""), TextView.class);
        target.warningDialogPositiveBt = (Button) Utils.findRequiredViewAsType(source, R.id.warning_dialog_positive_bt,
                StringDecoder.decode("", ""), Button.class);
    }

    /**
     * A second unbind throws IllegalStateException, since the first call clears target.
     */
    @Override
    public void unbind() {
        WarningDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        target = null;

        dialog.warningDialogTitleTv = null;
        dialog.warningDialogContentTv = null;
        dialog.warningDialogPositiveBt = null;
    }
}
