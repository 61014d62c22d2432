/*
 * Connects CarTrackHistoryActivity's list, refresh layout and empty-state layout to its fields,
 * and routes clicks on the date-change view to onViewClicked. unbind undoes both and may run only
 * once per binding.
 */
package com.dalberix.smartcar.ui.activity.car.location;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarTrackHistoryActivity_ViewBinding implements Unbinder {
    public CarTrackHistoryActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    public View view;

    public CarTrackHistoryActivity_ViewBinding(final CarTrackHistoryActivity target, View source) {
        this.target = target;

        target.carTrackHistoryRv = Utils.findRequiredViewAsType(source, R.id.car_track_history_rv, StringDecoder.decode("", ""), RecyclerView.class);
        target.carTrackHistoryRefreshLyt = Utils.findRequiredViewAsType(source, R.id.car_track_history_refresh_lyt, StringDecoder.decode("", ""), SmartRefreshLayout.class);
        target.carTrackHistoryNetworkErrorLyt = Utils.findRequiredViewAsType(source, R.id.car_track_history_network_error_lyt, StringDecoder.decode("", ""), LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_change_date, StringDecoder.decode("", ""));
        // The debouncing listener ignores further clicks until the current one is handled, so a
        // quick double tap opens one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CarTrackHistoryActivity target = this.target;
        // Throws on a second unbind, when target is already null.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.carTrackHistoryRv = null;
        target.carTrackHistoryRefreshLyt = null;
        target.carTrackHistoryNetworkErrorLyt = null;

        // Removing the listener drops the view's reference to the activity held by the anonymous
        // listener.
        view.setOnClickListener(null);
        view = null;
    }
}
