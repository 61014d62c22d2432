package app.barcode2;

import scan.BinaryImage;
import scan.CodeFormat;
import scan.HintKey;
import scan.MultiReader;
import scan.PixelSource;

import bitset.PrimaryBinarizer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class BarcodeDecoder {
   /**
    * These maps are shared statics, so any change a caller makes affects every later decode.
    */
   public static final Map hints = new EnumMap(HintKey.class);
   public static final Map linearHints = new EnumMap(HintKey.class);
   public static final Map matrixHints;
   public static final Map qrHints;
   public static final Map code128Hints;
   public static final Map ean13Hints;
   public static final Map mixedHints;

   static {
      // The full set covers both linear and matrix formats.
      List possibleFormats = new ArrayList();
      possibleFormats.add(CodeFormat.AZTEC);
      possibleFormats.add(CodeFormat.CODABAR);
      possibleFormats.add(CodeFormat.CODE_39);
      possibleFormats.add(CodeFormat.CODE_93);
      possibleFormats.add(CodeFormat.CODE_128);
      possibleFormats.add(CodeFormat.DATA_MATRIX);
      possibleFormats.add(CodeFormat.EAN_8);
      possibleFormats.add(CodeFormat.EAN_13);
      possibleFormats.add(CodeFormat.ITF);
      possibleFormats.add(CodeFormat.MAXICODE);
      possibleFormats.add(CodeFormat.PDF_417);
      possibleFormats.add(CodeFormat.QR_CODE);
      possibleFormats.add(CodeFormat.RSS_14);
      possibleFormats.add(CodeFormat.RSS_EXPANDED);
      possibleFormats.add(CodeFormat.UPC_A);
      possibleFormats.add(CodeFormat.UPC_E);
      possibleFormats.add(CodeFormat.UPC_EAN_EXTENSION);
      hints.put(HintKey.POSSIBLE_FORMATS, possibleFormats);
      // Every map sets TRY_HARDER and the utf-8 charset. Keep them consistent when adding a map.
      hints.put(HintKey.TRY_HARDER, Boolean.TRUE);
      hints.put(HintKey.CHARACTER_SET, "utf-8");
      // This list is the full list minus AZTEC, DATA_MATRIX, MAXICODE and QR_CODE, which belong to
      // matrixHints.
      List liner_format = new ArrayList();
      liner_format.add(CodeFormat.CODABAR);
      liner_format.add(CodeFormat.CODE_39);
      liner_format.add(CodeFormat.CODE_93);
      liner_format.add(CodeFormat.CODE_128);
      liner_format.add(CodeFormat.EAN_8);
      liner_format.add(CodeFormat.EAN_13);
      liner_format.add(CodeFormat.ITF);
      liner_format.add(CodeFormat.PDF_417);
      liner_format.add(CodeFormat.RSS_14);
      liner_format.add(CodeFormat.RSS_EXPANDED);
      liner_format.add(CodeFormat.UPC_A);
      liner_format.add(CodeFormat.UPC_E);
      liner_format.add(CodeFormat.UPC_EAN_EXTENSION);
      linearHints.put(HintKey.POSSIBLE_FORMATS, liner_format);
      linearHints.put(HintKey.TRY_HARDER, Boolean.TRUE);
      linearHints.put(HintKey.CHARACTER_SET, "utf-8");
      matrixHints = new EnumMap(HintKey.class);
      List matrixFormats = new ArrayList();
      matrixFormats.add(CodeFormat.AZTEC);
      matrixFormats.add(CodeFormat.DATA_MATRIX);
      matrixFormats.add(CodeFormat.MAXICODE);
      matrixFormats.add(CodeFormat.QR_CODE);
      matrixHints.put(HintKey.POSSIBLE_FORMATS, matrixFormats);
      matrixHints.put(HintKey.TRY_HARDER, Boolean.TRUE);
      matrixHints.put(HintKey.CHARACTER_SET, "utf-8");
      qrHints = new EnumMap(HintKey.class);
      // singletonList is immutable, so this format list cannot be extended in place.
      qrHints.put(HintKey.POSSIBLE_FORMATS, Collections.singletonList(CodeFormat.QR_CODE));
      qrHints.put(HintKey.TRY_HARDER, Boolean.TRUE);
      qrHints.put(HintKey.CHARACTER_SET, "utf-8");
      code128Hints = new EnumMap(HintKey.class);
      code128Hints.put(HintKey.POSSIBLE_FORMATS, Collections.singletonList(CodeFormat.CODE_128));
      code128Hints.put(HintKey.TRY_HARDER, Boolean.TRUE);
      code128Hints.put(HintKey.CHARACTER_SET, "utf-8");
      ean13Hints = new EnumMap(HintKey.class);
      ean13Hints.put(HintKey.POSSIBLE_FORMATS, Collections.singletonList(CodeFormat.EAN_13));
      ean13Hints.put(HintKey.TRY_HARDER, Boolean.TRUE);
      ean13Hints.put(HintKey.CHARACTER_SET, "utf-8");
      mixedHints = new EnumMap(HintKey.class);
      // The mixed set is limited to QR_CODE, UPC_A, EAN_13 and CODE_128.
      List hybridFormats = new ArrayList();
      hybridFormats.add(CodeFormat.QR_CODE);
      hybridFormats.add(CodeFormat.UPC_A);
      hybridFormats.add(CodeFormat.EAN_13);
      hybridFormats.add(CodeFormat.CODE_128);
      mixedHints.put(HintKey.POSSIBLE_FORMATS, hybridFormats);
      mixedHints.put(HintKey.TRY_HARDER, Boolean.TRUE);
      mixedHints.put(HintKey.CHARACTER_SET, "utf-8");
   }

   /**
    * Returns the decoded text, or null if both binarizers fail or setup throws. Only the full
    * hints map is used.
    */
   public static String decodeBitmap(Bitmap bitmap2) {
      PixelSource bitmap = null;
      try {
         int bitmapWithd = bitmap2.getWidth();
         int bitmapHeight = bitmap2.getHeight();
         // Needs width*height ints. A 1920x1080 bitmap needs 2,073,600 ints, about 8 MB.
         int[] bitmapPixel = new int[bitmapWithd * bitmapHeight];
         // Stride equals width, so rows are packed without gaps.
         bitmap2.getPixels(bitmapPixel, 0, bitmapWithd, 0, 0, bitmapWithd, bitmapHeight);
         bitmap = new PixelSource(bitmapWithd, bitmapHeight, bitmapPixel);
         return new MultiReader().decode(new BinaryImage(new PrimaryBinarizer(bitmap)), hints).getText();
      } catch (Exception e) {
         e.printStackTrace();
         // Retry with the other binarizer once the pixel source exists
         if (bitmap != null) {
            try {
               return new MultiReader().decode(new BinaryImage(new bitset.FallbackBinarizer(bitmap)), hints).getText();
            } catch (Throwable e1) {
               e1.printStackTrace();
            }
         }
         return null;
      }
   }
}
