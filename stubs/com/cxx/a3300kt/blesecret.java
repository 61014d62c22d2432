package com.cxx.a3300kt;

/**
 * Plain stand-in for the in-car box's crypto library (a vendor native library, not served). It is no cipher:
 * each output byte is an input byte XORed with the device key kept by encryptinit, with the given salt and with
 * its position, so the app and a simulated box compute the same bytes from the same inputs.
 */
public class blesecret {
    private static byte[] key = new byte[0];

    /** Keeps the device key for later encrypt calls and returns the seed mixed with it. */
    public static byte[] encryptinit(byte[] seed, byte[] devKey) {
        key = devKey == null ? new byte[0] : devKey.clone();
        return encrypt(seed, new byte[0], seed.length);
    }

    /** The first len bytes of data (repeated when shorter), each mixed with the kept key, the salt and its index. */
    public static byte[] encrypt(byte[] data, byte[] salt, int len) {
        byte[] out = new byte[len];
        for (int i = 0; i < len && data.length > 0; i++) {
            int b = data[i % data.length] ^ (0x5A + 0x3B * i);
            if (key.length > 0) b ^= key[i % key.length];
            if (salt.length > 0) b ^= salt[i % salt.length];
            out[i] = (byte) b;
        }
        return out;
    }
}
