package app.rx.autodispose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.LifecycleScope;

public abstract class AutoDispose {

    /**
     * Scopes to lifecycleOwner until event. downstreamOnly becomes the converter's delayError
     * flag.
     */
    public static AutoDisposeConverter autoDisposeWithEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean downstreamOnly) {
        return createConverter(LifecycleScope.lI(lifecycleOwner, event), downstreamOnly);
    }

    public static AutoDisposeConverter autoDisposeOnDestroy(LifecycleOwner lifecycleOwner) {

        // Disposes on ON_DESTROY, with downstreamOnly set.
        return autoDisposeWithEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY, true);
    }



    public static AutoDisposeConverter createConverter(ScopeProvider scope, boolean delayError) {
       return new AutoDisposeConverter() {
           @Override
           public LifecycleObservable apply( io.reactivex.rxjava3.core.Observable upstream) {
               return new LifecycleObservable(upstream, scope, delayError);
           }
       };
    }
}
