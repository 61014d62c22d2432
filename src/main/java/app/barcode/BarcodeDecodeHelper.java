package app.barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Finds a guard pattern in a row through zxing's (package-private) UPCEANReader.findGuardPattern.
 */
final class BarcodeDecodeHelper {
    static int[] findGuardPattern(BitArray row, int offset, boolean whiteFirst, int[] pattern) throws NotFoundException {
        try {
            Method m = Class.forName("com.google.zxing.oned.UPCEANReader").getDeclaredMethod("findGuardPattern", BitArray.class, int.class, boolean.class, int[].class);
            m.setAccessible(true);
            return (int[]) m.invoke(null, row, offset, whiteFirst, pattern);
        } catch (InvocationTargetException e) {
            throw NotFoundException.getNotFoundInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
