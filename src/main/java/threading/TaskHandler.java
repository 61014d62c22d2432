package threading;

/** Posts runnables and messages to one looper (implemented by looper.MessageSender). */
public interface TaskHandler {
    Object getHandler();

    LooperHandleApi getLooperHandle();

    boolean sendMessage(int what, int arg1, int arg2);

    boolean sendEmptyMessage(int what);

    boolean sendObjectMessage(int what, Object obj);

    boolean sendMessageWithArgs(int what, int arg1, int arg2, Object obj);

    boolean sendMessageDelayed(int what, long delayMillis);

    boolean sendMessageDelayedWithArgs(int what, int arg1, int arg2, Object obj, long delayMillis);

    void removeCallbacksAndMessages(Object token);

    void removeMessages(int what);

    void removeCallbacks(Runnable r);

    boolean hasMessages(int what);

    boolean post(Runnable r);

    boolean postDelayed(Runnable r, long delayMillis);
}
