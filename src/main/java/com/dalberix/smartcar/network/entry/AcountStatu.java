/*
 * Serializable holder pairing a phone string with an int commit value through plain accessors;
 * commit reads 0 until it is set.
 */
package com.dalberix.smartcar.network.entry;

import java.io.Serializable;

public class AcountStatu implements Serializable{

    private String phone;
    private int  commit;


    public int getCommit() {
        return commit;
    }

    public String getPhone() {
        return phone;
    }

    public void setCommit(int commit) {
        this.commit = commit;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
