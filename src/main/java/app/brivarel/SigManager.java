/*
 * Lazily builds and caches six signal-related collaborators, each behind its own getter, and lets
 * retryAll notify five of them in a fixed order. Wifi, cell and location handlers come from the
 * shared service registry, while the retry queue, channel and storage are constructed directly.
 * Each getter uses double-checked locking on this object, so concurrent first calls create at most
 * one instance per field. Callers may use any getter at any time because creation happens on first
 * use.
 */
package app.brivarel;

import app.bluetooth.callbacks.BluetoothController;
import app.bluetooth2.BluetoothManager2;
import app.event.FeatureController;
import app.meltatix.api.SigStore;
import app.signal.CellInfoSource;
import app.signal.WifiSource;
import app.device.AppContext;
import app.service.location.FlagSource;
import location3.LocationEventHandler;
import log.Log2;
import manager.SigManagerApi;
import session.SessionCallbacks;
import app.callback.CallbackRegistry;
import threading.LooperHandleApi;

public class SigManager implements SigManagerApi {
    /**
     * Volatile so that a reference assigned inside the lock is seen fully built by threads that
     * read it without taking the lock.
     */
    public volatile WifiSource primarySink;
    public volatile FlagSource retryQueue;
    public volatile CellInfoSource sigCache;
    public volatile BluetoothController sigChannel;
    public volatile SigStore sigList;
    public volatile LocationEventHandler sigVerifier;

    /**
     * Ignores its argument and does nothing, since every collaborator is created on first use
     * instead.
     */
    @Override
    public void init(LooperHandleApi ctx) {}

    @Override
    public CellInfoSource getSigCache() {
        // The first unlocked check keeps the common path cheap, and the second check inside the
        // lock stops two threads that both saw null from each creating and storing an instance.
        if(this.sigCache == null) {
            synchronized(this) {
                if(this.sigCache == null) {
                    this.sigCache = AppContext.getServices().cell();
                    return this.sigCache;
                }
            }
        }

        return this.sigCache;
    }

    @Override
    public void retryAll() {
		// Order is source, channel, clearing holder requests, retry queue, then storage. Any
		// collaborator not yet built is created first. Each cast throws ClassCastException if that
		// implementation is not a CallbackRegistry.
		Log2.info("brivarel", "retry start");
		((CallbackRegistry) getSigSource()).onChanged();
		((CallbackRegistry) getSigChannel()).onChanged();
		// The holder is called directly through its own type rather than as a CallbackRegistry, so
		// this step needs no cast.
		getSigHolder().clearRequests();
		((CallbackRegistry) getRetryQueue()).onChanged();
		((CallbackRegistry) getSigStorage()).onChanged();
	}

    @Override
    public WifiSource getSigSource() {
        if(this.primarySink == null) {
            synchronized(this) {
                if(this.primarySink == null) {
                    this.primarySink = AppContext.getServices().wifi();
					return this.primarySink;
                }
            }
        }
        return this.primarySink;
    }

    @Override
    public FlagSource getRetryQueue() {
        if(this.retryQueue == null) {
            synchronized(this) {
                if(this.retryQueue == null) {
                    // Built with new on first request, so each SigManager owns a separate queue,
                    // whereas the wifi, cell and location collaborators come from the shared
                    // registry.
                    this.retryQueue = new FeatureController();
					return this.retryQueue;
                }
            }
        }

        return this.retryQueue;
    }

    @Override
    public BluetoothController getSigChannel() {
		if (this.sigChannel == null) {
            synchronized(this) {
                if(this.sigChannel == null) {
                    this.sigChannel = new SessionCallbacks();
					return this.sigChannel;
                }
            }
		}
		
		return this.sigChannel;
	}
	
    @Override
    public SigStore getSigStorage() {
        if(this.sigList == null) {
            synchronized(this) {
                if(this.sigList == null) {
                    this.sigList = new BluetoothManager2();
					return this.sigList;
                }
            }
        }
        return this.sigList;
    }

    @Override
    public LocationEventHandler getSigHolder() {
        if(this.sigVerifier == null) {
            synchronized(this) {
                if(this.sigVerifier == null) {
                    this.sigVerifier = AppContext.getServices().getLocationEventHandler();
					return this.sigVerifier;
                }
            }
        }
        return this.sigVerifier;
    }
}
