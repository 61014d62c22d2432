/*
 * Error-corrects and unpacks codewords read from a BitMatrix, using ZXing's Reed-Solomon decoder
 * over its 64-element MaxiCode field. decode first corrects the first 20 codewords as a whole. It
 * then reads a type from the low four bits of codeword 0 and corrects the rest as two interleaved
 * halves whose sizes depend on that type. The corrected data codewords, without parity, are joined
 * and passed with the type to DecodedBitStreamParser.
 */
package app.codec;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import app.codec.DecodedBitStreamParser;
import app.codec.BitMatrixParser;

import java.util.Map;

public final class PacketCodec {
    /**
     * One decoder instance is shared by every deinterleave call.
     */
    public final ReedSolomonDecoder codec = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    public DecoderResult decode(BitMatrix buffer, Map options) throws FormatException, ChecksumException {
        byte[] raw = new BitMatrixParser(buffer).readCodewords();
        // Codewords 0-19 hold 10 data and 10 parity codewords, which are corrected before the type
        // is read from them.
        deinterleave(raw, 0, 10, 10, 0);
        int type = raw[0] & 0x0f;
        byte[] expanded = null;
        // Types 2-4 carry 84 data and 40 parity codewords from index 20, and type 5 carries 68 and
        // 56; any other type is rejected.
        switch (type) {
            case 2:
            case 3:
            case 4:
                deinterleave(raw, 20, 84, 40, 1);
                deinterleave(raw, 20, 84, 40, 2);
                expanded = new byte[94];
                break;
            case 5:
                deinterleave(raw, 20, 68, 56, 1);
                deinterleave(raw, 20, 68, 56, 2);
                expanded = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        // The result keeps the 10 corrected primary data codewords, then the data from index 20
        // onward, dropping parity codewords 10-19. For types 2-4 that is 10 + 84 = 94 codewords.
        System.arraycopy(raw, 0, expanded, 0, 10);
        System.arraycopy(raw, 20, expanded, 10, expanded.length - 10);
        return DecodedBitStreamParser.decode(expanded, type);
    }

    // mode 0 corrects every byte, mode 1 the even-indexed and mode 2 the odd-indexed ones
    public final void deinterleave(byte[] bytes, int offset, int dataBytes, int parityBytes, int mode) throws ChecksumException {
        // Collects the chosen codewords into temp, corrects them and writes back only the data
        // positions. With mode 1 and 84 + 40 codewords, temp holds the 62 even-indexed ones, 20 of
        // which are parity.
        int len = dataBytes + parityBytes;
        int step = mode == 0 ? 1 : 2;
        int[] temp = new int[len / step];
        for (int i = 0; i < len; i++) {
            boolean include = mode == 0 || i % 2 == mode - 1;
            if (include) {
                temp[i / step] = bytes[i + offset] & 0xff;
            }
        }
        try {
            codec.decode(temp, parityBytes / step);
        } catch (ReedSolomonException e) {
            // A failed correction surfaces as ZXing's ChecksumException.
            throw ChecksumException.getChecksumInstance();
        }
        for (int i = 0; i < dataBytes; i++) {
            boolean include = mode == 0 || i % 2 == mode - 1;
            if (include) {
                bytes[i + offset] = (byte) temp[i / step];
            }
        }
    }
}
