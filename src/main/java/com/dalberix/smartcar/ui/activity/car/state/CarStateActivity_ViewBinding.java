/*
 * Binds the views of a car-state screen to fields of a CarStateActivity and wires four clickable
 * items to its onViewClicked method, using ButterKnife's binding helpers. The constructor looks up
 * each view by resource id inside the given source view, casts it and stores it on the activity,
 * failing at once if any view is missing. Four clickable views are also kept in this object's own
 * fields so their listeners can be detached later. unbind reverses all of this and may be called
 * once only, after which the activity holds no view references.
 */
package com.dalberix.smartcar.ui.activity.car.state;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity being bound until unbind; a null target marks this binding as already
 * released.
 */
public class CarStateActivity_ViewBinding implements Unbinder {
  public CarStateActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; the activity itself
   * does not see this field.
   */
  public View windowItemView;

  public View doorItemView;

  public View barItemView;

  public View clickableItemView;

  /**
   * Must run after the activity's layout is in place, since every lookup searches the views under
   * source; a missing id or a view of the wrong class throws before the constructor finishes,
   * leaving the activity partly bound.
   */
  public CarStateActivity_ViewBinding(final CarStateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType searches source for the id, casts the result to the given class and
    // throws IllegalStateException when the view is absent or not of that class; the decoded text
    // feeds that error message.
    target.contentScrollView = Utils.findRequiredViewAsType(source, 2131231029, StringDecoder.decode("", ""), ScrollView.class);
    target.carStateTv = Utils.findRequiredViewAsType(source, 2131231042, StringDecoder.decode("", ""), TextView.class);
    target.carStateIv = Utils.findRequiredViewAsType(source, 2131231038, StringDecoder.decode("", ""), ImageView.class);
    target.carStateLockTv = Utils.findRequiredViewAsType(source, 2131231040, StringDecoder.decode("", ""), TextView.class);
    target.carStateLockArrowIv = Utils.findRequiredViewAsType(source, 2131231039, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateLockBgIv = Utils.findRequiredViewAsType(source, 2131231353, StringDecoder.decode("", ""), ImageView.class);
    target.carStateWindowTv = Utils.findRequiredViewAsType(source, 2131231046, StringDecoder.decode("", ""), TextView.class);
    target.carStateWindowArrowIv = Utils.findRequiredViewAsType(source, 2131231043, StringDecoder.decode("", ""), ImageView.class);
    target.carStateWindowLyt = Utils.findRequiredViewAsType(source, 2131231044, StringDecoder.decode("", ""), LinearLayout.class);
    target.carStateDoorTv = Utils.findRequiredViewAsType(source, 2131231033, StringDecoder.decode("", ""), TextView.class);
    target.carStateDoorArrowIv = Utils.findRequiredViewAsType(source, 2131231032, StringDecoder.decode("", ""), ImageView.class);
    target.carStateBatteryValueTv = Utils.findRequiredViewAsType(source, 2131231031, StringDecoder.decode("", ""), TextView.class);
    target.carStateOilValueTv = Utils.findRequiredViewAsType(source, 2131231041, StringDecoder.decode("", ""), TextView.class);
    // The clickable item is fetched once as a plain View for the listener, then cast from that
    // same view, because View.findViewById returns the view itself when its own id matches.
    view = Utils.findRequiredView(source, 2131231037, StringDecoder.decode("", ""));
    target.carStateItemWindowRly = Utils.findRequiredViewAsType(view, 2131231037, StringDecoder.decode("", ""), RelativeLayout.class);
    windowItemView = view;
    // Every click listener here forwards to the same onViewClicked, so the activity must tell the
    // items apart by v.getId(); the debouncing listener drops a second click that arrives before
    // the first one's handling is reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The window indicators come in image and text pairs, each pair with adjacent ids, and each
    // one is bound directly from source.
    target.iconWindow11StateIv = Utils.findRequiredViewAsType(source, 2131231326, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindow11StateTv = Utils.findRequiredViewAsType(source, 2131231327, StringDecoder.decode("", ""), TextView.class);
    target.iconWindow21StateIv = Utils.findRequiredViewAsType(source, 2131231330, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindow21StateTv = Utils.findRequiredViewAsType(source, 2131231331, StringDecoder.decode("", ""), TextView.class);
    target.iconWindow12StateIv = Utils.findRequiredViewAsType(source, 2131231328, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindow12StateTv = Utils.findRequiredViewAsType(source, 2131231329, StringDecoder.decode("", ""), TextView.class);
    target.iconWindow22StateIv = Utils.findRequiredViewAsType(source, 2131231332, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindow22StateTv = Utils.findRequiredViewAsType(source, 2131231333, StringDecoder.decode("", ""), TextView.class);
    target.iconWindowTccStateIv = Utils.findRequiredViewAsType(source, 2131231334, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindowTccStateTv = Utils.findRequiredViewAsType(source, 2131231335, StringDecoder.decode("", ""), TextView.class);
    target.carStateWindowTccLyt = Utils.findRequiredViewAsType(source, 2131231045, StringDecoder.decode("", ""), LinearLayout.class);
    // Same pattern as the window item: one lookup for the listener, one cast of that view for the
    // activity field.
    view = Utils.findRequiredView(source, 2131231035, StringDecoder.decode("", ""));
    target.carStateItemDoorRly = Utils.findRequiredViewAsType(view, 2131231035, StringDecoder.decode("", ""), RelativeLayout.class);
    doorItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The door images are bound from source in the listed order; their order here does not need to
    // match the order of their ids.
    target.imgCarStateDoor00Iv = Utils.findRequiredViewAsType(source, 2131231346, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor33Iv = Utils.findRequiredViewAsType(source, 2131231351, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor11Iv = Utils.findRequiredViewAsType(source, 2131231347, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor12Iv = Utils.findRequiredViewAsType(source, 2131231348, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor21Iv = Utils.findRequiredViewAsType(source, 2131231349, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor22Iv = Utils.findRequiredViewAsType(source, 2131231350, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoorLyt = Utils.findRequiredViewAsType(source, 2131231352, StringDecoder.decode("", ""), FrameLayout.class);
    target.imgCarStateBarRl = Utils.findRequiredViewAsType(source, 2131231345, StringDecoder.decode("", ""), RelativeLayout.class);
    // The four bar text views and the arrow image are bound before their clickable container,
    // which is found just below.
    target.tv_lf_bar = Utils.findRequiredViewAsType(source, 2131231976, StringDecoder.decode("", ""), TextView.class);
    target.tv_lb_bar = Utils.findRequiredViewAsType(source, 2131231969, StringDecoder.decode("", ""), TextView.class);
    target.tv_rf_bar = Utils.findRequiredViewAsType(source, 2131231990, StringDecoder.decode("", ""), TextView.class);
    target.tv_rb_bar = Utils.findRequiredViewAsType(source, 2131231987, StringDecoder.decode("", ""), TextView.class);
    target.car_state_bar_arrow_iv = Utils.findRequiredViewAsType(source, 2131231030, StringDecoder.decode("", ""), ImageView.class);
    view = Utils.findRequiredView(source, 2131231034, StringDecoder.decode("", ""));
    target.car_state_item_bar_rly = Utils.findRequiredViewAsType(view, 2131231034, StringDecoder.decode("", ""), RelativeLayout.class);
    barItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This fourth clickable view is only kept for its listener; no activity field receives it, so
    // the activity reaches it only through the v passed to onViewClicked.
    view = Utils.findRequiredView(source, 2131231036, StringDecoder.decode("", ""));
    clickableItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first; a second call then finds null and
    // throws instead of clearing the views twice.
    CarStateActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    // Each field set by the constructor is cleared, so the activity stops holding views after
    // unbinding; a field added to the constructor needs a matching line here.
    target.contentScrollView = null;
    target.carStateTv = null;
    target.carStateIv = null;
    target.carStateLockTv = null;
    target.carStateLockArrowIv = null;
    target.imgCarStateLockBgIv = null;
    target.carStateWindowTv = null;
    target.carStateWindowArrowIv = null;
    target.carStateWindowLyt = null;
    target.carStateDoorTv = null;
    target.carStateDoorArrowIv = null;
    target.carStateBatteryValueTv = null;
    target.carStateOilValueTv = null;
    target.carStateItemWindowRly = null;
    target.iconWindow11StateIv = null;
    target.iconWindow11StateTv = null;
    target.iconWindow21StateIv = null;
    target.iconWindow21StateTv = null;
    target.iconWindow12StateIv = null;
    target.iconWindow12StateTv = null;
    target.iconWindow22StateIv = null;
    target.iconWindow22StateTv = null;
    target.iconWindowTccStateIv = null;
    target.iconWindowTccStateTv = null;
    target.carStateWindowTccLyt = null;
    target.carStateItemDoorRly = null;
    target.imgCarStateDoor00Iv = null;
    target.imgCarStateDoor33Iv = null;
    target.imgCarStateDoor11Iv = null;
    target.imgCarStateDoor12Iv = null;
    target.imgCarStateDoor21Iv = null;
    target.imgCarStateDoor22Iv = null;
    target.imgCarStateDoorLyt = null;
    target.imgCarStateBarRl = null;
    target.tv_lf_bar = null;
    target.tv_lb_bar = null;
    target.tv_rf_bar = null;
    target.tv_rb_bar = null;
    target.car_state_bar_arrow_iv = null;
    target.car_state_item_bar_rly = null;

    // The anonymous listeners capture the activity, so leaving them on the views would keep the
    // activity reachable through them; each stored view is detached and then dropped.
    windowItemView.setOnClickListener(null);
    windowItemView = null;
    doorItemView.setOnClickListener(null);
    doorItemView = null;
    barItemView.setOnClickListener(null);
    barItemView = null;
    clickableItemView.setOnClickListener(null);
    clickableItemView = null;
  }
}
