/*
 * Six int values, one per opening named in the field comments, each with a getter and setter and
 * no range check, all 0 until set. Implementing Serializable lets it travel inside Java-serialized
 * objects, and WsCarStatus.StatusBean holds one as its window field.
 */
package com.dalberix.smartcar.network.entry;

import app.strings.StringDecoder;

import java.io.Serializable;

/**
 * 记录车窗状态的数据
 */
public class WindowBean implements Serializable{
    private int lf;//左前
    private int lr;//左后
    private int rf;//右前
    private int rr;//右后
    private int sr;//天窗
    private int srs;//天窗纱帘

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

    public int getSr() {
        return sr;
    }

    public int getSrs() {
        return srs;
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

    public void setSr(int sr) {
        this.sr = sr;
    }

    public void setSrs(int srs) {
        this.srs = srs;
    }

    /**
     * Builds the text by placing the output of a StringDecoder.decode call before each value, in
     * field order lf, lr, rf, rr, sr, srs, then closes with a brace.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + lf + StringDecoder.decode("", "") + lr
                + StringDecoder.decode("", "") + rf + StringDecoder.decode("", "") + rr
                + StringDecoder.decode("", "") + sr + StringDecoder.decode("", "") + srs + "}";
    }
}
