/*
 * Shares the registry's SigStore through one static instance that implements SigStore and forwards
 * each query and change to it. The store is fetched on the first forwarded call, by way of
 * getValue and createService, and is then kept in the inherited instance field.
 */
package app.service;

import app.device.AppContext;
import threading.LooperHandleApi;
import app.meltatix.api.ExpiringSigItem;
import app.meltatix.api.SigItem;
import app.meltatix.api.SigStore;
import java.util.List;

public class OverlayServiceHolder extends LazySingleton implements SigStore {


    public static final OverlayServiceHolder INSTANCE = new OverlayServiceHolder();

    public static OverlayServiceHolder getInstance() {
        return OverlayServiceHolder.INSTANCE;
    }

    @Override
    public Object createInstance() {
        return createService();
    }


    @Override
    public boolean isReady() {
        return ((SigStore) this.getValue()).isReady();
    }


    @Override
    public boolean isEmpty() {
        return ((SigStore) this.getValue()).isEmpty();
    }


    @Override
    public boolean isOpen() {
        return ((SigStore) this.getValue()).isOpen();
    }

    /**
     * Reached from createInstance only while the cached value is null. Calling it directly returns
     * whatever the registry gives now, without touching the cache.
     */
    public SigStore createService() {
        return AppContext.getServices().getSigStore();
    }


    @Override
    public List listSigs(int depth) {
        return ((SigStore) this.getValue()).listSigs(depth);
    }


    @Override
    public boolean remove(SigItem item) {
        return ((SigStore) this.getValue()).remove(item);
    }


    @Override
    public boolean removeExpired(ExpiringSigItem item) {
        return ((SigStore) this.getValue()).removeExpired(item);
    }


    /**
     * The item and handler pass through untouched, and the store's result is returned as is.
     */
    @Override
    public boolean tryAdd(SigItem item, LooperHandleApi handler) {
        return ((SigStore) this.getValue()).tryAdd(item, handler);
    }


    @Override
    public boolean tryUpdate(ExpiringSigItem item, LooperHandleApi handler) {
        return ((SigStore) this.getValue()).tryUpdate(item, handler);
    }
}
