/*
 * Fills a view holder's checkbox field by looking the view up by id and type inside the row view
 * it is given.
 */
package com.dalberix.smartcar.ui.adapter.commonAdapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class AuthAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AuthAdapter$ViewHolder_ViewBinding(AuthAdapter$ViewHolder viewHolder, View view) {
        // Butter Knife's required lookup throws an IllegalStateException if the id is absent or
        // the view is not a CheckBox, so the row layout and field type must agree.
        viewHolder.stateAuthItemDataAdapter = Utils.findRequiredViewAsType(view, R.id.state_auth_item_data_adapter, StringDecoder.decode("", ""), CheckBox.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }
}
