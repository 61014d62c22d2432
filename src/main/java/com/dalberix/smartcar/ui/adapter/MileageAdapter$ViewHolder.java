package com.dalberix.smartcar.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

abstract class MileageAdapter$ViewHolder extends RecyclerView.ViewHolder {

  protected MileageAdapter$ViewHolder() {
    super(null);
  }
}
