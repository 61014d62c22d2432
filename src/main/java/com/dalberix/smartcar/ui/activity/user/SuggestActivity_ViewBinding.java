/*
 * Binder for SuggestActivity that attaches debouncing click listeners to the feedback and
 * suggest_url views, both forwarding to onViewClicked, and removes them in unbind. The activity
 * has no bound fields, so only the two listener views are stored.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuggestActivity_ViewBinding implements Unbinder {
  public SuggestActivity target;

  public View suggestUrlView;
  public View feedbackView;

  public SuggestActivity_ViewBinding(SuggestActivity target, View view) {
    this.target = target;

    View view1;
    view1 = Utils.findRequiredView(view, R.id.feedback,
            StringDecoder.decode("", ""));
    feedbackView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.suggest_url,
            StringDecoder.decode("", ""));
    suggestUrlView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    // Listeners are cleared before the references are dropped, so later clicks no longer reach the
    // activity.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    suggestUrlView.setOnClickListener(null);
    suggestUrlView = null;
  }
}
