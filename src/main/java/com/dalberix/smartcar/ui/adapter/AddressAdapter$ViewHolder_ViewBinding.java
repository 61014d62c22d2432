/*
 * Butter Knife binding for the address row holder: the constructor looks up a required text view
 * by resource id and stores it in the holder's field.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter$ViewHolder holder, View view) {
        // Butter Knife's lookup throws when the id is absent from the view or has another type.
        holder.addressItemTv = Utils.findRequiredViewAsType(view,2131230836, StringDecoder.decode("", ""),
                TextView.class);
    }

    @Override
    public void unbind() {
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }
}
