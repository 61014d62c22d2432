/*
 * Connects a CarInHomeFragment to the views in its inflated layout. The constructor looks up each
 * view under a source root by integer id, writes typed references into the fragment's fields, and
 * routes clicks on a subset of them to target.onViewClicked. Views that get a click listener are
 * also kept in fields of this binder, because unbind needs them to detach the listeners after it
 * has already nulled the fragment's references. Construction must come first and unbind may run
 * once; the target field is the shared state that marks whether the binding is still live. Every
 * lookup is required, so a layout lacking an id, or holding a view of another type, fails during
 * construction instead of leaving a null field.
 */
package com.dalberix.smartcar.ui.fragment.car;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.common.views.StateTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owner can keep one handle and release every binding made here with a
 * single unbind call.
 */
public class CarInHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind reads it to reach the fragment and
   * then sets it to null, which is how a second unbind call is detected.
   */
  public CarInHomeFragment target;

  /**
   * Each named view field from here down holds a clicked view that also has a typed field on the
   * fragment; unbind uses this copy because by the time it detaches listeners the fragment's own
   * field is already null.
   */
  public View viewNoCarImage;

  public View viewEngineState;

  public View viewLockState;

  public View viewWindowsState;

  public View viewWindowsConfig;

  public View viewTrunkState;

  public View viewSearchCarState;

  public View viewAutoConTips;

  public View viewWashRepair;

  public View viewGif;

  public View viewAd;

  public View viewEngineStatePanel;

  public View viewAirStatePanel;

  public View viewLockStatePanel;

  public View viewWindowStatePanel;

  public View viewTrunkStatePanel;

  public View viewBle;

  public View viewNet;

  // Views that only carry a click listener, named by their resource id
  public View view2131231909;

  public View view2131231542;

  public View view2131231433;

  public View view2131230877;

  public View view2131231700;

  public View view2131231474;

  public View view2131231480;

  public View view2131231472;

  public View view2131231460;

  public View view2131231487;

  public View view2131230948;

  public View view2131231687;

  public View view2131231462;

  /**
   * Binds in one pass: display-only views go straight into fragment fields through
   * findRequiredViewAsType, while clickable ones are fetched as a plain View, cast into the
   * fragment field, stored here and given a listener. source is the root searched for each id, and
   * target is the fragment whose fields receive the views. If any lookup throws, the fields set
   * before it stay set and none after it are.
   */
  public CarInHomeFragment_ViewBinding(final CarInHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the type check in one call; the decoded string is
    // used only to describe the view in the error thrown when the lookup fails.
    target.carInfoUpdateDateTimeView = (AppCompatTextView) Utils.findRequiredViewAsType(source, 2131230927, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.carNumberTexiview = (AppCompatTextView) Utils.findRequiredViewAsType(source, 2131231024, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.msgCountView = (AppCompatTextView) Utils.findRequiredViewAsType(source, 2131231540, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.carDistanceView = (AppCompatTextView) Utils.findRequiredViewAsType(source, 2131230924, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.tv_danwei = (AppCompatTextView) Utils.findRequiredViewAsType(source, 2131231957, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.carOilView = (AppCompatTextView) Utils.findRequiredViewAsType(source, 2131230931, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.ll_oil = (LinearLayout) Utils.findRequiredViewAsType(source, 2131231476, StringDecoder.decode("", ""), LinearLayout.class);
    target.carDistanceInfoPanel = (RelativeLayout) Utils.findRequiredViewAsType(source, 2131230923, StringDecoder.decode("", ""), RelativeLayout.class);
    target.carImageView = (AppCompatImageView) Utils.findRequiredViewAsType(source, 2131230925, StringDecoder.decode("", ""), AppCompatImageView.class);
    // One local is reused for every clickable lookup so the same reference can be cast for the
    // fragment, stored for unbind and given a listener.
    View view;
    // Fetched untyped first because the same object is needed both as its concrete type for the
    // fragment and as a plain View for this binder.
    view = Utils.findRequiredView(source, 2131231401, StringDecoder.decode("", ""));
    // castView checks the found view against ImageView and throws if the layout holds a different
    // type, so the fragment field never receives a mismatched view.
    target.iv_no_carimg = (ImageView) Utils.castView(view, 2131231401, StringDecoder.decode("", ""), ImageView.class);
    // Kept here because unbind nulls iv_no_carimg before it gets to detaching this listener.
    viewNoCarImage = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread runs its
    // re-enable step, so a fast double tap, or taps on two bound views at the same instant, reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so the fragment can tell the cases apart only from the view it is given.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231224, StringDecoder.decode("", ""));
    // StateTextView is a project view type; the cast fails here if the id resolves to a view that
    // is not a StateTextView.
    target.engineStateView = (StateTextView) Utils.castView(view, 2131231224, StringDecoder.decode("", ""), StateTextView.class);
    viewEngineState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231492, StringDecoder.decode("", ""));
    target.lockStateView = (StateTextView) Utils.castView(view, 2131231492, StringDecoder.decode("", ""), StateTextView.class);
    viewLockState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131232083, StringDecoder.decode("", ""));
    target.windowsStateView = (StateTextView) Utils.castView(view, 2131232083, StringDecoder.decode("", ""), StateTextView.class);
    viewWindowsState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131232082, StringDecoder.decode("", ""));
    target.windowsConfig_CarInHomeFragment = (StateTextView) Utils.castView(view, 2131232082, StringDecoder.decode("", ""), StateTextView.class);
    viewWindowsConfig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231930, StringDecoder.decode("", ""));
    target.trunkStateView = (StateTextView) Utils.castView(view, 2131231930, StringDecoder.decode("", ""), StateTextView.class);
    viewTrunkState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Last of six StateTextView bindings, all cast, stored and listened to in the same way as the
    // engine state view above.
    view = Utils.findRequiredView(source, 2131231735, StringDecoder.decode("", ""));
    target.searchCarStateView = (StateTextView) Utils.castView(view, 2131231735, StringDecoder.decode("", ""), StateTextView.class);
    viewSearchCarState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The refresh layout gets no listener, so it has no field in this binder and unbind only nulls
    // the fragment's reference to it.
    target.smartRefreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, 2131231773, StringDecoder.decode("", ""), SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, 2131231310, StringDecoder.decode("", ""));
    // Cast to ImageButton, so the layout view must be an ImageButton or a subclass of it for
    // construction to succeed.
    target.ibAutoConTips = (ImageButton) Utils.castView(view, 2131231310, StringDecoder.decode("", ""), ImageButton.class);
    viewAutoConTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131232063, StringDecoder.decode("", ""));
    target.washRepairCarInHomeFragment = (AppCompatImageView) Utils.castView(view, 2131232063, StringDecoder.decode("", ""), AppCompatImageView.class);
    viewWashRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The fourteen image views from here through carstatuTrunk are display only: no listener is
    // attached, and unbind only clears their fragment fields.
    target.carstatuAirControl = (ImageView) Utils.findRequiredViewAsType(source, 2131231082, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuTopWindow = (ImageView) Utils.findRequiredViewAsType(source, 2131231090, StringDecoder.decode("", ""), ImageView.class);
    target.carstateIfwarnIv = (ImageView) Utils.findRequiredViewAsType(source, 2131231080, StringDecoder.decode("", ""), ImageView.class);
    target.carstateIflockIv = (ImageView) Utils.findRequiredViewAsType(source, 2131231078, StringDecoder.decode("", ""), ImageView.class);
    target.carstateIfstartIv = (ImageView) Utils.findRequiredViewAsType(source, 2131231079, StringDecoder.decode("", ""), ImageView.class);
    target.carstateLeftTopWindow = (ImageView) Utils.findRequiredViewAsType(source, 2131231081, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuLeftBottomWindow = (ImageView) Utils.findRequiredViewAsType(source, 2131231084, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuLeftTopDoor = (ImageView) Utils.findRequiredViewAsType(source, 2131231085, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuLeftBottomDoor = (ImageView) Utils.findRequiredViewAsType(source, 2131231083, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuRightTopWindow = (ImageView) Utils.findRequiredViewAsType(source, 2131231089, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuRightBottomWindow = (ImageView) Utils.findRequiredViewAsType(source, 2131231087, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuRightTopDoor = (ImageView) Utils.findRequiredViewAsType(source, 2131231088, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuRightBottomDoor = (ImageView) Utils.findRequiredViewAsType(source, 2131231086, StringDecoder.decode("", ""), ImageView.class);
    target.carstatuTrunk = (ImageView) Utils.findRequiredViewAsType(source, 2131231091, StringDecoder.decode("", ""), ImageView.class);
    // iv_gif and iv_ad are image views like the block above, but clickable, so each is also stored
    // in this binder.
    view = Utils.findRequiredView(source, 2131231395, StringDecoder.decode("", ""));
    target.iv_gif = (ImageView) Utils.castView(view, 2131231395, StringDecoder.decode("", ""), ImageView.class);
    viewGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231379, StringDecoder.decode("", ""));
    target.iv_ad = (AppCompatImageView) Utils.castView(view, 2131231379, StringDecoder.decode("", ""), AppCompatImageView.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // rl_nocar and the four views after it get no listener; the clickable panels start just below.
    target.rl_nocar = (RelativeLayout) Utils.findRequiredViewAsType(source, 2131231698, StringDecoder.decode("", ""), RelativeLayout.class);
    target.tv_temp = (TextView) Utils.findRequiredViewAsType(source, 2131232004, StringDecoder.decode("", ""), TextView.class);
    target.tv_du = (TextView) Utils.findRequiredViewAsType(source, 2131231959, StringDecoder.decode("", ""), TextView.class);
    target.iv_car_state = (ImageView) Utils.findRequiredViewAsType(source, 2131231389, StringDecoder.decode("", ""), ImageView.class);
    target.tv_car_state = (TextView) Utils.findRequiredViewAsType(source, 2131231950, StringDecoder.decode("", ""), TextView.class);
    // Each of the five state panels forwards its click with the panel itself as the view, so
    // onViewClicked receives the container rather than anything inside it.
    view = Utils.findRequiredView(source, 2131231693, StringDecoder.decode("", ""));
    target.rl_enigine_state = (RelativeLayout) Utils.castView(view, 2131231693, StringDecoder.decode("", ""), RelativeLayout.class);
    viewEngineStatePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231456, StringDecoder.decode("", ""));
    target.ll_air_state = (LinearLayout) Utils.castView(view, 2131231456, StringDecoder.decode("", ""), LinearLayout.class);
    viewAirStatePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231696, StringDecoder.decode("", ""));
    target.rl_lock_state = (RelativeLayout) Utils.castView(view, 2131231696, StringDecoder.decode("", ""), RelativeLayout.class);
    viewLockStatePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231709, StringDecoder.decode("", ""));
    target.rl_window_state = (RelativeLayout) Utils.castView(view, 2131231709, StringDecoder.decode("", ""), RelativeLayout.class);
    viewWindowStatePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231705, StringDecoder.decode("", ""));
    target.rl_trunk_state = (RelativeLayout) Utils.castView(view, 2131231705, StringDecoder.decode("", ""), RelativeLayout.class);
    viewTrunkStatePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // iv_air_state and tv_car_location are display only, kept on the fragment and cleared by
    // unbind.
    target.iv_air_state = (ImageView) Utils.findRequiredViewAsType(source, 2131231381, StringDecoder.decode("", ""), ImageView.class);
    target.tv_car_location = (TextView) Utils.findRequiredViewAsType(source, 2131231948, StringDecoder.decode("", ""), TextView.class);
    // ivBle and ivNet are clickable indicators and, like every other clicked view, are stored here
    // so unbind can detach them.
    view = Utils.findRequiredView(source, 2131231384, StringDecoder.decode("", ""));
    target.ivBle = (ImageView) Utils.castView(view, 2131231384, StringDecoder.decode("", ""), ImageView.class);
    viewBle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231400, StringDecoder.decode("", ""));
    target.ivNet = (ImageView) Utils.castView(view, 2131231400, StringDecoder.decode("", ""), ImageView.class);
    viewNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // rl_state and tv_empty are the last typed fragment fields set by the constructor; everything
    // after this is bound for clicks alone.
    target.rl_state = (RelativeLayout) Utils.findRequiredViewAsType(source, 2131231701, StringDecoder.decode("", ""), RelativeLayout.class);
    target.tv_empty = (TextView) Utils.findRequiredViewAsType(source, 2131231960, StringDecoder.decode("", ""), TextView.class);
    // The thirteen views from here on are never assigned to the fragment, so this binder is the
    // only holder of them and its field is what lets unbind remove the listener.
    view = Utils.findRequiredView(source, 2131231909, StringDecoder.decode("", ""));
    view2131231909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231542, StringDecoder.decode("", ""));
    view2131231542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231433, StringDecoder.decode("", ""));
    view2131231433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131230877, StringDecoder.decode("", ""));
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231700, StringDecoder.decode("", ""));
    view2131231700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231474, StringDecoder.decode("", ""));
    view2131231474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231480, StringDecoder.decode("", ""));
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231472, StringDecoder.decode("", ""));
    view2131231472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231460, StringDecoder.decode("", ""));
    view2131231460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231487, StringDecoder.decode("", ""));
    view2131231487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131230948, StringDecoder.decode("", ""));
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231687, StringDecoder.decode("", ""));
    view2131231687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Final binding; a missing id at this point still aborts construction, after every earlier
    // field and listener has been set.
    view = Utils.findRequiredView(source, 2131231462, StringDecoder.decode("", ""));
    view2131231462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Releases everything the constructor bound: first clears the fragment's fields, then detaches
   * each listener and drops the stored view. Valid only after a successful construction and only
   * once.
   */
  @Override
  public void unbind() {
    // Read into a local before the field is cleared so the rest of the method can still reach the
    // fragment.
    CarInHomeFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // Cleared before any other work, so even if a later step throws, another unbind call still
    // stops at the check above.
    this.target = null;

    // Nulling each fragment field stops the fragment from holding views after its layout is gone;
    // this list has to match the fields set in the constructor, or a view would stay referenced.
    target.carInfoUpdateDateTimeView = null;
    target.carNumberTexiview = null;
    target.msgCountView = null;
    target.carDistanceView = null;
    target.tv_danwei = null;
    target.carOilView = null;
    target.ll_oil = null;
    target.carDistanceInfoPanel = null;
    target.carImageView = null;
    target.iv_no_carimg = null;
    target.engineStateView = null;
    target.lockStateView = null;
    target.windowsStateView = null;
    target.windowsConfig_CarInHomeFragment = null;
    target.trunkStateView = null;
    target.searchCarStateView = null;
    target.smartRefreshLayout = null;
    target.ibAutoConTips = null;
    target.washRepairCarInHomeFragment = null;
    target.carstatuAirControl = null;
    target.carstatuTopWindow = null;
    target.carstateIfwarnIv = null;
    target.carstateIflockIv = null;
    target.carstateIfstartIv = null;
    target.carstateLeftTopWindow = null;
    target.carstatuLeftBottomWindow = null;
    target.carstatuLeftTopDoor = null;
    target.carstatuLeftBottomDoor = null;
    target.carstatuRightTopWindow = null;
    target.carstatuRightBottomWindow = null;
    target.carstatuRightTopDoor = null;
    target.carstatuRightBottomDoor = null;
    target.carstatuTrunk = null;
    target.iv_gif = null;
    target.iv_ad = null;
    target.rl_nocar = null;
    target.tv_temp = null;
    target.tv_du = null;
    target.iv_car_state = null;
    target.tv_car_state = null;
    target.rl_enigine_state = null;
    target.ll_air_state = null;
    target.rl_lock_state = null;
    target.rl_window_state = null;
    target.rl_trunk_state = null;
    target.iv_air_state = null;
    target.tv_car_location = null;
    target.ivBle = null;
    target.ivNet = null;
    target.rl_state = null;
    target.tv_empty = null;

    // Detaching listeners matters because each anonymous listener captures target, so a view that
    // outlives this binding would otherwise keep the fragment reachable through its listener.
    viewNoCarImage.setOnClickListener(null);
    viewNoCarImage = null;
    viewEngineState.setOnClickListener(null);
    viewEngineState = null;
    viewLockState.setOnClickListener(null);
    viewLockState = null;
    viewWindowsState.setOnClickListener(null);
    viewWindowsState = null;
    viewWindowsConfig.setOnClickListener(null);
    viewWindowsConfig = null;
    viewTrunkState.setOnClickListener(null);
    viewTrunkState = null;
    viewSearchCarState.setOnClickListener(null);
    viewSearchCarState = null;
    viewAutoConTips.setOnClickListener(null);
    viewAutoConTips = null;
    viewWashRepair.setOnClickListener(null);
    viewWashRepair = null;
    viewGif.setOnClickListener(null);
    viewGif = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewEngineStatePanel.setOnClickListener(null);
    viewEngineStatePanel = null;
    viewAirStatePanel.setOnClickListener(null);
    viewAirStatePanel = null;
    viewLockStatePanel.setOnClickListener(null);
    viewLockStatePanel = null;
    viewWindowStatePanel.setOnClickListener(null);
    viewWindowStatePanel = null;
    viewTrunkStatePanel.setOnClickListener(null);
    viewTrunkStatePanel = null;
    viewBle.setOnClickListener(null);
    viewBle = null;
    viewNet.setOnClickListener(null);
    viewNet = null;
    // These views exist only in this binder's fields, so this is the one place their listeners can
    // be removed.
    view2131231909.setOnClickListener(null);
    view2131231909 = null;
    view2131231542.setOnClickListener(null);
    view2131231542 = null;
    view2131231433.setOnClickListener(null);
    view2131231433 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131231700.setOnClickListener(null);
    view2131231700 = null;
    view2131231474.setOnClickListener(null);
    view2131231474 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231472.setOnClickListener(null);
    view2131231472 = null;
    view2131231460.setOnClickListener(null);
    view2131231460 = null;
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131231687.setOnClickListener(null);
    view2131231687 = null;
    // After this line the binder holds neither views nor the fragment, and it can be dropped by
    // its owner.
    view2131231462.setOnClickListener(null);
    view2131231462 = null;
  }
}
