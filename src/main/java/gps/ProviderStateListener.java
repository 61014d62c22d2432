package gps;

/** Told when the GPS provider's state of its type changes (1: no fix for a while). */
public interface ProviderStateListener {
    long getType();

    void onStateChanged(int state);
}
