/*
 * Abstract RecyclerView holder for an address row; AddressAdapter$ViewHolder_ViewBinding fills its
 * package-visible text view field.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

abstract class AddressAdapter$ViewHolder extends RecyclerView.ViewHolder {
    TextView addressItemTv;

    protected AddressAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
