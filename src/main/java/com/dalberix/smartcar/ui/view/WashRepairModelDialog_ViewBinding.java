/*
 * Binds three views of a source layout to a WashRepairModelDialog's title, content and button
 * fields, and clears those fields again in unbind.
 */
package com.dalberix.smartcar.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

public class WashRepairModelDialog_ViewBinding implements Unbinder {
  public WashRepairModelDialog target;

  public WashRepairModelDialog_ViewBinding(WashRepairModelDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so binding
    // fails at once in the constructor.
    target.warningDialogTitleTv = Utils.findRequiredViewAsType(source, R.id.warning_dialog_title_tv, StringDecoder.decode("", ""), TextView.class);
    target.warningDialogContentTv = Utils.findRequiredViewAsType(source, R.id.warning_dialog_content_tv, StringDecoder.decode("", ""), TextView.class);
    target.warningDialogPositiveBt = Utils.findRequiredViewAsType(source, R.id.warning_dialog_positive_bt, StringDecoder.decode("", ""), Button.class);
  }

  @Override
  public void unbind() {
    WashRepairModelDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once; target is cleared before the views are released.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.warningDialogTitleTv = null;
    target.warningDialogContentTv = null;
    target.warningDialogPositiveBt = null;
  }
}
