/*
 * Pairs one callback target with a TaskHandler built from a looper context. dispatch and deliver
 * post through that handler, and the handler is given dispatcher, which passes what it receives on
 * to the subclass's onEvent.
 */
package app.callback;

import app.device.AppContext;
import threading.LooperHandleApi;
import threading.MessageCallback;
import threading.TaskHandler;

public abstract class CallbackEntry<T> {
    public MessageCallback dispatcher =
            new MessageCallback() {
                @Override
                public void onMessage(int arg1, int arg2, int arg3, Object obj) {
                    CallbackEntry.this.onEvent(arg1, arg2, arg3, obj);
                }
            };
    public T target;
    public TaskHandler binding;

    public CallbackEntry(Object callback, LooperHandleApi ctx) {
        // This is an unchecked cast: because of erasure nothing is checked here, so a callback of
        // the wrong type only fails later where target is used as T.
        this.target = (T) callback;
        // dispatcher is a field initializer, so it already exists when the constructor body passes
        // it to createMessageSender.
        this.binding = AppContext.getHandlerFactory().createMessageSender(ctx, dispatcher);
    }

    public void dispatch(int method, Object obj) {
        binding.sendObjectMessage(method, obj);
    }

    public T getTarget() {
        return target;
    }

    public void deliver(int what, int arg1, int arg2, Object obj) {
        binding.sendMessageWithArgs(what, arg1, arg2, obj);
    }

    public abstract void onEvent(int what, int arg1, int arg2, Object obj);
}
