/*
 * Wraps an upstream Observable so that each subscriber is fed through an AutoDisposeObserver bound
 * to the scope. The lambda subscribe overloads build a LambdaObserver and pass it to
 * subscribeActual. subscribeActual applies the RxJavaPlugins subscribe hook and then calls
 * subscribeObserver. subscribeObserver may move delivery to the Android main thread, detaches
 * references on termination and subscribes upstream.
 */
package app.rx.autodispose;

public class LifecycleObservable<T> extends  ObservableSourceBase {
    public io.reactivex.rxjava3.core.Observable upstream;

    public LifecycleObservable(io.reactivex.rxjava3.core.Observable source, ScopeProvider scope, boolean delayError) {

        super(scope , delayError);
        this.upstream = source;
    }

    /**
     * All four callbacks are checked before anything is built, so a null one throws
     * NullPointerException with its message. The returned LambdaObserver is the Disposable the
     * caller uses to cancel.
     */
    public final io.reactivex.rxjava3.disposables.Disposable subscribe( io.reactivex.rxjava3.functions.Consumer onNext,  io.reactivex.rxjava3.functions.Consumer onError,  io.reactivex.rxjava3.functions.Action onComplete,  io.reactivex.rxjava3.functions.Consumer onSubscribe) {

        Preconditions.requireNonNull(onNext, "onNext is null");
        Preconditions.requireNonNull(onError, "onError is null");
        Preconditions.requireNonNull(onComplete, "onComplete is null");
        Preconditions.requireNonNull(onSubscribe, "onSubscribe is null");
        io.reactivex.rxjava3.internal.observers.LambdaObserver ls  = new io.reactivex.rxjava3.internal.observers.LambdaObserver(onNext, onError, onComplete, onSubscribe);
        subscribeActual(ls);
        return ls;
    }
    public final void subscribeActual(io.reactivex.rxjava3.core.Observer observer) {
        try {
            Preconditions.requireNonNull(observer, "observer is null");

            try {
                // The hook may replace the observer. It receives upstream as the source, not this
                // wrapper.
                io.reactivex.rxjava3.core.Observer hookedObserver = io.reactivex.rxjava3.plugins.RxJavaPlugins.onSubscribe(this.upstream, observer);
                Preconditions.requireNonNull(hookedObserver, "The RxJavaPlugins.onSubscribe hook returned a null Observer. Please change the handler provided to RxJavaPlugins.setOnObservableSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");
                this.subscribeObserver(hookedObserver);
            } catch (NullPointerException npe) {
                throw npe;
            } catch (Throwable error) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error);
                // Other failures are reported to RxJavaPlugins and then thrown as a
                // NullPointerException whose cause is the original error.
                NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                wrapped.initCause(error);
                throw wrapped;
            }
        } catch (Throwable thrown) {
            // NullPointerExceptions from the inner block pass through unchanged. rethrow lets any
            // other Throwable, checked ones included, leave this method without being declared.
            throw rethrow(thrown);
        }
    }

        public final io.reactivex.rxjava3.disposables.Disposable subscribe(io.reactivex.rxjava3.functions.Consumer<? super T> onNext, io.reactivex.rxjava3.functions.Consumer<? super Throwable> onError) {
            // Fills the completion and subscription callbacks with the Functions defaults.
            return subscribe(onNext, onError, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION, io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer());
        }


    public final void subscribeObserver(io.reactivex.rxjava3.core.Observer observer) {
        // delayError chooses whether upstream first goes through upstream.observeOn. Either way, the
        // observer is wrapped so scope sees subscribe and dispose.
        io.reactivex.rxjava3.core.Observable source = (delayError ? upstream.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()) :upstream);
        // onTerminateDetach drops the links between upstream and the observer once the sequence
        // terminates or is disposed.
        source.onTerminateDetach().subscribe(new AutoDisposeObserver(observer, this.scope));

    }

    // Throws the given throwable without wrapping or declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable is thrown as is. The return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
