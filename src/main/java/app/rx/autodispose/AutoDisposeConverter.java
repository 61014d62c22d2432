package app.rx.autodispose;

/**
 * Converter type returned by AutoDispose. Its single method wraps an upstream in a
 * LifecycleObservable.
 */
public interface AutoDisposeConverter extends G6.Il_2 {
}
