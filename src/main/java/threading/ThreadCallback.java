package threading;

/** Told when a LooperThreadApi's looper is ready. */
public interface ThreadCallback {
    void onHandleCreated(LooperHandleApi handle);
}
