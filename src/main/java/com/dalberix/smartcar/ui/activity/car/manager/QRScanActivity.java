/*
 * Scanner screen that returns the first non-empty scan result to its caller. initView registers
 * this activity as the ZXingView delegate. The camera runs between onStart and onStop. A non-empty
 * result is put into an Intent extra, returned with RESULT_OK, and the screen finishes. The
 * scan-box tip text gains or loses a hint as the surroundings turn dark or bright.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import base.BaseActivity;
import app.strings.StringDecoder;
import app.util.LogUtils;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dalberix.smartcar.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class QRScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.mZXingView)
    ZXingView mZXingView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mZXingView.setDelegate(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting the camera in each onStart resumes scanning when the screen returns to the
        // foreground. onStop stops the camera before calling super.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Empty results are ignored, so the screen stays open.
        if (TextUtils.isEmpty(result)) return;
        // 扫码成功
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.l("", ""), result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged; no result is set and the screen stays open.
        LogUtils.error(StringDecoder.l("", ""));
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 根据环境明暗追加或移除扫描框提示文字
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The hint is appended only when it is not already present, so repeated dark events do not
        // stack it. On bright it is cut at its first occurrence: with tip A and hint H, dark gives
        // "AH" and bright gives A again.
        String ambientBrightnessTip = getString(2131755789);
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }
}
