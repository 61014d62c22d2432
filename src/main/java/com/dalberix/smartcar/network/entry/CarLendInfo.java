/*
 * Serializable record of one car lend: ids, a nickname and mobile, a remark, start, end and expire
 * time strings, invite fields and two permission lists. auth_list holds nested OldAuthInfo
 * key/name pairs, while new_auth_list holds AuthInfo entries. Every field is a string or a list,
 * so any unset value reads back as null rather than a default number.
 */
package com.dalberix.smartcar.network.entry;

import java.io.Serializable;
import java.util.List;

public class CarLendInfo implements Serializable{

    /**
     * lendid and carid are strings here, while AddCarLendInfo stores both as ints, so moving
     * values between the two classes needs conversion.
     */
    private String lendid;
    private String userid;
    private String nickname;
    private String mobile;
    private String remark;
    private String start_time;
    private String end_time;
    /**
     * expire_time is a third time string kept apart from start_time and end_time, and none of them
     * is parsed or compared here.
     */
    private String expire_time;
    /**
     * Java serialization of this object writes the list elements too, so an element that is not
     * Serializable makes writing fail at runtime.
     */
    private List<OldAuthInfo> auth_list;
    private String suspend_userid;  // 挂起用户ID
    private String invite_code;     // 借车邀请码
    /**
     * invite_accept is a string rather than a boolean, so checks on it compare text, and it is
     * null when absent.
     */
    private String invite_accept;   // 出借方是否已同意借车
    private String carid;
    private List<AuthInfo> new_auth_list;
    private String carno;

    public String getLendid() {
        return lendid;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public List<OldAuthInfo> getAuth_list() {
        return auth_list;
    }

    public String getSuspend_userid() {
        return suspend_userid;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_accept() {
        return invite_accept;
    }

    public String getCarid() {
        return carid;
    }

    public List<AuthInfo> getNew_auth_list() {
        return new_auth_list;
    }

    public String getCarno() {
        return carno;
    }

    public void setLendid(String lendid) {
        this.lendid = lendid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setAuth_list(List<OldAuthInfo> auth_list) {
        this.auth_list = auth_list;
    }

    public void setSuspend_userid(String suspend_userid) {
        this.suspend_userid = suspend_userid;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvite_accept(String invite_accept) {
        this.invite_accept = invite_accept;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public void setNew_auth_list(List<AuthInfo> new_auth_list) {
        this.new_auth_list = new_auth_list;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    /**
     * A single key and name pair that implements Serializable, so a CarLendInfo holding these in
     * auth_list can be serialized.
     */
    public static class OldAuthInfo implements Serializable {

        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
