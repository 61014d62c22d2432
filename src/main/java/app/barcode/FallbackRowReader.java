package app.barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

/**
 * Decodes the UPC/EAN extension after a guard pattern through zxing's (package-private) UPCEANExtension2Support.
 */
final class FallbackRowReader extends PrimaryRowReader {

    FallbackRowReader() {
        super("com.google.zxing.oned.UPCEANExtension2Support");
    }

    Result decodeFallback(int rowNumber, BitArray row, int[] range) throws NotFoundException {
        return decodePrimary(rowNumber, row, range);
    }
}
