/*
 * Binds the views of LendSettingActivity's layout to its fields. It routes clicks on the date row,
 * time row, three radio buttons and Next button to the activity's onClick. Each clickable view is
 * also kept in its own field so unbind can detach its listener after the activity's fields are
 * cleared. unbind can succeed only once.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

public class LendSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  public LendSettingActivity target;

  public View rlDateView;

  public View rlTimeView;

  public View radio1View;

  public View radio2View;

  public View radio3View;

  public View btnNextView;

  /**
   * findRequiredView throws an exception naming the field when an id is missing from source, and
   * castView throws when the view has another type, so a layout mismatch shows up when the binding
   * is built.
   */
  public LendSettingActivity_ViewBinding(final LendSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, StringDecoder.decode("", ""), TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_date, StringDecoder.decode("", ""));
    target.rlDate = Utils.castView(view, R.id.rl_date, StringDecoder.decode("", ""), RelativeLayout.class);
    rlDateView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first, so a quick double tap on the row opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, StringDecoder.decode("", ""), TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time, StringDecoder.decode("", ""));
    target.rlTime = Utils.castView(view, R.id.rl_time, StringDecoder.decode("", ""), RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio1, StringDecoder.decode("", ""));
    target.radio1 = Utils.castView(view, R.id.radio1, StringDecoder.decode("", ""), RadioButton.class);
    radio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio2, StringDecoder.decode("", ""));
    target.radio2 = Utils.castView(view, R.id.radio2, StringDecoder.decode("", ""), RadioButton.class);
    radio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio3, StringDecoder.decode("", ""));
    target.radio3 = Utils.castView(view, R.id.radio3, StringDecoder.decode("", ""), RadioButton.class);
    radio3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The group itself gets no listener; each radio button reports its own click.
    target.radiogroup1 = Utils.findRequiredViewAsType(source, R.id.radiogroup1, StringDecoder.decode("", ""), RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_next, StringDecoder.decode("", ""));
    target.btnNext = Utils.castView(view, R.id.btn_next, StringDecoder.decode("", ""), Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is bound without a click listener; selection changes reach the activity through the
    // adapter's listener instead.
    target.lvPermission = Utils.findRequiredViewAsType(source, R.id.lv_permission, StringDecoder.decode("", ""), ListView.class);
  }

  /**
   * A second call throws because target is already null; otherwise it clears the activity's view
   * fields, then detaches and drops every stored clickable view.
   */
  @Override
  public void unbind() {
    LendSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.tvDate = null;
    target.rlDate = null;
    target.tvTime = null;
    target.rlTime = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radiogroup1 = null;
    target.btnNext = null;
    target.lvPermission = null;

    rlDateView.setOnClickListener(null);
    rlDateView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
    radio3View.setOnClickListener(null);
    radio3View = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
