/*
 * Declares a store of signal items that supports adding, listing up to a capacity, removal,
 * expiry-aware updates and readiness checks.
 */
package app.meltatix.api;

import java.util.List;

import threading.LooperHandleApi;

public interface SigStore {
	boolean isOpen();
	boolean tryAdd(SigItem data, LooperHandleApi context);
	List listSigs(int capacity);
	boolean remove(SigItem element);
	boolean tryUpdate(ExpiringSigItem data, LooperHandleApi context);
	boolean removeExpired(ExpiringSigItem data);
	boolean isEmpty();
	boolean isReady();
}
