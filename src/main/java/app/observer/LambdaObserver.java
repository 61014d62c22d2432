/*
 * Adapts four callbacks into an RxJava Observer that is also a Disposable, storing the upstream
 * Disposable as its own AtomicReference value. Terminal events swap in the DISPOSED marker before
 * running their callback, so later events are dropped. Callback failures are routed to onError or
 * to the RxJavaPlugins global handler instead of escaping.
 */
package app.observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Lambda 风格的观察者 + 可 Dispose 的组合
 */
public final class LambdaObserver
        extends AtomicReference<Disposable>
        implements Observer, Disposable {

    public final Consumer       onNextAction;
    public final Consumer onErrorAction;
    public final Action                 onCompleteAction;
    public final Consumer onSubscribeAction;

    public LambdaObserver(Consumer onNext,
                          Consumer onError,
                          Action onComplete,
                          Consumer onSubscribe) {
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeAction = onSubscribe;
    }

    /**
     * Replaces the upstream reference with DISPOSED without disposing it; a completion that
     * arrives after dispose or after another terminal event is ignored.
     */
    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    /**
     * If the onNext callback throws, upstream is disposed before the error is delivered, so no
     * further items arrive while onError runs.
     */
    @Override
    public void onNext(Object t) {
        if (!isDisposed()) {
            try {
                onNextAction.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    /**
     * DisposableHelper.dispose swaps in DISPOSED atomically and disposes the upstream it replaced.
     */
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    /**
     * An error that arrives after termination or dispose goes to RxJavaPlugins.onError instead of
     * being dropped. If the error callback itself throws, both throwables go there in a
     * CompositeException.
     */
    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorAction.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(new CompositeException(t, ex));
            }
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    /**
     * setOnce stores only the first upstream, so a repeated onSubscribe is refused. If the
     * subscribe callback throws, that upstream is disposed and the error is reported through
     * onError.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }
}
