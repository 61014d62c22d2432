package app.rx.autodispose;

/**
 * Converter type returned by AutoDispose. Its single method wraps an upstream in a
 * LifecycleObservable.
 */
public interface AutoDisposeConverter extends io.reactivex.rxjava3.core.ObservableConverter {
}
