/*
 * Binds PkeDistanceDialog's three views from a source view by id, each lookup being required and
 * checked against its class, and unbind clears them again. unbind works once per binding: a second
 * call finds target null and throws IllegalStateException.
 */
package com.dalberix.smartcar.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

public class PkeDistanceDialog_ViewBinding implements Unbinder {
  public PkeDistanceDialog target;

  public PkeDistanceDialog_ViewBinding(PkeDistanceDialog target, View source) {
    this.target = target;

    target.warningDialogTitleTv = Utils.findRequiredViewAsType(source, R.id.warning_dialog_title_tv, StringDecoder.decode("", ""), TextView.class);
    target.warningDialogContentTv = Utils.findRequiredViewAsType(source, R.id.warning_dialog_content_tv, StringDecoder.decode("", ""), TextView.class);
    target.warningDialogPositiveBt = Utils.findRequiredViewAsType(source, R.id.warning_dialog_positive_bt, StringDecoder.decode("", ""), Button.class);
  }

  @Override
  public void unbind() {
    PkeDistanceDialog target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // target is cleared before the fields so that a repeated unbind fails the null check above.
    this.target = null;

    target.warningDialogTitleTv = null;
    target.warningDialogContentTv = null;
    target.warningDialogPositiveBt = null;
  }
}
