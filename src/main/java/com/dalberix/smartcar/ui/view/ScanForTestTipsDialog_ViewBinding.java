/*
 * Binds the tips dialog's five views from a source view, each looked up by id as a required view
 * of the given class, and unbind sets all five back to null. The binding holds its target until
 * unbind; a second unbind finds target null and throws IllegalStateException.
 */
package com.dalberix.smartcar.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

public class ScanForTestTipsDialog_ViewBinding implements Unbinder {
  public ScanForTestTipsDialog target;

  public ScanForTestTipsDialog_ViewBinding(ScanForTestTipsDialog target, View source) {
    this.target = target;

    // source is the view that is searched; a required lookup fails rather than returning null when
    // the id is missing or of another class.
    target.warningDialogTitleTv = Utils.findRequiredViewAsType(source, R.id.warning_dialog_title_tv, StringDecoder.decode("", ""), TextView.class);
    target.scanfortestSnTv = Utils.findRequiredViewAsType(source, R.id.scanfortest_sn_tv, StringDecoder.decode("", ""), TextView.class);
    target.scanfortestTboxVersionTv = Utils.findRequiredViewAsType(source, R.id.scanfortest_tbox_version_tv, StringDecoder.decode("", ""), TextView.class);
    target.scanfortestSimStatusTv = Utils.findRequiredViewAsType(source, R.id.scanfortest_sim_status_tv, StringDecoder.decode("", ""), TextView.class);
    target.warningDialogPositiveBt = Utils.findRequiredViewAsType(source, R.id.warning_dialog_positive_bt, StringDecoder.decode("", ""), Button.class);
  }

  @Override
  public void unbind() {
    ScanForTestTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // Clearing target before the fields makes any later unbind call fail the null check.
    this.target = null;

    target.warningDialogTitleTv = null;
    target.scanfortestSnTv = null;
    target.scanfortestTboxVersionTv = null;
    target.scanfortestSimStatusTv = null;
    target.warningDialogPositiveBt = null;
  }
}
