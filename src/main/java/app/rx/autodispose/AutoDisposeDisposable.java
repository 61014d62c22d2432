package app.rx.autodispose;

import android.os.Looper;

import com.rxjava.rxlife.LifecycleScope;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The AtomicReference value holds the disposable state that the subclass reads and sets. Subscribe
 * and dispose are relayed to scope.
 */
public abstract class AutoDisposeDisposable extends AtomicReference implements io.reactivex.rxjava3.disposables.Disposable {


    /**
     * Written and read only under lock. awaitDispose waits on it.
     */
    public boolean done;

    public ScopeProvider scope;

    public final Object lock = new Object();


    public AutoDisposeDisposable(ScopeProvider scope) {
        this.scope = scope;

    }

    public final boolean isMainThread() {

        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // A LifecycleScope is only touched on the main thread.
    public final void disposeScope() {

        if(isMainThread() || !(scope instanceof LifecycleScope)){
            scope.onDispose();
        }else{
            // From any other thread the call is posted and runs dispose again there.
            io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(this::disposeScope);
        }
    }

    /**
     * Subscribes the scope before setting done, so awaitDispose returns only after onSubscribe has
     * finished.
     */
    public final void notifyDone(Object lock) {
        subscribeScope();
        synchronized (lock) {
            done = true;
            lock.notifyAll();
        }
    }

    public final void subscribeScope() {
        scope.onSubscribe(this);
    }

    // Off the main thread, posts the scope subscription to the main thread and blocks until it has run.
    public final void awaitDispose() {

        if (isMainThread() || !(scope instanceof LifecycleScope)) {
            subscribeScope();
        } else {
            Object lock = this.lock;
            io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(()-> notifyDone(lock));
            synchronized (lock) {
                // The loop guards against spurious wakeups that arrive before done is set.
                while (!done) {
                try {
                    lock.wait();
                } catch (InterruptedException exception) {
                    // An interrupt restores the interrupt status and ends the wait.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }




        }
    }
}
