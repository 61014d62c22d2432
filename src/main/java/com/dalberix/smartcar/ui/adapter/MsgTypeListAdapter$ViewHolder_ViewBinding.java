/*
 * Finds the type-name text, the warning text and the checkbox of a message-settings row and stores
 * them in a MsgTypeListAdapter.ViewHolder. The unbind method sets those three fields back to null.
 * Each lookup throws if the id is absent from the inflated row or has another view type, so a
 * mismatched layout fails at holder creation.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class MsgTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MsgTypeListAdapter.ViewHolder target;

  public MsgTypeListAdapter$ViewHolder_ViewBinding(MsgTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_msg_type = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_msg_type, StringDecoder.decode("", ""), TextView.class);
    target.tv_bar_warn = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_bar_warn, StringDecoder.decode("", ""), TextView.class);
    target.msg_settings_system_switch = (AppCompatCheckBox) Utils.findRequiredViewAsType(source, R.id.msg_settings_system_switch, StringDecoder.decode("", ""), AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    MsgTypeListAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.tv_msg_type = null;
    target.tv_bar_warn = null;
    target.msg_settings_system_switch = null;
  }
}
