/*
 * Binds the six views of a track row (time text, start and end address texts, a checkbox, and
 * delete and edit buttons) into a TrackAdapter.ViewHolder, and clears them again in unbind.
 * Because findRequiredViewAsType throws on an absent or wrongly typed id, the constructor succeeds
 * only against a layout holding all six.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class TrackAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TrackAdapter.ViewHolder target;

  /**
   * The holder's fields are package-private, so this class must stay in the same package as
   * TrackAdapter to assign them.
   */
  public TrackAdapter$ViewHolder_ViewBinding(TrackAdapter.ViewHolder target, View source) {
    this.target = target;

    target.trackListTimeTv = (TextView) Utils.findRequiredViewAsType(source, R.id.track_list_time_tv, StringDecoder.decode("", ""), TextView.class);
    target.trackListStartAddressTv = (TextView) Utils.findRequiredViewAsType(source, R.id.track_list_start_address_tv, StringDecoder.decode("", ""), TextView.class);
    target.trackListEndAddressTv = (TextView) Utils.findRequiredViewAsType(source, R.id.track_list_end_address_tv, StringDecoder.decode("", ""), TextView.class);
    target.listCb = (CheckBox) Utils.findRequiredViewAsType(source, R.id.list_cb, StringDecoder.decode("", ""), CheckBox.class);
    target.listDeleteBt = (Button) Utils.findRequiredViewAsType(source, R.id.list_delete_bt, StringDecoder.decode("", ""), Button.class);
    target.listEditBt = (Button) Utils.findRequiredViewAsType(source, R.id.list_edit_bt, StringDecoder.decode("", ""), Button.class);
  }

  @Override
  public void unbind() {
    TrackAdapter.ViewHolder target = this.target;
    // Target is nulled on the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    // Clearing every field drops this holder's references to the row's views after unbinding.
    target.trackListTimeTv = null;
    target.trackListStartAddressTv = null;
    target.trackListEndAddressTv = null;
    target.listCb = null;
    target.listDeleteBt = null;
    target.listEditBt = null;
  }
}
