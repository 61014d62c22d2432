package app.rx.autodispose;

/**
 * Wraps upstream so every subscriber is tied to scope through an AutoDisposeObserver.
 */
public class LifecycleObservable<T> extends  ObservableSourceBase {
    public G6.I_2 upstream;

    public LifecycleObservable(G6.I_2 source, ScopeProvider scope, boolean delayError) {

        super(scope , delayError);
        this.upstream = source;
    }

    /**
     * All four callbacks are required. A null one throws NullPointerException naming it, before
     * anything subscribes.
     */
    public final H6.I_2 subscribe( J6.Il_2 onNext,  J6.Il_2 onError,  J6.l_2 onComplete,  J6.Il_2 onSubscribe) {

        Preconditions.requireNonNull(onNext, "onNext is null");
        Preconditions.requireNonNull(onError, "onError is null");
        Preconditions.requireNonNull(onComplete, "onComplete is null");
        Preconditions.requireNonNull(onSubscribe, "onSubscribe is null");
        // The returned ls is both the observer and the handle given back to the caller.
        N6.I_2 ls  = new N6.I_2(onNext, onError, onComplete, onSubscribe);
        subscribeActual(ls);
        return ls;
    }
    public final void subscribeActual(G6.l1_2 observer) {
        try {
            Preconditions.requireNonNull(observer, "observer is null");

            try {
                // The plugin hook may replace the observer, and a null replacement is rejected.
                G6.l1_2 hookedObserver = R6.l_2.Il1(this.upstream, observer);
                Preconditions.requireNonNull(hookedObserver, "The RxJavaPlugins.onSubscribe hook returned a null Observer. Please change the handler provided to RxJavaPlugins.setOnObservableSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");
                this.subscribeObserver(hookedObserver);
            } catch (NullPointerException npe) {
                throw npe;
            } catch (Throwable error) {
                I6.I_2.I(error);
                R6.l_2.l1(error);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                wrapped.initCause(error);
                throw wrapped;
            }
        } catch (Throwable thrown) {
            // rethrow throws the caught throwable as is, without wrapping.
            throw rethrow(thrown);
        }
    }

        public final io.reactivex.rxjava3.disposables.Disposable subscribe(io.reactivex.rxjava3.functions.Consumer<? super T> onNext, io.reactivex.rxjava3.functions.Consumer<? super Throwable> onError) {
            // Fills the completion and subscription callbacks with the L6.l_2 defaults.
            return subscribe(onNext, onError, L6.l_2.Il, L6.l_2.l());
        }


    public final void subscribeObserver(G6.l1_2 observer) {
        // delayError chooses whether upstream first goes through upstream.Il. Either way, the
        // observer is wrapped so scope sees subscribe and dispose.
        G6.I_2 source = (delayError ? upstream.Il(F6.I_2.Il()) :upstream);
        source.l1().l(new AutoDisposeObserver(observer, this.scope));

    }

    // Throws the given throwable without wrapping or declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
