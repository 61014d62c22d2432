package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dalberix.smartcar.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppServer;

/** The QR step of adding a car: the scanned code's text goes back to the caller as the SN. */
@RunWith(RobolectricTestRunner.class)
public class QRScanActivityTest {

    @Test
    public void scannedQrCodeIsReturnedAsText() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("SN998877", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        QRScanActivity screen = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        ((ZXingView) screen.findViewById(R.id.mZXingView)).decodeQRCode(picture);
        AppServer.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("SN998877", shadowOf(screen).getResultIntent().getStringExtra(""));
    }
}
