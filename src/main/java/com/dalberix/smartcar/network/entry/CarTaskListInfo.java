/*
 * Holds one scheduled car task: hour and minute values, a status code, a task-minute string, and
 * the weekdays kept both as a string and as a list of integers, with a getter and setter for each
 * field. It implements Serializable, and a Gson annotation maps the JSON key start_id onto the
 * startId field.
 */
package com.dalberix.smartcar.network.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CarTaskListInfo implements Serializable {

    private int hours;
    private int minutes;
    private int status;
    private String taskMinute;
    /**
     * weekdays and weekdaysList are stored separately, and nothing here keeps one in step with the
     * other, so a caller that sets one must also set the other if both will be read.
     */
    private String weekdays;
    private ArrayList<Integer> weekdaysList;

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getStartId() {
        return startId;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskMinute() {
        return taskMinute;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public ArrayList<Integer> getWeekdaysList() {
        return weekdaysList;
    }

    /**
     * Gson reads and writes this field under the key start_id, while the unannotated fields use
     * their own names as keys.
     */
    @SerializedName("start_id")
    private int startId;

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskMinute(String taskMinute) {
        this.taskMinute = taskMinute;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public void setWeekdaysList(ArrayList<Integer> weekdaysList) {
        this.weekdaysList = weekdaysList;
    }
}
