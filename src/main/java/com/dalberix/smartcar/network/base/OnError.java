package com.dalberix.smartcar.network.base;

import J6.Il_2;

public interface OnError extends Il_2<Throwable> {

    void onError(ErrorInfo error) throws Exception;

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

}
