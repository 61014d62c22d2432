/*
 * Plain holder pairing a frame's command byte with its data bytes; payload is a public field the
 * constructor leaves untouched.
 */
package app.carstatus;

public class Frame {
    // Not set by the constructor.
    public byte[] payload;
    public byte cmd;
    public byte[] data;

    public Frame(byte cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }

    public byte getCmd() {
        return cmd;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getPayload() {
        return payload;
    }
}
