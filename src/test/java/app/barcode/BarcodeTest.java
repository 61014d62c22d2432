package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.barcode2.BarcodeDecoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarcodeTest {

    static BitArray row(String contents) {
        boolean[] bars = new CodaBarWriter().encode(contents);
        BitArray row = new BitArray(bars.length + 20);
        for (int i = 0; i < bars.length; i++) {
            if (bars[i]) row.set(i + 10);
        }
        return row;
    }

    @Test
    public void decodesCodabarRowWithoutStartAndEnd() throws Exception {
        assertEquals("31117013206375", new CodabarReader().decodeRow(0, row("A31117013206375B"), null).getText());
    }

    @Test
    public void decodesTwoDigitExtensionAfterGuard() throws Exception {
        String bits = "0000000000" + "1011" + "0011001" + "01" + "0010011" + "0000000000";
        BitArray row = new BitArray(bits.length());
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') row.set(i);
        }
        assertEquals("12", new CodabarDecoder().decode(0, row, 0).getText());
    }

    @Test(expected = NotFoundException.class)
    public void rowWithoutBarsIsNotFound() throws Exception {
        new CodabarReader().decodeRow(0, new BitArray(200), null);
    }

    @Test(expected = FormatException.class)
    public void packetWithUnknownModeIsRejected() throws Exception {
        new app.codec.PacketCodec().decode(new BitMatrix(30, 33), null);
    }

    @Test
    public void decodesQrBitmap() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("smart car", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals("smart car", BarcodeDecoder.decodeBitmap(bitmap));
    }

    @Test
    public void blankBitmapGivesNull() {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        assertNull(BarcodeDecoder.decodeBitmap(bitmap));
    }
}
