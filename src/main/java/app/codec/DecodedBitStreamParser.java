package app.codec;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Turns corrected MaxiCode data bytes into text through zxing's (package-private) DecodedBitStreamParser.
 */
final class DecodedBitStreamParser {
    static DecoderResult decode(byte[] bytes, int mode) throws FormatException {
        try {
            Method m = Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser").getDeclaredMethod("decode", byte[].class, int.class);
            m.setAccessible(true);
            return (DecoderResult) m.invoke(null, bytes, mode);
        } catch (InvocationTargetException e) {
            throw FormatException.getFormatInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
