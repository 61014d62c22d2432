package com.dalberix.smartcar.network.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

public class WebSocketHandlerTest {

    @Test
    public void lateCloseOfOldSocketLeavesNewConnectionOpen() throws Exception {
        MockWebServer server = new MockWebServer();
        AtomicReference<WebSocket> firstPeer = new AtomicReference<>();
        CountDownLatch closeReceived = new CountDownLatch(1);
        // The server holds back its reply to the first socket's close until the second is open.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                firstPeer.set(webSocket);
                closeReceived.countDown();
            }
        }));
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        }));
        server.start();
        Semaphore opened = new Semaphore(0);
        CountDownLatch closed = new CountDownLatch(1);
        WebSocketHandler handler = WebSocketHandler.getInstance(server.url("/").toString());
        handler.setSocketIOCallBack(new WebSocketCallBack() {
            public void onOpen() { opened.release(); }
            public void onMessage(String str) { }
            public void onClose() { closed.countDown(); }
            public void onConnectError(Throwable t) { }
        });

        handler.connect();
        assertTrue(opened.tryAcquire(5, TimeUnit.SECONDS));
        handler.close();
        handler.connect();
        assertTrue(opened.tryAcquire(5, TimeUnit.SECONDS));
        assertTrue(closeReceived.await(5, TimeUnit.SECONDS));
        firstPeer.get().close(1000, null);
        closed.await(2, TimeUnit.SECONDS);

        assertEquals(ConnectStatus.Open, handler.getStatus());
        assertTrue(handler.send("ping"));
        handler.close();
        server.shutdown();
    }
}
