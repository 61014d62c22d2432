/*
 * Holds the scope and delayError flag that LifecycleObservable reads when it wraps each
 * subscriber.
 */
package app.rx.autodispose;

public abstract class ObservableSourceBase {


   public ScopeProvider scope;
   public boolean delayError;
    public ObservableSourceBase(ScopeProvider scope, boolean delayError) {

        this.scope = scope;
        this.delayError = delayError;
    }
}
