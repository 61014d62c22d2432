/*
 * An abstract mileage-row holder whose single date text view is filled by its companion binding
 * class.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

abstract class MileageAdapter$ViewHolder extends RecyclerView.ViewHolder {

  TextView mileageStatsItemDateTv;

  protected MileageAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
