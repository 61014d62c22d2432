/*
 * Passes data to a native encoder that is looked up by class and method name through Reflection at
 * call time. Each method returns null when the call throws any Throwable or yields nothing.
 */
package app.request;

import location.util.Reflection;

public abstract class ServerKeyCodec {
    public static byte[] encodeBinary(byte[] data) {
        // Null input returns null without attempting the call.
        if(data == null) {
            return null;
        }

        Object encoded = null;
        try {
            encoded = Reflection.invokeStaticWithArgs("com.autonavi.jni.server.aos.ServerkeyNative", "amapEncodeBinary", new Object[]{data}, new Class[]{byte[].class});
        }
        catch(Throwable e) {
        }

        // The cast runs outside the try, so a result that is not a byte[] would throw
        // ClassCastException to the caller.
        byte[] result = null;
        if(encoded != null) {
            result = ((byte[])encoded);
        }

        return result;
    }

    public static String encodeString(String value) {
        Object encoded = null;
        try {
            // A null value is passed on to the native method rather than rejected.
            encoded = Reflection.invokeStaticWithArgs("com.autonavi.jni.server.aos.ServerkeyNative", "amapEncode", new Object[]{value}, new Class[]{String.class});
        }
        catch(Throwable e) {
        }

        String result = null;
        if(encoded != null) {
            // Any non-null return is turned into text with String.valueOf.
            result = String.valueOf(encoded);
        }

        return result;
    }
}
