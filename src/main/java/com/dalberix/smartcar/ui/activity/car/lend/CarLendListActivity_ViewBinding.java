/*
 * Binds CarLendListActivity to its layout. It fills the list, refresh and empty-image fields and
 * sends clicks on one more view to the activity's no-argument onViewClicked. unbind clears those
 * fields and detaches the listener.
 */
package com.dalberix.smartcar.ui.activity.car.lend;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarLendListActivity_ViewBinding implements Unbinder {
    public CarLendListActivity target;
    /**
     * The one clickable view, kept so unbind can remove its listener. The activity has no field
     * for it.
     */
    public View addRecordView;

    public CarLendListActivity_ViewBinding(final CarLendListActivity carLendListActivity, View view) {
        this.target = carLendListActivity;
        carLendListActivity.carLendListRv = (RecyclerView) Utils.findRequiredViewAsType(view, 2131231008, StringDecoder.decode("", ""), RecyclerView.class);
        carLendListActivity.refreshLyt = (SmartRefreshLayout) Utils.findRequiredViewAsType(view, 2131231012, StringDecoder.decode("", ""), SmartRefreshLayout.class);
        carLendListActivity.emptyIv = (ImageView) Utils.findRequiredViewAsType(view, 2131230988, StringDecoder.decode("", ""), ImageView.class);
        View addRecord = Utils.findRequiredView(view, 2131230828, StringDecoder.decode("", ""));
        this.addRecordView = addRecord;
        addRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is not passed on, since the activity has only one click target.
                carLendListActivity.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CarLendListActivity carLendListActivity = this.target;
        if (carLendListActivity != null) {
            this.target = null;
            carLendListActivity.carLendListRv = null;
            carLendListActivity.refreshLyt = null;
            carLendListActivity.emptyIv = null;
            this.addRecordView.setOnClickListener(null);
            this.addRecordView = null;
            return;
        }
        // target is null only after an earlier unbind, so unbinding twice throws.
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }
}
