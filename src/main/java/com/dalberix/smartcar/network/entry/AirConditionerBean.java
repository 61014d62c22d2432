/*
 * Serializable snapshot of climate settings: left and right temperatures as strings plus seven int
 * settings, each with a getter and setter. No setter checks a value or updates another field, so
 * recycle_auto, recycle_out and recycle_in can all be set at once.
 */
package com.dalberix.smartcar.network.entry;

import java.io.Serializable;

public class AirConditionerBean implements Serializable {

    /**
     * Temperatures are strings, so their unit and format are whatever the source supplies, and
     * they are null until set.
     */
    private String left_temp;
    private String right_temp;
    /**
     * The int settings default to 0 when never set, so a 0 cannot be told apart from an absent
     * value.
     */
    private int win;
    private int ac;
    private int recycle_auto;
    private int recycle_out;
    private int recycle_in;
    private int auto;
    private int win_max;

    public String getLeft_temp() {
        return left_temp;
    }

    public String getRight_temp() {
        return right_temp;
    }

    public int getWin() {
        return win;
    }

    public int getAc() {
        return ac;
    }

    public int getRecycle_auto() {
        return recycle_auto;
    }

    public int getRecycle_out() {
        return recycle_out;
    }

    public int getRecycle_in() {
        return recycle_in;
    }

    public int getAuto() {
        return auto;
    }

    public int getWin_max() {
        return win_max;
    }

    public void setLeft_temp(String left_temp) {
        this.left_temp = left_temp;
    }

    public void setRight_temp(String right_temp) {
        this.right_temp = right_temp;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public void setRecycle_auto(int recycle_auto) {
        this.recycle_auto = recycle_auto;
    }

    public void setRecycle_out(int recycle_out) {
        this.recycle_out = recycle_out;
    }

    public void setRecycle_in(int recycle_in) {
        this.recycle_in = recycle_in;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public void setWin_max(int win_max) {
        this.win_max = win_max;
    }
}
