/*
 * Decodes one row by locating a guard pattern once and handing the same alignment to a primary
 * reader, then to a fallback reader if the primary one throws any ReaderException.
 */
package app.barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

public final class CodabarDecoder {
  public final PrimaryRowReader primaryReader;
  public static final int[] DEFAULT_SIZES = { 1, 1, 2 };
  public final FallbackRowReader fallbackReader;

  public CodabarDecoder() {
    this.primaryReader = new PrimaryRowReader();
    this.fallbackReader = new FallbackRowReader();
  }

  public Result decode(int rowNumber, BitArray row, int offset) throws NotFoundException {
    // A NotFoundException thrown here propagates at once, so neither reader runs when no guard
    // pattern is found.
    final int[] alignment = BarcodeDecodeHelper.findGuardPattern(row, offset, false, DEFAULT_SIZES);
    try {
      return primaryReader.decodePrimary(rowNumber, row, alignment);
    } catch (final ReaderException e) {
      return fallbackReader.decodeFallback(rowNumber, row, alignment);
    }
  }
}
