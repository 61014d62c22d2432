/*
 * Error callback for RxJava subscriptions that wraps each Throwable in an ErrorInfo before passing
 * it on.
 */
package com.dalberix.smartcar.network.base;

import io.reactivex.rxjava3.functions.Consumer;

public interface OnError extends Consumer<Throwable> {

    void onError(ErrorInfo error) throws Exception;

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

}
