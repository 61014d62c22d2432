/*
 * HandlerThread that wraps its prepared looper in a LooperHandle and passes that handle to an
 * optional callback.
 */
package looper;

import threading.LooperHandleApi;
import threading.LooperThreadApi;
import threading.ThreadCallback;

import android.os.HandlerThread;

public class LooperThread extends HandlerThread implements LooperThreadApi {
    public ThreadCallback callback;
    public Object lock = new Object();
    public volatile LooperHandleApi looperHandle;

    public LooperThread(String name, int priority, ThreadCallback callback) {
        super(name, priority);
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public boolean quitThread() {
        // Stops the looper through HandlerThread.quit, which, unlike LooperHandle.quit, leaves the
        // handle's quitting flag false.
        return super.quit();
    }

    @Override
    public LooperHandleApi getHandle() {
        // Lazily creates the handle with double-checked locking.
        if (this.looperHandle == null) {
            synchronized (this.lock) {
                if (this.looperHandle == null) {
                    // HandlerThread.getLooper waits until the looper is prepared but returns null
                    // if the thread is not alive. A call made before start therefore caches a
                    // handle with no looper.
                    this.looperHandle = new LooperHandle(getLooper());
                }
            }
        }
        return this.looperHandle;
    }

    @Override
    public void onLooperPrepared() {
        // This runs on the new thread before its loop starts, so the callback receives the handle
        // before any message is handled.
        LooperHandleApi handle = getHandle();
        this.looperHandle = handle;
        if (this.callback != null) {
            this.callback.onHandleCreated(this.looperHandle);
        }
    }
}
