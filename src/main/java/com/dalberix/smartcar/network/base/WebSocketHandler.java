package com.dalberix.smartcar.network.base;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * websocket连接: one connection to the car server's socket address on OkHttp, with its state, and the
 * app's callback for open, message, close and failure.
 */
public class WebSocketHandler extends WebSocketListener {
    private static WebSocketHandler instance;
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private WebSocket webSocket;
    private WebSocketCallBack callBack;
    private ConnectStatus status = ConnectStatus.Closed;

    private WebSocketHandler(String url) {
        this.url = url;
    }

    public static synchronized WebSocketHandler getInstance(String url) {
        if (instance == null || !instance.url.equals(url)) {
            instance = new WebSocketHandler(url);
        }
        return instance;
    }

    public ConnectStatus getStatus() {
        return status;
    }

    public void setSocketIOCallBack(WebSocketCallBack callBack) {
        this.callBack = callBack;
    }

    public synchronized void connect() {
        if (status == ConnectStatus.Open || status == ConnectStatus.Connecting) {
            return;
        }
        status = ConnectStatus.Connecting;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), this);
    }

    public synchronized void reConnect() {
        if (status == ConnectStatus.Closed || status == ConnectStatus.Canceled) {
            connect();
        }
    }

    public boolean send(String text) {
        return webSocket != null && status == ConnectStatus.Open && webSocket.send(text);
    }

    public synchronized void close() {
        if (webSocket != null) {
            status = ConnectStatus.Closing;
            webSocket.close(1000, null);
        }
    }

    @Override
    public void onOpen(WebSocket socket, Response response) {
        status = ConnectStatus.Open;
        if (callBack != null) {
            callBack.onOpen();
        }
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        if (callBack != null) {
            callBack.onMessage(text);
        }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        socket.close(code, null);
    }

    @Override
    public void onClosed(WebSocket socket, int code, String reason) {
        synchronized (this) {
            if (socket != webSocket) {
                return;
            }
            status = ConnectStatus.Closed;
        }
        if (callBack != null) {
            callBack.onClose();
        }
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
        synchronized (this) {
            if (socket != webSocket) {
                return;
            }
            status = ConnectStatus.Canceled;
        }
        if (callBack != null) {
            callBack.onConnectError(t);
        }
    }
}
