/*
 * Builds converters that wrap an RxJava Observable in a LifecycleObservable tied to a
 * ScopeProvider. autoDisposeOnDestroy passes ON_DESTROY and true to autoDisposeWithEvent.
 * autoDisposeWithEvent then makes a LifecycleScope from the owner and event and hands it to
 * createConverter.
 */
package app.rx.autodispose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.LifecycleScope;

public abstract class AutoDispose {

    public static <T> AutoDisposeConverter<T> autoDisposeWithEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean downstreamOnly) {
        return createConverter(LifecycleScope.from(lifecycleOwner, event), downstreamOnly);
    }

    public static <T> AutoDisposeConverter<T> autoDisposeOnDestroy(LifecycleOwner lifecycleOwner) {

        return autoDisposeWithEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY, true);
    }



    /**
     * The flag arrives here as delayError. When it is true, LifecycleObservable delivers on the
     * main thread. Each apply call builds a new wrapper over the given upstream.
     */
    public static <T> AutoDisposeConverter<T> createConverter(ScopeProvider scope, boolean delayError) {
       return new AutoDisposeConverter<T>() {
           @Override
           public LifecycleObservable<T> apply(io.reactivex.rxjava3.core.Observable<T> upstream) {
               return new LifecycleObservable<T>(upstream, scope, delayError);
           }
       };
    }
}
