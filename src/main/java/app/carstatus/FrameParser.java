/*
 * Decodes a byte array of length-type-value entries into one immutable FrameParser holding item
 * lists, channel, status, name and keyed extras. parse walks the entries from left to right, using
 * parseArrayEntries for fixed-size item lists and copyRange for slices. Long 0xFF extras go
 * through computeChecksum, which overwrites the static checksum and deviceId and may set
 * AppConstants.flagTwo. Because those statics are shared, after parse they hold the values from
 * the last long extra seen by the most recent call.
 */
package app.carstatus;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import app.strings.StringDecoder;

import app.util.AppConstants;
import app.util.LogUtils;

import com.dalberix.smartcar.network.base.UsualParams;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Parsed form of a length-type-value frame.
 */
public final class FrameParser {
    public static final String logTag = StringDecoder.decode("", "");

    public final List frames;
    public final SparseArray extras; // key + raw bytes
    public final Map attributes;
    public final String name;
    /**
     * A channel of -1 and a status of Integer.MIN_VALUE mean the frame carried no such entry. The
     * failure result also uses both values.
     */
    public final int channel;
    public final int status;
    public final byte[] rawData;

    public static String deviceId;
    public static int checksum;
    public static ByteBuffer scratchBuffer = ByteBuffer.allocate(8);

    public FrameParser(List frames, SparseArray extras, Map attributes, int channel, int status, String name, byte[] rawData) {
        this.frames = frames;
        this.extras = extras;
        this.attributes = attributes;
        this.name = name;
        this.channel = channel;
        this.status = status;
        this.rawData = rawData;
    }

    /** Parses a raw frame byte array. */
    public static FrameParser parse(byte[] raw) {
        if (raw == null) {
            return null;
        }

        List frameBuffer = new ArrayList();
        SparseArray extras = new SparseArray();
        Map attributes = new ArrayMap();

        try {
            int i = 0;
            String name = null;
            int channel = -1;
            int status = Integer.MIN_VALUE;

            while (i < raw.length) {
                // Each entry is a length byte L that counts the type byte, then the type, then L -
                // 1 data bytes, so the next entry starts at i + 1 + L. For example, bytes 02 01 05
                // set channel to 5 and move i to 3. A zero length byte ends the walk.
                int payloadLen = raw[i] & 0xFF;
                if (payloadLen == 0) {
                    break;
                }

                // payloadLen includes the type byte; we want the payload length (without type).
                int dataLen = payloadLen - 1;
                int dataStart = i + 2;
                int type = raw[i + 1] & 0xFF;
                switch (type) {
                    case 0x01:
                        channel = raw[dataStart] & 0xFF;
                        break;
                    case 0x02:
                    case 0x03:
                        parseArrayEntries(raw, dataStart, dataLen, 2, frameBuffer);
                        break;
                    case 0x04:
                    case 0x05:
                        parseArrayEntries(raw, dataStart, dataLen, 4, frameBuffer);
                        break;
                    case 0x06:
                    case 0x07:
                        parseArrayEntries(raw, dataStart, dataLen, 16, frameBuffer);
                        break;
                    case 0x08:
                    case 0x09:
                        name = new String(copyRange(raw, dataStart, dataLen));
                        break;
                    case 0x0A:
                        // This byte is read without masking, so status is signed in -128..127,
                        // while channel is masked to 0..255.
                        status = raw[dataStart];
                        break;
                    case 0x16:
                        copyRange(raw, dataStart, 2);
                        copyRange(raw, i + 4, dataLen - 2);
                        break;
                    case 0xFF:
                        // The key is read little-endian from the first two data bytes, so data 34
                        // 12 gives key 0x1234.
                        int key = ((raw[i + 3] & 0xFF) << 8) + (raw[dataStart] & 0xFF);
                        byte[] extraBytes = copyRange(raw, dataStart, dataLen);
                        if (extraBytes.length < 10) {
                            // Short entries resume parsing at the start of their data.
                            i = dataStart;
                            continue;
                        }
                        // This only runs for extras of at least 10 bytes, which computeChecksum
                        // needs for its bytes 2..9. A later extra with the same key replaces the
                        // earlier one in the SparseArray.
                        computeChecksum(extraBytes);
                        extras.put(key, extraBytes);
                        break;
                    default:
                        break;
                }

                i = dataStart + dataLen;
            }

            List finalFrames = frameBuffer.isEmpty() ? null : frameBuffer;
            return new FrameParser(finalFrames, extras, attributes, channel, status, name, raw);
        } catch (Exception e) {
            LogUtils.errorWithTag(logTag, StringDecoder.decode("", "") + Arrays.toString(raw));
            e.printStackTrace();
            return new FrameParser(null, null, null, -1, Integer.MIN_VALUE, null, raw);
        }
    }

    /**
     * Calculates a simple XOR checksum over the bytes and populates {@link #deviceId}
     * from bytes 2..9. When that id contains this device's IMEI, the flag is set from byte 1.
     */
    public static int computeChecksum(byte[] data) {
        // XORs the sign-extended bytes, so the result stays in -128..127; for example, 01 02 03
        // gives 0. The data needs at least 10 bytes. The flag is assigned only when the IMEI is
        // non-empty and appears in the decimal deviceId, and it becomes false for any byte 1 other
        // than 3.
        int xor = data[0];
        for (int i = 1; i < data.length; i++) {
            xor ^= data[i];
        }
        checksum = xor;

        deviceId = String.valueOf(readLong(copyRange(data, 2, 8), 0, false));
        String imei = UsualParams.getInstance().getImei();
        if (!TextUtils.isEmpty(imei) && deviceId.contains(imei)) {
            AppConstants.flagTwo = data[1] == 3;
        }
        return xor;
    }

    /**
     * Combines eight bytes starting at offset. Big-endian puts buf[offset] in the highest
     * position, so 00 00 00 00 00 00 01 02 reads as 258; little-endian puts it in the lowest.
     */
    public static long readLong(byte[] buf, int offset, boolean littleEndian) {
        long value = 0L;
        for (int i = 0; i < 8; i++) {
            int shift = littleEndian ? i : (7 - i);
            value |= (buf[offset + i] & 0xFFL) << (shift << 3);
        }
        return value;
    }

    public static byte[] copyRange(byte[] data, int offset, int length) {
        byte[] result = new byte[length];
        System.arraycopy(data, offset, result, 0, length);
        return result;
    }

    /**
     * Copies whole entrySize items while dataLen stays positive and stops early when raw has fewer
     * than entrySize bytes left. It returns the offset after the last copy, which parse ignores.
     * With dataLen 4 and entrySize 2 it adds two items and returns start + 4.
     */
    public static int parseArrayEntries(byte[] raw, int start, int dataLen, int entrySize, List out) {
        int offset = start;
        while (dataLen > 0) {
            if (raw.length < offset + entrySize) {
                return offset;
            }
            out.add(copyRange(raw, offset, entrySize));
            dataLen -= entrySize;
            offset += entrySize;
        }
        return offset;
    }
}
