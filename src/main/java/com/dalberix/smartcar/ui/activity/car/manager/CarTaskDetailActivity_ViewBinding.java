/*
 * ButterKnife-style binder for the task detail screen. The constructor finds the three labels and
 * the add button in the source view, stores them into the target's fields, and gives four views
 * debounced click listeners that all forward to target.onViewClicked, which dispatches on id.
 * unbind undoes all of this; because it nulls target first, a second call throws.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

public class CarTaskDetailActivity_ViewBinding implements Unbinder {
    public CarTaskDetailActivity target;

    /**
     * These clickable views are kept so unbind can detach their listeners.
     */
    public View addTaskView;

    public View repeatView;

    public View bootTimeView;

    public View startTimeView;

    public CarTaskDetailActivity_ViewBinding(final CarTaskDetailActivity target, View source) {
        this.target = target;

        View view;
        target.carTaskSettingRepeatTv = Utils.findRequiredViewAsType(source, R.id.carTaskSettingRepeatTv, StringDecoder.decode("", ""), TextView.class);
        target.carTaskSettingStartTimeTv = Utils.findRequiredViewAsType(source, R.id.carTaskSettingStartTimeTv, StringDecoder.decode("", ""), TextView.class);
        target.carTaskSettingBootTimeTv = Utils.findRequiredViewAsType(source, R.id.carTaskSettingBootTimeTv, StringDecoder.decode("", ""), TextView.class);
        // addTask is both a bound button and a click target, so it is looked up once, then cast
        // and stored in both places.
        view = Utils.findRequiredView(source, R.id.addTask, StringDecoder.decode("", ""));
        target.addButton = Utils.castView(view, R.id.addTask, StringDecoder.decode("", ""), Button.class);
        addTaskView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap cannot, for
        // example, submit the save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.carTaskSettingRepeatRl, StringDecoder.decode("", ""));
        repeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.carTaskSettingStartTimeRl, StringDecoder.decode("", ""));
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.carTaskSettingBootTimeRl, StringDecoder.decode("", ""));
        bootTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CarTaskDetailActivity target = this.target;
        // Guards against unbinding twice; target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        target.carTaskSettingRepeatTv = null;
        target.carTaskSettingStartTimeTv = null;
        target.carTaskSettingBootTimeTv = null;
        target.addButton = null;

        // Listeners are removed before the references are dropped so the views no longer point
        // back to the activity.
        addTaskView.setOnClickListener(null);
        addTaskView = null;
        repeatView.setOnClickListener(null);
        repeatView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        bootTimeView.setOnClickListener(null);
        bootTimeView = null;
    }
}
