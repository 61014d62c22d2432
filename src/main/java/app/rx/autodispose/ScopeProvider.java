package app.rx.autodispose;

/**
 * Receives each subscription's disposable on subscribe and is notified on dispose.
 */
public interface ScopeProvider {
    void onSubscribe(H6.I_2 disposable);

    void onDispose();
}
