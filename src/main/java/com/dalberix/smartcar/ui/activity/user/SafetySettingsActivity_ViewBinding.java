/*
 * Binder for SafetySettingsActivity in the ButterKnife style. The constructor looks up six views
 * under the given root, stores five of them in the activity's TrbMenuItem fields, and gives each
 * one a debouncing click listener that forwards to onViewClicked. It keeps its own reference to
 * every clicked view so that unbind can detach the listeners later. unbind works once; a second
 * call finds target null and throws IllegalStateException.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.telravio.android.trbview.menu.TrbMenuItem;
import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SafetySettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binder as already released.
   */
  public SafetySettingsActivity target;

  /**
   * These references exist only so unbind can remove the listeners; logoutView has no counterpart
   * field on the activity.
   */
  public View changePwdView;
  public View checkUpdateView;
  public View clearCacheView;
  public View applockView;
  public View destroyCountView;
  public View logoutView;

  public SafetySettingsActivity_ViewBinding(SafetySettingsActivity target, View view) {
    this.target = target;

    View view1;
    // findRequiredView throws if the id is missing from the layout, with the decoded string as
    // part of the message, so a layout without this row fails at bind time instead of causing a
    // later null.
    view1 = Utils.findRequiredView(view, R.id.change_pwd_on_click_safety_settings_activity,
            StringDecoder.decode("", ""));
    // The same view is then cast to TrbMenuItem through findRequiredViewAsType, which throws if
    // the view has another type.
    target.changePwdOnClickSafetySettingsActivity = Utils.findRequiredViewAsType(view1, R.id.change_pwd_on_click_safety_settings_activity,
            StringDecoder.decode("", ""), TrbMenuItem.class);
    changePwdView = view1;
    // DebouncingOnClickListener drops further clicks on any debounced view until its re-enable,
    // posted to the main thread, has run, so a fast double tap does not start ChangePwdActivity
    // twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked chooses the action from its id.
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.check_update_on_click_safety_settings_activity,
            StringDecoder.decode("", ""));
    target.checkUpdateOnClickSafetySettingsActivity = Utils.findRequiredViewAsType(view1, R.id.check_update_on_click_safety_settings_activity,
            StringDecoder.decode("", ""), TrbMenuItem.class);
    checkUpdateView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.clear_cache_on_click_safety_settings_activity,
            StringDecoder.decode("", ""));
    target.clearCacheOnClickSafetySettingsActivity = Utils.findRequiredViewAsType(view1, R.id.clear_cache_on_click_safety_settings_activity,
            StringDecoder.decode("", ""), TrbMenuItem.class);
    clearCacheView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.applock_on_click_safety_settings_activity,
            StringDecoder.decode("", ""));
    target.applockOnClickSafetySettingsActivity = Utils.findRequiredViewAsType(view1, R.id.applock_on_click_safety_settings_activity,
            StringDecoder.decode("", ""), TrbMenuItem.class);
    applockView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.destorycount_on_click_safety_settings_activity,
            StringDecoder.decode("", ""));
    target.destorycountOnClickSafetySettingsActivity = Utils.findRequiredViewAsType(view1, R.id.destorycount_on_click_safety_settings_activity,
            StringDecoder.decode("", ""), TrbMenuItem.class);
    destroyCountView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout row is looked up only for its click; no activity field receives it.
    view1 = Utils.findRequiredView(view, R.id.logout_on_click_safety_settings_activity,
            StringDecoder.decode("", ""));
    logoutView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the activity's fields can still
    // be nulled below.
    SafetySettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    // Dropping the activity's references to its views means the unbound activity no longer holds
    // them.
    target.changePwdOnClickSafetySettingsActivity = null;
    target.checkUpdateOnClickSafetySettingsActivity = null;
    target.clearCacheOnClickSafetySettingsActivity = null;
    target.applockOnClickSafetySettingsActivity = null;
    target.destorycountOnClickSafetySettingsActivity = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    applockView.setOnClickListener(null);
    applockView = null;
    destroyCountView.setOnClickListener(null);
    destroyCountView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
