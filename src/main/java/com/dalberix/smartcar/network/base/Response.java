package com.dalberix.smartcar.network.base;

/**
 * The server's answer envelope that ResponseParser reads: a status (200 is success), a message and the data.
 */
public class Response<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
