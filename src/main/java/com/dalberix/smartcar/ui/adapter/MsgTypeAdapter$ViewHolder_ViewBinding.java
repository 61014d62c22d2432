/*
 * Looks up the six views of a message-type row and stores them in the matching fields of a
 * MsgTypeAdapter.ViewHolder, then clears them again in unbind. The holder's constructor runs
 * ButterKnife.bind, which finds this class by the holder's class name and constructs it with the
 * holder and its item view. The unbind method reverses exactly the assignments the constructor
 * made.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class MsgTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MsgTypeAdapter.ViewHolder target;

  /**
   * Each findRequiredViewAsType call throws if the id is missing from the inflated view or belongs
   * to another view type. A layout change that drops or retypes one of these ids therefore fails
   * when the holder is created, not later when a row is bound.
   */
  public MsgTypeAdapter$ViewHolder_ViewBinding(MsgTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.msgTypeItemIv = (AppCompatImageView) Utils.findRequiredViewAsType(source, R.id.msg_type_item_iv, StringDecoder.decode("", ""), AppCompatImageView.class);
    target.msgTypeItemCountTv = (AppCompatTextView) Utils.findRequiredViewAsType(source, R.id.msg_type_item_count_tv, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.msgTypeTitleTv = (TextView) Utils.findRequiredViewAsType(source, R.id.msg_type_title_tv, StringDecoder.decode("", ""), TextView.class);
    target.msgTypeTimeTv = (TextView) Utils.findRequiredViewAsType(source, R.id.msg_type_time_tv, StringDecoder.decode("", ""), TextView.class);
    target.msgTypeContentTv = (TextView) Utils.findRequiredViewAsType(source, R.id.msg_type_content_tv, StringDecoder.decode("", ""), TextView.class);
    target.msgTypeItemLyt = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.msg_type_item_lyt, StringDecoder.decode("", ""), ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MsgTypeAdapter.ViewHolder target = this.target;
    // Target is cleared on the first call, so a second unbind hits this check and throws; each
    // binding may be released only once.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views once it is unbound.
    target.msgTypeItemIv = null;
    target.msgTypeItemCountTv = null;
    target.msgTypeTitleTv = null;
    target.msgTypeTimeTv = null;
    target.msgTypeContentTv = null;
    target.msgTypeItemLyt = null;
  }
}
