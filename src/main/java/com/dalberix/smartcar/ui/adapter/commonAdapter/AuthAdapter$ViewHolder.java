package com.dalberix.smartcar.ui.adapter.commonAdapter;

import androidx.recyclerview.widget.RecyclerView;

abstract class AuthAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected AuthAdapter$ViewHolder() {
        super(null);
    }
}
