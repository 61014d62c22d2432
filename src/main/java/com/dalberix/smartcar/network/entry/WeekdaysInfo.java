package com.dalberix.smartcar.network.entry;

/**
 * One repeat day of a car task, as stored in the task's weekdays JSON; the key is the day's number.
 */
public class WeekdaysInfo {

    private String key;

    public String getKey() {
        return key;
    }
}
