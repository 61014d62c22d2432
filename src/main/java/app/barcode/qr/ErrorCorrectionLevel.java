/*
 * Maps each error correction level to a two-bit code and back.
 */
package app.barcode.qr;

public enum ErrorCorrectionLevel {
  L(1),
  M(0),
  Q(3),
  H(2);

  /**
   * Indexed by bits, so FOR_BITS[0] is M and FOR_BITS[1] is L.
   */
  public static final ErrorCorrectionLevel[] FOR_BITS = { M, L, H, Q };

  public final int bits;

  private ErrorCorrectionLevel(int bits) {
    this.bits = bits;
  }

  public static ErrorCorrectionLevel forBits(int bits) {
    if (bits < 0 || bits >= FOR_BITS.length) {
      throw new IllegalArgumentException();
    }
    return FOR_BITS[bits];
  }
}
