/*
 * Binds the fragment's views from an inflated layout and wires its click handling, using Butter
 * Knife's Unbinder contract. The constructor looks up each required view in source by resource id,
 * casts it to the expected widget type and assigns it to a field on the fragment. Four views also
 * get debounced click listeners, and each one forwards to the fragment's single onViewClicked
 * handler. Those four views are also kept here so that unbind, which must run at most once and
 * only after construction, can detach their listeners and clear every fragment field it set.
 */
package com.dalberix.smartcar.ui.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineInHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; unbind sets it to null and uses that null to detect a
   * second call.
   */
  public MineInHomeFragment target;

  /**
   * Kept only so unbind can remove the share icon's click listener; the fragment separately holds
   * the same view as shareIv.
   */
  public View shareIvView;

  /**
   * This and the next two fields hold clickable views that get no field on the fragment; they are
   * stored only so their listeners can be removed in unbind.
   */
  public View secondClickView;

  public View thirdClickView;

  public View fourthClickView;

  public MineInHomeFragment_ViewBinding(final MineInHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the requested class, so a layout mismatch fails here at bind time.
    target.honeyNameViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231305, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.phone_MineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231641, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.carNumberViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131230930, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.endTimeTextViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231223, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.endTimeLytMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231222, StringDecoder.decode("", ""), LinearLayoutCompat.class);
    target.ownerTextViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231623, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.borrowEndTimeTextViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131230894, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.borrowAuthTextViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131230893, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.borrowLytMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131230895, StringDecoder.decode("", ""), LinearLayoutCompat.class);
    target.curCarLytMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231166, StringDecoder.decode("", ""), LinearLayoutCompat.class);
    target.systemSettingsItemViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231830, StringDecoder.decode("", ""), LinearLayoutCompat.class);
    target.safetySettingsItemViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231717, StringDecoder.decode("", ""), LinearLayoutCompat.class);
    target.suggestItemViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131231824, StringDecoder.decode("", ""), LinearLayoutCompat.class);
    target.aboutUsItemViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131230767, StringDecoder.decode("", ""), LinearLayoutCompat.class);
    target.carSettingsItemViewMineInHomeFragment = Utils.findRequiredViewAsType(source, 2131230932, StringDecoder.decode("", ""), LinearLayoutCompat.class);
    // The share icon is found and cast in two steps because the same uncast View is needed both
    // for the listener and for shareIvView.
    view = Utils.findRequiredView(source, 2131231757, StringDecoder.decode("", ""));
    target.shareIv = Utils.castView(view, 2131231757, StringDecoder.decode("", ""), ImageView.class);
    shareIvView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the shared handler is told which of the four views was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    target.ivUpdateRed = Utils.findRequiredViewAsType(source, 2131231410, StringDecoder.decode("", ""), ImageView.class);
    target.rl_nocar = Utils.findRequiredViewAsType(source, 2131231698, StringDecoder.decode("", ""), RelativeLayout.class);
    target.iv_car_img = Utils.findRequiredViewAsType(source, 2131231388, StringDecoder.decode("", ""), ImageView.class);
    target.iv_lendcar_img = Utils.findRequiredViewAsType(source, 2131231398, StringDecoder.decode("", ""), ImageView.class);
    target.btn_recharge = Utils.findRequiredViewAsType(source, 2131230912, StringDecoder.decode("", ""), Button.class);
    // The local view variable is reused; this view is bound only for its click and is not assigned
    // to any fragment field.
    view = Utils.findRequiredView(source, 2131231756, StringDecoder.decode("", ""));
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231678, StringDecoder.decode("", ""));
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231889, StringDecoder.decode("", ""));
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineInHomeFragment target = this.target;
    // A second unbind, or one after the target was cleared, throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    // Drops every fragment reference set in the constructor, so the fragment no longer points at
    // views from this layout.
    target.honeyNameViewMineInHomeFragment = null;
    target.phone_MineInHomeFragment = null;
    target.carNumberViewMineInHomeFragment = null;
    target.endTimeTextViewMineInHomeFragment = null;
    target.endTimeLytMineInHomeFragment = null;
    target.ownerTextViewMineInHomeFragment = null;
    target.borrowEndTimeTextViewMineInHomeFragment = null;
    target.borrowAuthTextViewMineInHomeFragment = null;
    target.borrowLytMineInHomeFragment = null;
    target.curCarLytMineInHomeFragment = null;
    target.systemSettingsItemViewMineInHomeFragment = null;
    target.safetySettingsItemViewMineInHomeFragment = null;
    target.suggestItemViewMineInHomeFragment = null;
    target.aboutUsItemViewMineInHomeFragment = null;
    target.carSettingsItemViewMineInHomeFragment = null;
    target.shareIv = null;
    target.ivUpdateRed = null;
    target.rl_nocar = null;
    target.iv_car_img = null;
    target.iv_lendcar_img = null;
    target.btn_recharge = null;

    // The anonymous listeners capture target, so each is detached before the stored view reference
    // is released.
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
    fourthClickView.setOnClickListener(null);
    fourthClickView = null;
  }
}
