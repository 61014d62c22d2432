/*
 * Percent-encodes text. Letters, digits, the marks !'()*-._~ and any characters listed in unSafe
 * pass through unchanged. Every other run of characters is UTF-8 encoded and written as %XX with
 * uppercase hex. When nothing needs encoding, the input string itself is returned.
 */
package app.net;

import log.Log2;

public abstract class UrlEncoder {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encode(String str) {
        return encode(str, null);
    }

    /**
     * A null input returns null. The builder is created only at the first character that needs
     * encoding.
     */
    public static String encode(String str, String unSafe) {
        if (str == null) {
            return null;
        }
        StringBuilder builder = null;
        int len = str.length();
        int i = 0;
        while (true) {
            int start = i;
            while (start < len) {
                int indexFirstSafe = start;
                // Scans to the next character that must be encoded. If none remain, the tail is
                // appended, or the original is returned when nothing has been encoded yet.
                while (indexFirstSafe < len && isSafeChar(str.charAt(indexFirstSafe), unSafe)) {
                    indexFirstSafe++;
                }
                if (indexFirstSafe == len) {
                    return start == 0 ? str : builder.append(str, start, len).toString();
                }
                if (builder == null) {
                    builder = new StringBuilder();
                }
                if (indexFirstSafe > start) {
                    builder.append(str, start, indexFirstSafe);
                }
                i = indexFirstSafe + 1;
                // The whole run of such characters is converted at once, so a surrogate pair stays
                // together and becomes four bytes. Example: "a b" gives "a%20b" and "é" gives
                // "%C3%A9".
                while (i < len && !isSafeChar(str.charAt(i), unSafe)) {
                    i++;
                }
                try {
                    byte[] bytes = str.substring(indexFirstSafe, i).getBytes("UTF-8");
                    for (byte b : bytes) {
                        builder.append('%');
                        // Masking before shifting keeps negative bytes in range. Example: byte
                        // 0xC3 gives high nibble 12 ('C') and low nibble 3.
                        builder.append(HEX_DIGITS[(b & 240) >> 4]);
                        builder.append(HEX_DIGITS[b & 15]);
                    }
                } catch (Exception e) {
                    Log2.logError(e);
                }
                start = i;
            }
            return builder != null ? builder.toString() : str;
        }
    }

    public static boolean isSafeChar(char c, String unSafe) {
        if (c >= 'A' && c <= 'Z') {
            return true;
        }
        if (c >= 'a' && c <= 'z') {
            return true;
        }
        // Digits skip the switch and reach the final return true.
        if (c < '0' || c > '9') {
            switch (c) {
                case '!':
                case '\'':
                case '(':
                case ')':
                case '*':
                case '-':
                case '.':
                case '_':
                case '~':
                    break;
                default:
                    return unSafe != null && unSafe.indexOf(c) != -1;
            }
        }
        return true;
    }
}
