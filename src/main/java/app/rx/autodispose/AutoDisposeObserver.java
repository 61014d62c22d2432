/*
 * Sits between upstream and the real observer and keeps the upstream Disposable in its
 * AtomicReference base. onSubscribe stores that Disposable once, registers with the scope, then
 * forwards the subscription. Terminal events mark it DISPOSED, release the scope and then forward.
 * After that, onNext and onComplete calls are dropped and a late onError goes to RxJavaPlugins.
 */
package app.rx.autodispose;

public final class AutoDisposeObserver extends AutoDisposeDisposable implements  io.reactivex.rxjava3.core.Observer {


    public io.reactivex.rxjava3.core.Observer downstream;



    public AutoDisposeObserver(io.reactivex.rxjava3.core.Observer downstream, ScopeProvider scope) {
        super(scope);
        this.downstream = downstream;
    }


    @Override
    public void onComplete() {

        if (isDisposed()) {
            return;
        }
        // Setting DISPOSED before forwarding makes any later terminal call take the early return.
        lazySet(io.reactivex.rxjava3.internal.disposables.DisposableHelper.DISPOSED);
        try {
            // The scope is released before downstream hears of completion. A throw from either
            // goes to the global error handler instead of back upstream.
            this.disposeScope();
            this.downstream.onComplete();
        } catch (Throwable error) {

            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error);

        }

    }


    @Override
    public void onNext(Object t) {
        if (isDisposed()) {
            return;
        }

        try {
            this.downstream.onNext(t);
        } catch (Throwable error) {
            // If downstream throws, the held disposable is disposed and the error is routed to onError.
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
            ((io.reactivex.rxjava3.disposables.Disposable) this.get()).dispose();
            this.onError(error);
        }


    }

    @Override
    public void dispose() {
        // Disposes the held upstream Disposable and leaves the DISPOSED marker, so later events
        // are dropped. Unlike the terminal events, it does not call disposeScope.
        io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(this);
    }

    @Override
    public void onError(Throwable error) {

        if (this.isDisposed()) {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error);
        } else {
            this.lazySet(io.reactivex.rxjava3.internal.disposables.DisposableHelper.DISPOSED);

            try {
                this.disposeScope();
                this.downstream.onError(error);
            } catch (Throwable secondError) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(secondError);
                // Both the original error and the one thrown while forwarding it are reported
                // together.
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(new io.reactivex.rxjava3.exceptions.CompositeException(error, secondError));
            }
        }


    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        // Continues only when DisposableHelper.setOnce accepts d. awaitDispose lets scope see the subscription
        // before downstream does.
        if (io.reactivex.rxjava3.internal.disposables.DisposableHelper.setOnce(this, d)) {
            try {
                this.awaitDispose();
                this.downstream.onSubscribe(d);
            } catch (Throwable error) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
                d.dispose();
                this.onError(error);
            }

        }
    }

    public boolean isDisposed() {
        // True only once the held reference has been replaced by the DISPOSED marker.
        return io.reactivex.rxjava3.internal.disposables.DisposableHelper.isDisposed((io.reactivex.rxjava3.disposables.Disposable)(this.get()));
    }



}
