/*
 * Holds the details of one selected car as a tree of plain beans: the car record with its four
 * state and ctrl config pairs, the paired device, the borrow grant, and an untyped theme value. No
 * class computes, checks or defaults anything. An absent reference field stays null and an absent
 * number stays 0 from the Java default. Callers reach nested data by chaining getters, for example
 * getCarinfo().getSeatconfig().getState(), and must null-check each step. Every nested type is
 * static, so each can be created on its own without an enclosing instance.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

/**
 * The four parts are stored independently, so any combination of them may be present or null.
 */
public class CarSelectInfo {

    private CarinfoBean carinfo;
    /**
     * Declared as Object, so it has no fixed shape; callers must check the runtime type before
     * casting it.
     */
    private Object themeinfo;
    /**
     * DevInfo and BorrowInfo begin with a capital letter, unlike the other fields. Any binding
     * that matches by field name is case-sensitive, so renaming these to camel case would change
     * which key fills them.
     */
    private DevInfoBean DevInfo;
    private BorrowInfoBean BorrowInfo;

    public BorrowInfoBean getBorrowInfo() {
        return BorrowInfo;
    }

    public void setBorrowInfo(BorrowInfoBean borrowInfo) {
        this.BorrowInfo = borrowInfo;
    }

    public CarinfoBean getCarinfo() {
        return carinfo;
    }

    public void setCarinfo(CarinfoBean carinfo) {
        this.carinfo = carinfo;
    }

    public Object getThemeinfo() {
        return themeinfo;
    }

    public void setThemeinfo(Object themeinfo) {
        this.themeinfo = themeinfo;
    }

