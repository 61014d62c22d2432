package bridge;

import log.Log2;
import stat.UploadListener;
import upload.ListenerFactory;

public class LoggingUnwrapListener implements UploadListener {

    public final UploadListener delegate = ListenerFactory.createDefault();

    @Override
    public void onReceive(int i, byte[] bs, int extra) {
        delegate.onReceive(i, bs, extra);
        // Logged only after the delegate has handled the data.
        Log2.logInfoNoTag("upwrap", describePayload(i, bs));
    }


    /**
     * Gives "code@text", decoded with the platform default charset; null or empty data gives, for
     * example, "3@null".
     */
    public final String describePayload(int i, byte[] bs) {
        String s;
        if (bs != null && bs.length > 0) {
            try {
                s = new String(bs);
            } catch (Exception e) {
                s = "null";
            }
        } else {
            s = "null";
        }

        return i + "@" + s;
    }

    @Override
    public void onFinish() {
        delegate.onFinish();
    }

    @Override
    public void onSend(int i, byte[] bs) {
        delegate.onSend(i, bs);
    }

    @Override
    public void onReply(int i, byte[] bs) {
        delegate.onReply(i, bs);
        Log2.logInfoNoTag("upwrap", describePayload(i, bs));
    }

    @Override
    public void onStatus(int i) {
        delegate.onStatus(i);
    }
}
