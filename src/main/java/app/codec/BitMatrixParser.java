package app.codec;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reads the MaxiCode codewords of a bit matrix through zxing's (package-private) BitMatrixParser.
 */
final class BitMatrixParser {
    private final BitMatrix matrix;

    BitMatrixParser(BitMatrix matrix) {
        this.matrix = matrix;
    }

    byte[] readCodewords() {
        try {
            Constructor<?> c = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredConstructor(BitMatrix.class);
            c.setAccessible(true);
            Object parser = c.newInstance(matrix);
            Method read = parser.getClass().getDeclaredMethod("readCodewords");
            read.setAccessible(true);
            return (byte[]) read.invoke(parser);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
