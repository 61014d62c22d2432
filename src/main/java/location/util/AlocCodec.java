/*
 * Converts strings by swapping characters between two fixed 66-character tables, optionally behind
 * the "@&ALOC&@" marker. encode finds a character at index i of ENCODE_TABLE and emits
 * DECODE_TABLE[i], and decode does the reverse lookup. Characters missing from the searched table
 * pass through unchanged. The tables and IV_SPEC are filled once in the static initializer.
 */
package location.util;

import javax.crypto.spec.IvParameterSpec;

public abstract class AlocCodec {
    public static final byte[] IV_BYTES = new byte[]{0, 1, 1, 2, 3, 5, 8, 13, 8, 7, 6, 5, 4, 3, 2, 1};
    public static char[] ENCODE_TABLE = new char[66];
    public static char[] DECODE_TABLE = new char[66];
    public static final IvParameterSpec IV_SPEC;

    static {
        "9O7M5 K3I1G:ZiXgVedcRQEu.CsrzyxwklP8N6L4J2H0jYhWfUTS,bavDtBAqponmF".getChars(0, 66, ENCODE_TABLE,
                0);
        "F0n2p4A6t8v1b3T5M7hY lEwRczrsC:ZijmHoJqLB,NDGaISK.UfWO9ukQxydeVgXP".getChars(0, 66, DECODE_TABLE, 0);

        IV_SPEC = new IvParameterSpec(IV_BYTES);
    }

    /**
     * Input that already starts with the marker is returned unchanged, so calling this twice does
     * not encode twice. Null yields the bare marker, because encode returns "" for it.
     */
    public static String encodeWithPrefix(String srcStr) {
        if (srcStr != null && srcStr.startsWith("@&ALOC&@")) {
            return srcStr;
        }
        return "@&ALOC&@" + encode(srcStr);
    }

    public static String encode(String srcStr) {
        if (isBlank(srcStr)) {
            return "";
        }
        StringBuilder encodeBuilder = new StringBuilder();
        for (int i = 0; i < srcStr.length(); i++) {
            char ch = srcStr.charAt(i);
            int index = indexOfChar(ENCODE_TABLE, ch);
            if (index >= 0) {
                ch = DECODE_TABLE[index];
            }
            encodeBuilder.append(ch);
        }
        return encodeBuilder.toString();
    }

    /**
     * Linear scan that returns the first matching index, or -1 so the caller keeps the character
     * as it is.
     */
    public static int indexOfChar(char[] table, char ch) {
        for (int i = 0, size = table.length; i < size; i++) {
            if (ch == table[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unmarked input gives null rather than "", so callers can tell it apart from an empty
     * payload. substring(8) drops exactly the eight marker characters.
     */
    public static String decodeWithPrefix(String encodeStr) {
        if (encodeStr == null || !encodeStr.startsWith("@&ALOC&@")) {
            return null;
        }
        String srcStr = encodeStr.substring(8);
        return decode(srcStr);
    }

    public static String decode(String encodeStr) {
        if (isBlank(encodeStr)) {
            return "";
        }
        StringBuilder decodeBuilder = new StringBuilder();
        for (int i = 0; i < encodeStr.length(); i++) {
            char ch = encodeStr.charAt(i);
            int index = indexOfChar(DECODE_TABLE, ch);
            if (index >= 0) {
                ch = ENCODE_TABLE[index];
            }
            decodeBuilder.append(ch);
        }
        return decodeBuilder.toString();
    }

    public static boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }
}
