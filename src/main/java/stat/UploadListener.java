package stat;

/** Told about the SDK's data-upload channel: data sent and received, replies, status, end. */
public interface UploadListener {
    void onReceive(int code, byte[] data, int extra);

    void onFinish();

    void onSend(int code, byte[] data);

    void onReply(int code, byte[] data);

    void onStatus(int status);
}