    public DevInfoBean getDevInfo() {
        return DevInfo;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself and the
     * field would stay unchanged.
     */
    public void setDevInfo(DevInfoBean DevInfo) {
        this.DevInfo = DevInfo;
    }

    /**
     * Groups lendid, ownerid and owner_phone, a start and end time, and permissions in two list
     * shapes. All of them are stored exactly as given.
     */
    public static class BorrowInfoBean {

        private String lendid;
        /**
         * This ownerid is kept apart from CarinfoBean's ownerid; nothing here compares or syncs
         * the two.
         */
        private String ownerid;
        /**
         * Times are kept as raw strings and are not parsed or ordered, so an end_time earlier than
         * start_time is stored without complaint.
         */
        private String start_time;
        private String end_time;
        private String owner_phone;
        /**
         * A flat list of key and name pairs. It stays null when never set, which callers must tell
         * apart from an empty list.
         */
        private List<AuthListBean> auth_list;
        /**
         * Each entry in this list also carries a list of string values under its key.
         */
        private List<NewAuthListBean> new_auth_list;

        public String getLendid() {
            return lendid;
        }

        public void setLendid(String lendid) {
            this.lendid = lendid;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getOwner_phone() {
            return owner_phone;
        }

        public void setOwner_phone(String owner_phone) {
            this.owner_phone = owner_phone;
        }

        /**
         * Returns the stored reference, not a copy, so changes made through the returned list
         * alter this bean.
         */
        public List<AuthListBean> getAuth_list() {
            return auth_list;
        }

        public void setAuth_list(List<AuthListBean> auth_list) {
            this.auth_list = auth_list;
        }

        public List<NewAuthListBean> getNew_auth_list() {
            return new_auth_list;
        }

        public void setNew_auth_list(List<NewAuthListBean> new_auth_list) {
            this.new_auth_list = new_auth_list;
        }

        /**
         * One permission as a key and a name. equals is not overridden, so two entries with the
         * same key are distinct objects and both stay in the list.
         */
        public static class AuthListBean {

            private String key;
            private String name;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Has the same key and name as AuthListBean plus a value list, so one key can carry
         * several strings. The value list can be null or empty regardless of name and key.
         */
        public static class NewAuthListBean {

            private String name;
            private String key;
            private List<String> value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public List<String> getValue() {
                return value;
            }

            public void setValue(List<String> value) {
                this.value = value;
            }
        }
    }

    /**
     * Car record made of identity strings (carno, carid, engineno, vin), model and brand text, a
     * car_role number, image and logo strings, and four config beans.
     */
    public static class CarinfoBean {

        private String carno;
        private String carid;
        private String engineno;
        private String car_model;
        private String vin;
        private String brand;
        /**
         * The only numeric field in this bean. When it is missing it reads as 0, which callers
         * cannot tell apart from an explicit 0.
         */
        private int car_role;
        private String e_contact;
        private String ownerid;
        private String car_img;
        /**
         * The four config beans below share the same state and ctrl layout but no common type, so
         * code written for one must be repeated for each.
         */
        private SeatconfigBean seatconfig;
        private TcconfigBean tcconfig;
        private ConditionerconfigBean conditionerconfig;
        private WinconfigBean winconfig;
        private String logo_id;
        private String logo_url;
        /**
         * car_img, logo_url and images_url are plain strings; nothing here builds, joins or checks
         * them.
         */
        private String images_url;

        public String getCarno() {
            return carno;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public String getCarid() {
            return carid;
        }

        public void setCarid(String carid) {
            this.carid = carid;
        }

        public String getEngineno() {
            return engineno;
        }

        public void setEngineno(String engineno) {
            this.engineno = engineno;
        }

        public String getCar_model() {
            return car_model;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public int getCar_role() {
            return car_role;
        }

        public void setCar_role(int car_role) {
            this.car_role = car_role;
        }

        public String getE_contact() {
            return e_contact;
        }

        public void setE_contact(String e_contact) {
            this.e_contact = e_contact;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public String getCar_img() {
            return car_img;
        }

        public void setCar_img(String car_img) {
            this.car_img = car_img;
        }

        public SeatconfigBean getSeatconfig() {
            return seatconfig;
        }

        public void setSeatconfig(SeatconfigBean seatconfig) {
            this.seatconfig = seatconfig;
        }

        public TcconfigBean getTcconfig() {
            return tcconfig;
        }

        public void setTcconfig(TcconfigBean tcconfig) {
            this.tcconfig = tcconfig;
        }

        public ConditionerconfigBean getConditionerconfig() {
            return conditionerconfig;
        }

        public void setConditionerconfig(ConditionerconfigBean conditionerconfig) {
            this.conditionerconfig = conditionerconfig;
        }

        public WinconfigBean getWinconfig() {
            return winconfig;
        }

        public void setWinconfig(WinconfigBean winconfig) {
            this.winconfig = winconfig;
        }

        public String getLogo_id() {
            return logo_id;
        }

        public void setLogo_id(String logo_id) {
            this.logo_id = logo_id;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getImages_url() {
            return images_url;
        }

        public void setImages_url(String images_url) {
            this.images_url = images_url;
        }

        /**
         * state and ctrl are plain ints with no range check, and both are 0 when unset.
         */
        public static class SeatconfigBean {

            private int state;
            private int ctrl;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getCtrl() {
                return ctrl;
            }

            public void setCtrl(int ctrl) {
                this.ctrl = ctrl;
            }
        }

        /**
         * Same state and ctrl layout as SeatconfigBean, declared as its own type.
         */
        public static class TcconfigBean {

            private int state;
            private int ctrl;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getCtrl() {
                return ctrl;
            }

            public void setCtrl(int ctrl) {
                this.ctrl = ctrl;
            }
        }

        /**
         * Same state and ctrl layout as SeatconfigBean, declared as its own type.
         */
        public static class ConditionerconfigBean {

            private int state;
            private int ctrl;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getCtrl() {
                return ctrl;
            }

            public void setCtrl(int ctrl) {
                this.ctrl = ctrl;
            }
        }

        /**
         * Same state and ctrl layout as SeatconfigBean, declared as its own type.
         */
        public static class WinconfigBean {

            private int state;
            private int ctrl;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getCtrl() {
                return ctrl;
            }

            public void setCtrl(int ctrl) {
                this.ctrl = ctrl;
            }
        }
    }

    /**
     * Paired device: the string ids devid and ccid, dev_name and type, a nested key holder, a
     * service time, and an untyped peps_config.
     */
    public static class DevInfoBean {

        private String devid;
        private String ccid;
        private String dev_name;
        private String type;
        /**
         * The key sits inside its own bean, so reaching it needs a null check on bt_code first,
         * for example getBt_code() != null before getBt_code().getKey().
         */
        private BtCodeBean bt_code;
        /**
         * A long with no unit stated, and 0 when unset.
         */
        private long service_time;
        /**
         * Untyped like themeinfo, so callers must check its runtime type before use.
         */
        private Object peps_config;

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public String getCcid() {
            return ccid;
        }

        public void setCcid(String ccid) {
            this.ccid = ccid;
        }

        public String getDev_name() {
            return dev_name;
        }

        public void setDev_name(String dev_name) {
            this.dev_name = dev_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public BtCodeBean getBt_code() {
            return bt_code;
        }

        public void setBt_code(BtCodeBean bt_code) {
            this.bt_code = bt_code;
        }

        public long getService_time() {
            return service_time;
        }

        public void setService_time(long service_time) {
            this.service_time = service_time;
        }

        public Object getPeps_config() {
            return peps_config;
        }

        public void setPeps_config(Object peps_config) {
            this.peps_config = peps_config;
        }

        /**
         * Holds a single key string and nothing else.
         */
        public static class BtCodeBean {

            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
