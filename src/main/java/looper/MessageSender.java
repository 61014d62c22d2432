/*
 * Wraps an Android Handler so callers can queue messages and runnables on the looper held by a
 * LooperHandleApi, and receive handled messages through a MessageCallback. The Handler is bound
 * once in the constructor, to the LooperHandle's looper or else the main looper. Each send and
 * post first checks that the handle exists and is not quitting, and returns false if not; the
 * removals do nothing in that case. handleMessage forwards what, arg1, arg2 and obj to the
 * callback on the looper's thread.
 */
package looper;

import threading.LooperHandleApi;
import threading.MessageCallback;
import threading.TaskHandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageSender implements TaskHandler {
    public LooperHandleApi looperHandle;
    public Handler mHandler;

    public MessageSender(LooperHandleApi handle, final MessageCallback messageCallback) {
        Looper looper;
        this.looperHandle = handle;
        // Only a LooperHandle exposes its looper, so any other LooperHandleApi implementation,
        // like a null handle, leads to the main looper.
        if (handle instanceof LooperHandle) {
            looper = ((LooperHandle) handle).getThreadLooper();
        } else {
            looper = null;
        }
        // Falls back to the main looper when the handle has none.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        this.mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                MessageCallback callback = messageCallback;
                // With no callback, a delivered message is simply dropped.
                if (callback != null) {
                    callback.onMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                }
            }
        };
    }

    @Override
    public Object getHandler() {
        return this.mHandler;
    }

    @Override
    public LooperHandleApi getLooperHandle() {
        return this.looperHandle;
    }

    @Override
    public boolean sendMessage(int what, int arg1, int arg2) {
        LooperHandleApi handle = this.looperHandle;
        // A null or quitting handle refuses the message. Otherwise the result is whatever
        // Handler.sendMessage returns, which is false once the looper has exited.
        if (handle == null || handle.isQuitting()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return this.mHandler.sendMessage(msg);
    }

    @Override
    public boolean sendEmptyMessage(int what) {
        LooperHandleApi handle = this.looperHandle;
        if (handle == null || handle.isQuitting()) {
            return false;
        }
        // Only what is set, so the receiver sees arg1 and arg2 as 0 and obj as null because obtain
        // returns a cleared message.
        Message msg = Message.obtain();
        msg.what = what;
        return this.mHandler.sendMessage(msg);
    }

    @Override
    public boolean sendObjectMessage(int what, Object obj) {
        LooperHandleApi handle = this.looperHandle;
        if (handle == null || handle.isQuitting()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return this.mHandler.sendMessage(msg);
    }

    @Override
    public boolean sendMessageWithArgs(int what, int arg1, int arg2, Object obj) {
        LooperHandleApi handle = this.looperHandle;
        if (handle == null || handle.isQuitting()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return this.mHandler.sendMessage(msg);
    }

    @Override
    public boolean sendMessageDelayed(int what, long delayMillis) {
        LooperHandleApi handle = this.looperHandle;
        if (handle == null || handle.isQuitting()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        // The delay is counted on the uptime clock, which does not advance during deep sleep.
        return this.mHandler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public boolean sendMessageDelayedWithArgs(int what, int arg1, int arg2, Object obj, long delayMillis) {
        LooperHandleApi handle = this.looperHandle;
        if (handle == null || handle.isQuitting()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return this.mHandler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public void removeCallbacksAndMessages(Object token) {
        LooperHandleApi handle = this.looperHandle;
        // A null token clears every message and callback of this Handler. Removal is skipped once
        // the handle is quitting, and queued items then stay until the looper itself discards its
        // queue.
        if (handle != null && !handle.isQuitting()) {
            this.mHandler.removeCallbacksAndMessages(token);
        }
    }

    @Override
    public void removeMessages(int what) {
        LooperHandleApi handle = this.looperHandle;
        if (handle != null && !handle.isQuitting()) {
            this.mHandler.removeMessages(what);
        }
    }

    @Override
    public void removeCallbacks(Runnable r) {
        LooperHandleApi handle = this.looperHandle;
        if (handle != null && !handle.isQuitting()) {
            this.mHandler.removeCallbacks(r);
        }
    }

    @Override
    public boolean hasMessages(int what) {
        // Unlike the other methods, this one skips the handle check, so it still answers after
        // quitting or with a null handle.
        return this.mHandler.hasMessages(what);
    }

    @Override
    public boolean post(Runnable r) {
        LooperHandleApi handle = this.looperHandle;
        if (handle == null || handle.isQuitting()) {
            return false;
        }
        // The runnable runs on the looper's thread and never reaches handleMessage or the
        // callback.
        return this.mHandler.post(r);
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        LooperHandleApi handle = this.looperHandle;
        if (handle == null || handle.isQuitting()) {
            return false;
        }
        return this.mHandler.postDelayed(r, delayMillis);
    }
}
