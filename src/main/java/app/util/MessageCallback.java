/*
 * Receives each message that CallbackHandler forwards on its Looper's thread.
 */
package app.util;

import android.os.Message;

public interface MessageCallback {
    void handleMessage(Message msg);
}
