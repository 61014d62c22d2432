/*
 * Lets Observable.to(converter) return a LifecycleObservable of the same element type.
 */
package app.rx.autodispose;

public interface AutoDisposeConverter<T> extends io.reactivex.rxjava3.core.ObservableConverter<T, LifecycleObservable<T>> {
}
