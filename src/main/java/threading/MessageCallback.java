package threading;

/** Receives the messages a TaskHandler delivers on its looper. */
public interface MessageCallback {
    void onMessage(int what, int arg1, int arg2, Object obj);
}
