package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.Utils;
import app.strings.StringDecoder;

/**
 * Fills the holder's date text view from the item view but stores no reference to the holder, so
 * unbind has nothing to clear.
 */
public class MileageAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MileageAdapter$ViewHolder_ViewBinding(MileageAdapter$ViewHolder target, View source) {
    target.mileageStatsItemDateTv = Utils.findRequiredViewAsType(source, R.id.mileage_stats_item_date_tv, StringDecoder.decode("", ""), TextView.class);
  }

  @Override
  @UiThread
  public void unbind() {
    // Every call throws IllegalStateException, because no target was ever kept.
    throw new IllegalStateException(StringDecoder.decode("", ""));
  }
}
