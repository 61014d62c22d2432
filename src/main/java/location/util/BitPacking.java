package location.util;

/** Packs a long into two ints (for message arguments) and numbers into bytes and hex text. */
public abstract class BitPacking {
    /** {high 32 bits, low 32 bits}. */
    public static int[] split(long value) {
        return new int[]{(int) (value >>> 32), (int) value};
    }

    public static long join(int high, int low) {
        return ((long) high << 32) | (low & 0xFFFFFFFFL);
    }

    /** The low count bytes of value, most significant first when bigEndian. */
    public static byte[] toBytes(long value, int count, boolean bigEndian) {
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) {
            byte b = (byte) (value >>> (8 * i));
            out[bigEndian ? count - 1 - i : i] = b;
        }
        return out;
    }

    /** Two hex digits a byte, each pair preceded by prefix (if any) and separated by separator. */
    public static String toHexString(byte[] bytes, String prefix, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            if (prefix != null) {
                sb.append(prefix);
            }
            sb.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
