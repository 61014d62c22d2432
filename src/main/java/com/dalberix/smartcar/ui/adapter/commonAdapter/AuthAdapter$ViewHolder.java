/*
 * Holds the CheckBox of one RecyclerView row; AuthAdapter$ViewHolder_ViewBinding assigns it from
 * the row's view.
 */
package com.dalberix.smartcar.ui.adapter.commonAdapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

abstract class AuthAdapter$ViewHolder extends RecyclerView.ViewHolder {
    CheckBox stateAuthItemDataAdapter;

    protected AuthAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
