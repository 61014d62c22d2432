/*
 * Connects MsgListActivity's refresh layout, swipe list and empty-state image to views found in
 * the given root view, and clears those fields again on unbind.
 */
package com.dalberix.smartcar.ui.activity.msg;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import butterknife.internal.Utils;

public class MsgListActivity_ViewBinding implements Unbinder {
    public MsgListActivity target;

    public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the root has no view with that id or the view is not of the
        // requested type, so the layout must keep all three views.
        target.refreshLayout = Utils.findRequiredViewAsType(source, 2131231670, StringDecoder.decode("", ""), SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131231557, StringDecoder.decode("", ""), SwipeRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, 2131231170, StringDecoder.decode("", ""), ImageView.class);
    }

    @Override
    public void unbind() {
        MsgListActivity target = this.target;
        if (target == null) {
            // A second unbind reaches here because the first one cleared target.
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.emptyView = null;
    }
}
