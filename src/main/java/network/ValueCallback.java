/*
 * Single-method callback that hands one result to the caller as an untyped Object.
 */
package network;

/** 用于回调 */
public interface ValueCallback {
    void onValue(Object obj);
}
