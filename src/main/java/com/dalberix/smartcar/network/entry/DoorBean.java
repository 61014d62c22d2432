/*
 * Holds six int states, hood, lf, lr, rf, rr and trunk, with a getter and setter each, implements
 * Serializable, and has a toString that prints the states.
 */
package com.dalberix.smartcar.network.entry;

import app.strings.StringDecoder;

import java.io.Serializable;

public class DoorBean implements Serializable {
    /**
     * The value codes are not defined here, and each field reads 0 until set, so an unset state
     * looks the same as a stored 0.
     */
    private int hood;
    private int lf;
    private int lr;
    private int rf;
    private int rr;
    private int trunk;

    public int getHood() {
        return hood;
    }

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

    public int getTrunk() {
        return trunk;
    }

    public void setHood(int hood) {
        this.hood = hood;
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

    public void setTrunk(int trunk) {
        this.trunk = trunk;
    }

    @Override
    public String toString() {
        // Prints in the order lf, lr, rf, rr, hood, trunk, which differs from the declaration
        // order; each value follows a decoded label, and the text ends with a closing brace.
        return StringDecoder.decode("", "") + lf +
                StringDecoder.decode("", "") + lr +
                StringDecoder.decode("", "") + rf +
                StringDecoder.decode("", "") + rr +
                StringDecoder.decode("", "") + hood +
                StringDecoder.decode("", "") + trunk +
                "}";
    }
}
