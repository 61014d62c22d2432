package threading;

/** A thread with its own looper (implemented by looper.LooperThread). */
public interface LooperThreadApi {
    void start();

    boolean quitThread();

    LooperHandleApi getHandle();
}
