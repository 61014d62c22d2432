package app.barcode;

import app.decoding.BarcodeNotFoundException;
import app.decoding.BarcodeReaderException;
import app.decoding.BarcodeResult;
import bitset.BitArray;

public final class CodabarDecoder {
  public final PrimaryRowReader primaryReader;
  public static final int[] DEFAULT_SIZES = { 1, 1, 2 };
  public final FallbackRowReader fallbackReader;

  public CodabarDecoder() {
    this.primaryReader = new PrimaryRowReader();
    this.fallbackReader = new FallbackRowReader();
  }

  public BarcodeResult decode(int rowNumber, BitArray row, int offset) throws BarcodeNotFoundException {
    final int[] alignment = BarcodeDecodeHelper.findGuardPattern(row, offset, false, DEFAULT_SIZES);
    try {
      return primaryReader.decodePrimary(rowNumber, row, alignment);
    } catch (final BarcodeReaderException e) {
      return fallbackReader.decodeFallback(rowNumber, row, alignment);
    }
  }
}
