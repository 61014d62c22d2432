/*
 * Callback contract for WebSocket connection open, message, close and error events.
 */
package com.dalberix.smartcar.network.base;

public interface WebSocketCallBack {

    void onOpen();

    void onMessage(String str);

    void onClose();

    void onConnectError(Throwable t);
}
