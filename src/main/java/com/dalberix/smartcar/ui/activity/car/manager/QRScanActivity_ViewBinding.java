/*
 * Binds the ZXingView into QRScanActivity.mZXingView. unbind clears that field and throws
 * IllegalStateException on a second call.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dalberix.smartcar.R;

import butterknife.internal.Utils;

public class QRScanActivity_ViewBinding implements Unbinder {
  public QRScanActivity target;

  public QRScanActivity_ViewBinding(QRScanActivity target, View source) {
    this.target = target;

    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.mZXingView, StringDecoder.l("", ""), ZXingView.class);
  }

  @Override
  public void unbind() {
    QRScanActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.l("", ""));
    this.target = null;

    target.mZXingView = null;
  }
}
