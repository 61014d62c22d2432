/*
 * Looks up the three text views of MsgDetailActivity by id and assigns them to its fields, then
 * clears them again on unbind.
 */
package com.dalberix.smartcar.ui.activity.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  public MsgDetailActivity target;

  public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view is not a TextView, so binding fails
    // early rather than leaving a null field.
    target.msgDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.msgDetailTitleTv, StringDecoder.decode("", ""), TextView.class);
    target.msgDetailTimeTv = Utils.findRequiredViewAsType(source, R.id.msgDetailTimeTv, StringDecoder.decode("", ""), TextView.class);
    target.msgDetailContentTv = Utils.findRequiredViewAsType(source, R.id.msgDetailContentTv, StringDecoder.decode("", ""), TextView.class);
  }

  @Override
  public void unbind() {
    MsgDetailActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null. Nulling the fields lets
    // the activity drop its view references.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.msgDetailTitleTv = null;
    target.msgDetailTimeTv = null;
    target.msgDetailContentTv = null;
  }
}
