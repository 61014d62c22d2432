package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.rx.autodispose.ScopeProvider;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Replacement for RxLife's LifecycleScope (not served): the scope of app.rx.autodispose that disposes a
 * subscription when its owner's lifecycle reaches the given event. Used on the main thread only.
 */
public final class LifecycleScope implements ScopeProvider, LifecycleEventObserver {

    private final Lifecycle lifecycle;
    private final Lifecycle.Event event;
    private Disposable disposable;

    private LifecycleScope(Lifecycle lifecycle, Lifecycle.Event event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    public static LifecycleScope from(LifecycleOwner owner, Lifecycle.Event event) {
        return new LifecycleScope(owner.getLifecycle(), event);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        lifecycle.addObserver(this);
    }

    @Override
    public void onDispose() {
        lifecycle.removeObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event e) {
        if (e == event) {
            disposable.dispose();
            source.getLifecycle().removeObserver(this);
        }
    }
}
