/*
 * Runs the base Handler processing for each message delivered on the given Looper's thread, then
 * forwards the message to the MessageCallback set at that moment; a message that arrives while no
 * listener is set is not forwarded.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackHandler extends Handler {
    public MessageCallback listener;

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listener != null)
            listener.handleMessage(msg);
    }

    public void setListener(MessageCallback listener) {
        this.listener = listener;
    }
}
