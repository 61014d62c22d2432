package app.barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Decodes the UPC/EAN extension after a guard pattern through zxing's (package-private) UPCEANExtension5Support
 * (FallbackRowReader: another of zxing's extension readers).
 */
class PrimaryRowReader {
    private final Object reader;
    private final Method decodeRow;

    PrimaryRowReader() {
        this("com.google.zxing.oned.UPCEANExtension5Support");
    }

    PrimaryRowReader(String zxingClass) {
        try {
            Constructor<?> c = Class.forName(zxingClass).getDeclaredConstructor();
            c.setAccessible(true);
            reader = c.newInstance();
            decodeRow = reader.getClass().getDeclaredMethod("decodeRow", int.class, BitArray.class, int[].class);
            decodeRow.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    Result decodePrimary(int rowNumber, BitArray row, int[] range) throws NotFoundException {
        try {
            return (Result) decodeRow.invoke(reader, rowNumber, row, range);
        } catch (InvocationTargetException e) {
            throw NotFoundException.getNotFoundInstance();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
