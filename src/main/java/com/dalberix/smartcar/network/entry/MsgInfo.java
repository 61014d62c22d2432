package com.dalberix.smartcar.network.entry;

import java.io.Serializable;

/**
 * One notice, or (inside MsgTypeInfo) the unread count of a notice category.
 * msgType and total are also set by the list screen; Serializable for MsgDetailActivity's Intent.
 */
public class MsgInfo implements Serializable {

    private int id;
    private int msgType;
    private int total;
    private int status;
    private String time;
    private String message;

    public int getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
