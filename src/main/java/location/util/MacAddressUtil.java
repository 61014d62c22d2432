/*
 * Converts between MAC address text and a 48-bit long. Parsing returns 0 for bad input, and
 * formatting returns null for values outside 0 to 2^48-1.
 */
package location.util;

public abstract class MacAddressUtil {
    public static long parseMacToLong(String mac) {
        if (mac == null || mac.length() == 0) {
            return 0;
        }
        long bits = 0;
        int shift = 0;

        // Scanning from the last character places each hex digit 4 bits above the digit after it.
        // ':' and '|' are skipped, and any other character returns 0. Anything but exactly 12
        // digits fails the shift check, so "00:11:22:33:44:55" gives 0x001122334455.
        for (int i = mac.length() - 1; i >= 0; i -= 1) {
            long el = (long) mac.charAt(i);

            if (el >= '0' && el <= '9') {
                el = (el - '0');
            } else if (el >= 'a' && el <= 'f') {
                el = el - 'a' + 10;
            } else if (el >= 'A' && el <= 'F') {
                el = el - 'A' + 10;
            } else {
                if (!(el == ':' || el == '|')) {
                    return 0;
                }
                continue;
            }

            bits += (el << shift);
            shift += 4;
        }

        if (shift != 48) {
            return 0;
        }
        return bits;
    }

    /**
     * @param mac 48位MAC地址
     * @return 以:分隔的mac,超出范围时返回null
     */
    public static String formatMac(long mac) {
        if (mac < 0 || mac > 281474976710655L) {
            return null;
        }
        byte[] macbs = BitPacking.toBytes(mac, 6, true);
        return BitPacking.toHexString(macbs, null, ":");
    }
}
