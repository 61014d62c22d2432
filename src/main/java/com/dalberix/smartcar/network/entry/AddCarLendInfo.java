/*
 * Mutable holder for one lend record of a car, with identifiers, a remark, a mobile string, start
 * and end time strings, and two permission lists in different shapes. Nested AuthListInfo carries
 * a single key and name. NewAuthListInfo carries a key and name plus a list of string values.
 * Setters store references as given, so lists passed in stay shared with the caller.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class AddCarLendInfo {

    private String userid;
    private String carno;
    /**
     * carid and lendid are ints, so an unset value reads back as 0 rather than null, unlike the
     * String ids beside them.
     */
    private int carid;
    private String remark;
    private String lend_mobile;
    /**
     * Times are kept as raw strings, and nothing here parses them or checks that the end comes
     * after the start.
     */
    private String start_time;
    private String end_time;
    private int lendid;
    /**
     * Both lists start null and stay null until set, so code that iterates them needs a null
     * check.
     */
    private List<AuthListInfo> auth_list;
    private List<NewAuthListInfo> new_auth_list;

    public String getUserid() {
        return userid;
    }

    public String getCarno() {
        return carno;
    }

    public int getCarid() {
        return carid;
    }

    public String getRemark() {
        return remark;
    }

    public String getLend_mobile() {
        return lend_mobile;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getLendid() {
        return lendid;
    }

    public List<AuthListInfo> getAuth_list() {
        return auth_list;
    }

    public List<NewAuthListInfo> getNew_auth_list() {
        return new_auth_list;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLend_mobile(String lend_mobile) {
        this.lend_mobile = lend_mobile;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLendid(int lendid) {
        this.lendid = lendid;
    }

    public void setAuth_list(List<AuthListInfo> auth_list) {
        this.auth_list = auth_list;
    }

    public void setNew_auth_list(List<NewAuthListInfo> new_auth_list) {
        this.new_auth_list = new_auth_list;
    }

    public static class AuthListInfo {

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

    /**
     * Unlike AuthListInfo, each entry here ties one key to several string values through value.
     */
    public static class NewAuthListInfo {

        private String name;
        private String key;
        private List<String> value;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        public List<String> getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }
}
