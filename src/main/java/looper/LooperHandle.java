/*
 * Wraps a Looper together with a quitting flag that MessageSender reads before each send, post or
 * removal.
 */
package looper;

import threading.LooperHandleApi;

import android.os.Looper;

public class LooperHandle implements LooperHandleApi {
    public volatile boolean quitting = false;
    public Looper looper;

    public LooperHandle(Looper looper) {
        this.looper = looper;
    }

    @Override
    public Object getLooperObject() {
        return this.looper;
    }

    @Override
    public boolean isQuitting() {
        return this.quitting;
    }

    @Override
    public void quit() {
        Looper threadLooper = this.looper;
        if (threadLooper != null) {
            // The flag is set before the looper quits, so senders stop queuing as soon as shutdown
            // begins. With a null looper neither step happens.
            this.quitting = true;
            threadLooper.quit();
        }
    }

    public Looper getThreadLooper() {
        return this.looper;
    }
}
