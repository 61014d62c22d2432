package threading;

/** Creates looper threads and message senders (implemented by looper.LooperFactory). */
public interface LooperFactoryApi {
    LooperThreadApi createThread(String name, int priority, ThreadCallback callback);

    LooperHandleApi getHandle();

    Object getLooper();

    TaskHandler createMessageSender(LooperHandleApi looperHandle, MessageCallback messageCallback);
}
