/*
 * Factory for looper threads, per-thread looper handles and message senders bound to a handle.
 */
package looper;

import threading.LooperFactoryApi;
import threading.LooperHandleApi;
import threading.LooperThreadApi;
import threading.MessageCallback;
import threading.TaskHandler;
import threading.ThreadCallback;

import android.os.Looper;

public class LooperFactory implements LooperFactoryApi {
    /**
     * Caches one LooperHandle per calling thread, so repeated getHandle calls on that thread
     * return the same object.
     */
    public static final ThreadLocal threadLocalHandle = new ThreadLocal<>();

    public LooperThread newThread(String name, int priority, ThreadCallback callback) {
        return new LooperThread(name, priority, callback);
    }

    @Override
    public LooperThreadApi createThread(String name, int priority, ThreadCallback callback) {
        return newThread(name, priority, callback);
    }

    @Override
    public LooperHandleApi getHandle() {
        if (threadLocalHandle.get() != null) {
            return (LooperHandleApi) threadLocalHandle.get();
        }
        // On a thread without a looper, Looper.myLooper() is null. The handle is still cached, its
        // quit does nothing, and a MessageSender built on it posts to the main looper.
        LooperHandle handle = new LooperHandle(Looper.myLooper());
        threadLocalHandle.set(handle);
        return handle;
    }

    @Override
    public Object getLooper() {
        return Looper.myLooper();
    }

    @Override
    public TaskHandler createMessageSender(LooperHandleApi looperHandle, MessageCallback messageCallback) {
        return new MessageSender(looperHandle, messageCallback);
    }
}
