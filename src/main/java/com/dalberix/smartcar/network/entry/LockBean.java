/*
 * Holds four int states named lf, lr, rf and rr with a getter and setter each, implements
 * Serializable, and has a toString that prints the states in that order, each after a decoded
 * label, ending with a closing brace.
 */
package com.dalberix.smartcar.network.entry;

import app.strings.StringDecoder;

import java.io.Serializable;

public class LockBean implements Serializable {
    /**
     * Each field reads 0 until set, so an unset state cannot be told apart from a stored 0.
     */
    private int lf;
    private int lr;
    private int rf;
    private int rr;

    public int getLf() {
        return lf;
    }

    public int getLr() {
        return lr;
    }

    public int getRf() {
        return rf;
    }

    public int getRr() {
        return rr;
    }

    public void setLf(int lf) {
        this.lf = lf;
    }

    public void setLr(int lr) {
        this.lr = lr;
    }

    public void setRf(int rf) {
        this.rf = rf;
    }

    public void setRr(int rr) {
        this.rr = rr;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + lf +
                StringDecoder.decode("", "") + lr +
                StringDecoder.decode("", "") + rf +
                StringDecoder.decode("", "") + rr +
                "}";
    }
}
