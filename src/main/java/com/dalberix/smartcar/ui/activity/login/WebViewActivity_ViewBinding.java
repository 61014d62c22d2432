/*
 * Binds the two views WebViewActivity uses and releases them again, following the Butterknife
 * Unbinder contract.
 */
package com.dalberix.smartcar.ui.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so
    // binding fails at once instead of leaving a null field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, StringDecoder.decode("", ""),
        WebView.class);
    target.tvNoWeb = Utils.findRequiredViewAsType(source, R.id.tv_no_web, StringDecoder.decode("", ""),
        TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.webview = null;
    target.tvNoWeb = null;
  }
}
