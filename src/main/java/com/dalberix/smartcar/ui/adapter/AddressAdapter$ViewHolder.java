package com.dalberix.smartcar.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

abstract class AddressAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected AddressAdapter$ViewHolder() {
        super(null);
    }
}
