/*
 * Attaches MsgSettingListActivity's RecyclerView from the given root view and detaches it on
 * unbind.
 */
package com.dalberix.smartcar.ui.activity.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class MsgSettingListActivity_ViewBinding implements Unbinder {
    public MsgSettingListActivity target;

    public MsgSettingListActivity_ViewBinding(MsgSettingListActivity target, View source) {
        this.target = target;

        // Throws if the root has no view with this id or that view is not a RecyclerView.
        target.carLendListRv = Utils.findRequiredViewAsType(source, 2131231547, StringDecoder.decode("", ""), RecyclerView.class);
    }

    @Override
    public void unbind() {
        MsgSettingListActivity target = this.target;
        if (target == null) {
            // A second unbind reaches here because target was cleared the first time.
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;

        target.carLendListRv = null;
    }
}
