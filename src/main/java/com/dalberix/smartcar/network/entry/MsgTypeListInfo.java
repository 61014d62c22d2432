package com.dalberix.smartcar.network.entry;

/**
 * One notice switch: its key, shown name and value (1 on, 0 off).
 */
public class MsgTypeListInfo {

    private String key;
    private String name;
    private int value;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
