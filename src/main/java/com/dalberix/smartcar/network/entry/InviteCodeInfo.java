/*
 * Holds one invite record: id, the invite code, an invite_accept value, start, end and expire
 * times, a remark, an auth value and a mobile value, each with a getter and setter. Every field
 * except mobile is a String, so the times and auth stay text and are never parsed or compared
 * here.
 */
package com.dalberix.smartcar.network.entry;

public class InviteCodeInfo {

    private String id;
    private String invite_code;
    private String invite_accept;
    private String start_time;
    private String end_time;
    /**
     * start_time, end_time and expire_time are independent strings, and no code here checks that
     * start comes before end or relates either one to the expiry.
     */
    private String expire_time;
    private String remark;
    private String auth;
    /**
     * mobile is typed Object, so its runtime type is whatever was stored, and callers must check
     * it before casting it to String or a number.
     */
    private Object mobile;


    public String getAuth() {
        return auth;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getId() {
        return id;
    }

    public String getInvite_accept() {
        return invite_accept;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public Object getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvite_accept(String invite_accept) {
        this.invite_accept = invite_accept;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
