/*
 * Is told when a wrapped subscription starts and when it ends.
 */
package app.rx.autodispose;

public interface ScopeProvider {
    void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable);

    void onDispose();
}
