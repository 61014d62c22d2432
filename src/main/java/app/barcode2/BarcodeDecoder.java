/*
 * Decodes barcodes from Android bitmaps with ZXing, and keeps a set of prebuilt decode hint maps
 * that differ only in which formats they allow. The static block fills every map once at class
 * load, and each map gets POSSIBLE_FORMATS, TRY_HARDER and a utf-8 character set. decodeBitmap
 * turns the bitmap's pixels into a luminance source and decodes with the full-format hints map up
 * to two times, first with a hybrid binarizer and then with a global histogram binarizer. It
 * returns the decoded text or null.
 */
package app.barcode2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;

import com.google.zxing.common.HybridBinarizer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract and used only through its static members.
 */
public abstract class BarcodeDecoder {
   /**
    * Allows every format listed in the static block, and is the only map decodeBitmap uses.
    */
   public static final Map hints = new EnumMap(DecodeHintType.class);
   /**
    * Each map is a raw-typed EnumMap keyed by DecodeHintType, and the maps stay mutable, so a
    * caller that puts into one changes later decodes that use it.
    */
   public static final Map linearHints = new EnumMap(DecodeHintType.class);
   /**
    * Assigned in the static block rather than inline, which Java allows for static finals as long
    * as each is set exactly once there.
    */
   public static final Map matrixHints;
   public static final Map qrHints;
   public static final Map code128Hints;
   public static final Map ean13Hints;
   public static final Map mixedHints;

   static {
      // Seventeen formats, linear and 2D alike, for the catch-all hints map.
      List possibleFormats = new ArrayList();
      possibleFormats.add(BarcodeFormat.AZTEC);
      possibleFormats.add(BarcodeFormat.CODABAR);
      possibleFormats.add(BarcodeFormat.CODE_39);
      possibleFormats.add(BarcodeFormat.CODE_93);
      possibleFormats.add(BarcodeFormat.CODE_128);
      possibleFormats.add(BarcodeFormat.DATA_MATRIX);
      possibleFormats.add(BarcodeFormat.EAN_8);
      possibleFormats.add(BarcodeFormat.EAN_13);
      possibleFormats.add(BarcodeFormat.ITF);
      possibleFormats.add(BarcodeFormat.MAXICODE);
      possibleFormats.add(BarcodeFormat.PDF_417);
      possibleFormats.add(BarcodeFormat.QR_CODE);
      possibleFormats.add(BarcodeFormat.RSS_14);
      possibleFormats.add(BarcodeFormat.RSS_EXPANDED);
      possibleFormats.add(BarcodeFormat.UPC_A);
      possibleFormats.add(BarcodeFormat.UPC_E);
      possibleFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
      hints.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormats);
      // TRY_HARDER makes ZXing spend more time searching the image, trading speed for accuracy.
      hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
      hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
      // The catch-all list without AZTEC, DATA_MATRIX, MAXICODE and QR_CODE.
      List liner_format = new ArrayList();
      liner_format.add(BarcodeFormat.CODABAR);
      liner_format.add(BarcodeFormat.CODE_39);
      liner_format.add(BarcodeFormat.CODE_93);
      liner_format.add(BarcodeFormat.CODE_128);
      liner_format.add(BarcodeFormat.EAN_8);
      liner_format.add(BarcodeFormat.EAN_13);
      liner_format.add(BarcodeFormat.ITF);
      liner_format.add(BarcodeFormat.PDF_417);
      liner_format.add(BarcodeFormat.RSS_14);
      liner_format.add(BarcodeFormat.RSS_EXPANDED);
      liner_format.add(BarcodeFormat.UPC_A);
      liner_format.add(BarcodeFormat.UPC_E);
      liner_format.add(BarcodeFormat.UPC_EAN_EXTENSION);
      linearHints.put(DecodeHintType.POSSIBLE_FORMATS, liner_format);
      linearHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
      linearHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
      matrixHints = new EnumMap(DecodeHintType.class);
      List matrixFormats = new ArrayList();
      matrixFormats.add(BarcodeFormat.AZTEC);
      matrixFormats.add(BarcodeFormat.DATA_MATRIX);
      matrixFormats.add(BarcodeFormat.MAXICODE);
      matrixFormats.add(BarcodeFormat.QR_CODE);
      matrixHints.put(DecodeHintType.POSSIBLE_FORMATS, matrixFormats);
      matrixHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
      matrixHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
      // Single-format maps use an immutable singleton list for POSSIBLE_FORMATS.
      qrHints = new EnumMap(DecodeHintType.class);
      qrHints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
      qrHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
      qrHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
      code128Hints = new EnumMap(DecodeHintType.class);
      code128Hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
      code128Hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
      code128Hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
      ean13Hints = new EnumMap(DecodeHintType.class);
      ean13Hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.EAN_13));
      ean13Hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
      ean13Hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
      mixedHints = new EnumMap(DecodeHintType.class);
      List hybridFormats = new ArrayList();
      hybridFormats.add(BarcodeFormat.QR_CODE);
      hybridFormats.add(BarcodeFormat.UPC_A);
      hybridFormats.add(BarcodeFormat.EAN_13);
      hybridFormats.add(BarcodeFormat.CODE_128);
      mixedHints.put(DecodeHintType.POSSIBLE_FORMATS, hybridFormats);
      mixedHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
      mixedHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
   }

   /**
    * Returns the decoded text, or null when neither binarizer finds a barcode or any step throws;
    * a null bitmap also ends in null, because the exception is caught before a pixel source exists
    * and no retry runs.
    */
   public static String decodeBitmap(Bitmap bitmap2) {
      RGBLuminanceSource bitmap = null;
      try {
         int bitmapWithd = bitmap2.getWidth();
         int bitmapHeight = bitmap2.getHeight();
         // One ARGB int per pixel, width times height, so a 4x3 bitmap gives 12 entries.
         int[] bitmapPixel = new int[bitmapWithd * bitmapHeight];
         // Stride equals width, so row r starts at index r*width with no gaps between rows.
         bitmap2.getPixels(bitmapPixel, 0, bitmapWithd, 0, 0, bitmapWithd, bitmapHeight);
         bitmap = new RGBLuminanceSource(bitmapWithd, bitmapHeight, bitmapPixel);
         // HybridBinarizer thresholds by local blocks, and decode throws when nothing is found,
         // which sends control to the retry below.
         return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(bitmap)), hints).getText();
      } catch (Exception e) {
         e.printStackTrace();
         // Retry with the other binarizer once the pixel source exists
         if (bitmap != null) {
            // GlobalHistogramBinarizer uses one threshold for the whole image and can succeed
            // where the local one failed; any failure here, even an Error, is caught and logged.
            try {
               return new MultiFormatReader().decode(new BinaryBitmap(new com.google.zxing.common.GlobalHistogramBinarizer(bitmap)), hints).getText();
            } catch (Throwable e1) {
               e1.printStackTrace();
            }
         }
         // Reached when the first attempt failed and the retry also failed or could not run.
         return null;
      }
   }
}
