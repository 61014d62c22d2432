package com.dalberix.smartcar.network.base;

/**
 * websocket连接状态
 */
public enum ConnectStatus {
    Connecting,
    Open,
    Closing,
    Closed,
    Canceled
}
