package upload;

import stat.UploadListener;

/**
 * Stand-in for the SDK's upload channel listener. The channel's server is not part of this
 * project; the default listener only keeps the last code and status it was told about.
 */
public abstract class ListenerFactory {
    public static UploadListener createDefault() {
        return new UploadListener() {
            public volatile int lastCode;
            public volatile int lastStatus;

            @Override
            public void onReceive(int code, byte[] data, int extra) {
                lastCode = code;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSend(int code, byte[] data) {
                lastCode = code;
            }

            @Override
            public void onReply(int code, byte[] data) {
                lastCode = code;
            }

            @Override
            public void onStatus(int status) {
                lastStatus = status;
            }
        };
    }
}
