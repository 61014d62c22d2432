/*
 * Holds a user record as plain data: UserInfo keeps user-level values and points to one
 * CarInfoBean and one UserconfigBean, and CarInfoBean in turn points to device, borrowing and
 * permit objects and to four ctrl/state config objects. Every class here is only fields with a
 * getter and a setter each, so values move only by being set and read back; nothing is checked,
 * copied or derived. Object and list fields stay null until set, while int, long and boolean
 * fields start at 0 or false, so callers must null-check each nested level before going deeper.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class UserInfo {
    /**
     * The only car object held directly by the user; it stays null until setCarInfo is called or a
     * mapper fills it, so getCarInfo() must be null-checked before reaching DevInfo or the config
     * beans.
     */
    private CarInfoBean carInfo;
    /**
     * Stored apart from CarInfoBean.carid; nothing in this class keeps the two in step, so setting
     * one leaves the other unchanged.
     */
    private String carid;
    /**
     * Kept as an int rather than a boolean, so it reads 0 when never set; no other values are
     * given a meaning in this class.
     */
    private int haspassword;
    private String mobile;
    /**
     * Unlike the other fields this one is public, so it can be read or replaced directly as well
     * as through getToken and setToken; both routes touch the same field.
     */
    public String token;
    /**
     * user_role is a String while CarInfoBean.car_role is an int, so the two cannot be compared
     * without a conversion done by the caller.
     */
    private String user_role;
    private UserconfigBean userconfig;
    private String userid;
    /**
     * Like haspassword, an int whose unset value is 0.
     */
    private int bind_dev;

    public int getBind_dev() {
        return bind_dev;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public String getCarid() {
        return carid;
    }

    public int getHaspassword() {
        return haspassword;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getUser_role() {
        return user_role;
    }

    public UserconfigBean getUserconfig() {
        return userconfig;
    }

    public String getUserid() {
        return userid;
    }

    public void setBind_dev(int bind_dev) {
        this.bind_dev = bind_dev;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public void setHaspassword(int haspassword) {
        this.haspassword = haspassword;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public void setUserconfig(UserconfigBean userconfig) {
        this.userconfig = userconfig;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Static nested class, so it can be created without a UserInfo instance; it gathers the car's
     * identity, owner and image strings with references to the nested beans, any of which may be
     * null.
     */
    public static class CarInfoBean {
        /**
         * BorrowInfo, DevInfo and PermitInfo start with a capital letter; their setters can drop
         * this. because each parameter name differs from its field only in case. If these classes
         * are filled by name-matching reflection, as Gson does for fields without annotations,
         * renaming any field changes which key it reads.
         */
        private BorrowInfoBean BorrowInfo;
        private String car_img;
        private int car_role;
        private String carid;
        private String carno;
        private ConditionerconfigBean conditionerconfig;
        private DevInfoBean DevInfo;
        private String e_contact;
        private String engineno;
        private String images_url;
        private String logo_id;
        private String logo_url;
        /**
         * BorrowInfoBean has its own ownerid; the two values are stored independently and never
         * compared here.
         */
        private String ownerid;
        private PermitInfoBean PermitInfo;
        private SeatconfigBean seatconfig;
        private TcconfigBean tcconfig;
        private String vin;
        private WinconfigBean winconfig;
        /**
         * Defaults to false, and within this file only setCurCar changes it.
         */
        private boolean isCurCar;//用来标记当前车辆

        public BorrowInfoBean getBorrowInfo() {
            return BorrowInfo;
        }

        public String getCar_img() {
            return car_img;
        }

        public int getCar_role() {
            return car_role;
        }

        public String getCarid() {
            return carid;
        }

        public String getCarno() {
            return carno;
        }

        public ConditionerconfigBean getConditionerconfig() {
            return conditionerconfig;
        }

        public DevInfoBean getDevInfo() {
            return DevInfo;
        }

        public String getE_contact() {
            return e_contact;
        }

        public String getEngineno() {
            return engineno;
        }

        public String getImages_url() {
            return images_url;
        }

        public String getLogo_id() {
            return logo_id;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public PermitInfoBean getPermitInfo() {
            return PermitInfo;
        }

        public SeatconfigBean getSeatconfig() {
            return seatconfig;
        }

        public TcconfigBean getTcconfig() {
            return tcconfig;
        }

        public String getVin() {
            return vin;
        }

        public WinconfigBean getWinconfig() {
            return winconfig;
        }

        /**
         * Tools that derive property names from accessors see isCurCar() and setCurCar() as a
         * property named curCar, while a field-name mapper sees the field as isCurCar.
         */
        public boolean isCurCar() {
            return isCurCar;
        }

        public void setBorrowInfo(BorrowInfoBean borrowInfo) {
            BorrowInfo = borrowInfo;
        }

        public void setCar_img(String car_img) {
            this.car_img = car_img;
        }

        public void setCar_role(int car_role) {
            this.car_role = car_role;
        }

        public void setCarid(String carid) {
            this.carid = carid;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public void setConditionerconfig(ConditionerconfigBean conditionerconfig) {
            this.conditionerconfig = conditionerconfig;
        }

        public void setCurCar(boolean curCar) {
            isCurCar = curCar;
        }

        public void setDevInfo(DevInfoBean devInfo) {
            DevInfo = devInfo;
        }

        public void setE_contact(String e_contact) {
            this.e_contact = e_contact;
        }

        public void setEngineno(String engineno) {
            this.engineno = engineno;
        }

        public void setImages_url(String images_url) {
            this.images_url = images_url;
        }

        public void setLogo_id(String logo_id) {
            this.logo_id = logo_id;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public void setPermitInfo(PermitInfoBean permitInfo) {
            PermitInfo = permitInfo;
        }

        public void setSeatconfig(SeatconfigBean seatconfig) {
            this.seatconfig = seatconfig;
        }

        public void setTcconfig(TcconfigBean tcconfig) {
            this.tcconfig = tcconfig;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setWinconfig(WinconfigBean winconfig) {
            this.winconfig = winconfig;
        }

        /**
         * Declared without static, unlike every sibling bean, so each instance belongs to an
         * enclosing CarInfoBean and must be built with carInfo.new PermitInfoBean() rather than
         * new PermitInfoBean(); location is also public, so it can be changed without the setter.
         */
        public class PermitInfoBean {
            public int location;

            public int getLocation() {
                return location;
            }

            public void setLocation(int location) {
                this.location = location;
            }
        }

        /**
         * Device record held by a CarInfoBean: mostly strings plus the nested bt_code and
         * peps_config objects. expired_days is an int and service_time a long, both 0 when unset,
         * and this class fixes no unit or starting point for either.
         */
        public static class DevInfoBean {
            private String ble_ver;
            private BtCodeBean bt_code;//蓝牙验证信息
            private String ccid;
            private String dev_name;
            private String devid;
            private int expired_days;
            private PepsConfigBean peps_config;
            private String peps_ver;
            private long service_time;
            private String type;

            public String getBle_ver() {
                return ble_ver;
            }

            public BtCodeBean getBt_code() {
                return bt_code;
            }

            public String getCcid() {
                return ccid;
            }

            public String getDev_name() {
                return dev_name;
            }

            public String getDevid() {
                return devid;
            }

            public int getExpired_days() {
                return expired_days;
            }

            public PepsConfigBean getPeps_config() {
                return peps_config;
            }

            public String getPeps_ver() {
                return peps_ver;
            }

            public long getService_time() {
                return service_time;
            }

            public String getType() {
                return type;
            }

            public void setBle_ver(String ble_ver) {
                this.ble_ver = ble_ver;
            }

            public void setBt_code(BtCodeBean bt_code) {
                this.bt_code = bt_code;
            }

            public void setCcid(String ccid) {
                this.ccid = ccid;
            }

            public void setDev_name(String dev_name) {
                this.dev_name = dev_name;
            }

            public void setDevid(String devid) {
                this.devid = devid;
            }

            public void setExpired_days(int expired_days) {
                this.expired_days = expired_days;
            }

            public void setPeps_config(PepsConfigBean peps_config) {
                this.peps_config = peps_config;
            }

            public void setPeps_ver(String peps_ver) {
                this.peps_ver = peps_ver;
            }

            public void setService_time(long service_time) {
                this.service_time = service_time;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Holds bt_addr, key and option as opaque strings; no format or length is checked on
             * set, and the getters return exactly what was stored.
             */
            public static class BtCodeBean {
                private String bt_addr;
                private String key;
                private String option;

                public String getBt_addr() {
                    return bt_addr;
                }

                public String getKey() {
                    return key;
                }

                public String getOption() {
                    return option;
                }

                public void setBt_addr(String bt_addr) {
                    this.bt_addr = bt_addr;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setOption(String option) {
                    this.option = option;
                }
            }

            /**
             * auth and auth_status are separate ints, both 0 when absent; the class does not tie
             * one to the other.
             */
            public static class PepsConfigBean {
                private int auth;
                private int auth_status;
                private String ver;

                public int getAuth() {
                    return auth;
                }

                public int getAuth_status() {
                    return auth_status;
                }

                public String getVer() {
                    return ver;
                }

                public void setAuth(int auth) {
                    this.auth = auth;
                }

                public void setAuth_status(int auth_status) {
                    this.auth_status = auth_status;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }
            }
        }

        /**
         * Holds two permission lists side by side: auth_list of key/name pairs and new_auth_list,
         * whose entries also carry a list of values. start_time and end_time stay strings and are
         * never parsed here, so any ordering or comparison of them is left to callers.
         */
        public static class BorrowInfoBean {
            private List<AuthListBean> auth_list;
            private String end_time;
            private String lendid;
            private List<NewAuthListBean> new_auth_list;
            private String owner_phone;
            private String ownerid;
            private String start_time;

            /**
             * Returns the stored list itself rather than a copy, so a change a caller makes to it
             * shows up in this object; it is null until set.
             */
            public List<AuthListBean> getAuth_list() {
                return auth_list;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getLendid() {
                return lendid;
            }

            public List<NewAuthListBean> getNew_auth_list() {
                return new_auth_list;
            }

            public String getOwner_phone() {
                return owner_phone;
            }

            public String getOwnerid() {
                return ownerid;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setAuth_list(List<AuthListBean> auth_list) {
                this.auth_list = auth_list;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setLendid(String lendid) {
                this.lendid = lendid;
            }

            public void setNew_auth_list(List<NewAuthListBean> new_auth_list) {
                this.new_auth_list = new_auth_list;
            }

            public void setOwner_phone(String owner_phone) {
                this.owner_phone = owner_phone;
            }

            public void setOwnerid(String ownerid) {
                this.ownerid = ownerid;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            /**
             * Same key and name as AuthListBean plus value, a list of strings that may be null or
             * empty whatever key holds.
             */
            public static class NewAuthListBean {
                private String key;
                private String name;
                private List<String> value;

                public String getKey() {
                    return key;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Returns the stored reference, so edits through it change this entry.
                 */
                public List<String> getValue() {
                    return value;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setValue(List<String> value) {
                    this.value = value;
                }
            }

            public static class AuthListBean {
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

        /**
         * TcconfigBean, WinconfigBean, SeatconfigBean and ConditionerconfigBean share the same
         * ctrl/state int pair but are separate types, so one cannot be passed where another is
         * expected; a change to the shape of one has to be repeated in the others to keep them
         * alike.
         */
        public static class TcconfigBean {
            private int ctrl;
            private int state;

            public int getCtrl() {
                return ctrl;
            }

            public int getState() {
                return state;
            }

            public void setCtrl(int ctrl) {
                this.ctrl = ctrl;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        public static class WinconfigBean {
            private int ctrl;
            private int state;

            public int getCtrl() {
                return ctrl;
            }

            public int getState() {
                return state;
            }

            public void setCtrl(int ctrl) {
                this.ctrl = ctrl;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        public static class SeatconfigBean {
            private int ctrl;
            private int state;

            public int getCtrl() {
                return ctrl;
            }

            public int getState() {
                return state;
            }

            public void setCtrl(int ctrl) {
                this.ctrl = ctrl;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        public static class ConditionerconfigBean {
            private int ctrl;
            private int state;

            public int getCtrl() {
                return ctrl;
            }

            public int getState() {
                return state;
            }

            public void setCtrl(int ctrl) {
                this.ctrl = ctrl;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }

    /**
     * Per-user settings, all kept as strings, gesture_state included, so any on/off or numeric
     * reading of them is done by callers; every field is null until set.
     */
    public static class UserconfigBean {
        private String ac_setting;
        private String gesture_passwd;
        private String gesture_state;
        private String trunk_setting;
        private String windows_setting;

        public String getAc_setting() {
            return ac_setting;
        }

        public String getGesture_passwd() {
            return gesture_passwd;
        }

        public String getGesture_state() {
            return gesture_state;
        }

        public String getTrunk_setting() {
            return trunk_setting;
        }

        public String getWindows_setting() {
            return windows_setting;
        }

        public void setAc_setting(String ac_setting) {
            this.ac_setting = ac_setting;
        }

        public void setGesture_passwd(String gesture_passwd) {
            this.gesture_passwd = gesture_passwd;
        }

        public void setGesture_state(String gesture_state) {
            this.gesture_state = gesture_state;
        }

        public void setTrunk_setting(String trunk_setting) {
            this.trunk_setting = trunk_setting;
        }

        public void setWindows_setting(String windows_setting) {
            this.windows_setting = windows_setting;
        }
    }
}
