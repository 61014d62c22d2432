package app.codec;

import S4.I1_2;
import S4.lI_2;

import W4.l1_2;

import app.codec.I_2;
import app.codec.l_2;

import java.util.Map;

public final class PacketCodec {
    public final Y4.Il_2 codec = new Y4.Il_2(Y4.l_2.llI);

    public l1_2 decode(W4.I_2 buffer, Map options) throws I1_2, lI_2 {
        byte[] raw = new l_2(buffer).l();
        deinterleave(raw, 0, 10, 10, 0);
        int type = raw[0] & 0x0f;
        byte[] expanded = null;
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
                throw I1_2.l();
        }
        System.arraycopy(raw, 0, expanded, 0, 10);
        System.arraycopy(raw, 20, expanded, 10, expanded.length - 10);
        return I_2.l(expanded, type);
    }

    // mode 0 corrects every byte, mode 1 the even-indexed and mode 2 the odd-indexed ones
    public final void deinterleave(byte[] bytes, int offset, int dataBytes, int parityBytes, int mode) throws lI_2 {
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
            codec.l(temp, parityBytes / step);
        } catch (Y4.lI_2 e) {
            throw lI_2.l();
        }
        for (int i = 0; i < dataBytes; i++) {
            boolean include = mode == 0 || i % 2 == mode - 1;
            if (include) {
                bytes[i + offset] = (byte) temp[i / step];
            }
        }
    }
}
