package threading;

/** The looper a listener's events are delivered on (implemented by looper.LooperHandle). */
public interface LooperHandleApi {
    Object getLooperObject();

    boolean isQuitting();

    void quit();
}
