package com.dalberix.smartcar.ui.adapter.commonAdapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import binding.ViewFinder;

public class AuthAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AuthAdapter$ViewHolder_ViewBinding(AuthAdapter$ViewHolder viewHolder, View view) {
        CheckBox checkBox = (CheckBox) ViewFinder.findViewAsType(view, R.id.state_auth_item_data_adapter, StringDecoder.decode("", ""), CheckBox.class);
        throw null;
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }
}
