/*
 * Groups three nested beans for one car. CarinfoBean holds the car's identity, owner and shop
 * fields. DevinfoBean holds device version, ids and time strings. LendinfoBean holds owner
 * contact, a time window and a key/name permission list. Each section stays null until its setter
 * runs, so code that reads any of them must handle null. The nested classes are static, so each
 * can be built and filled on its own without an enclosing CarInfoDetail.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class CarInfoDetail {
    /**
     * These three references are independent, so setting one never fills or clears the others.
     */
    private CarinfoBean carinfo;
    private DevinfoBean devinfo;
    private LendinfoBean lendinfo;

    /**
     * Getters return the held nested objects themselves, so changes made through them alter this
     * CarInfoDetail.
     */
    public CarinfoBean getCarinfo() {
        return carinfo;
    }

    public DevinfoBean getDevinfo() {
        return devinfo;
    }

    public LendinfoBean getLendinfo() {
        return lendinfo;
    }

    public void setCarinfo(CarinfoBean carinfo) {
        this.carinfo = carinfo;
    }

    public void setDevinfo(DevinfoBean devinfo) {
        this.devinfo = devinfo;
    }

    public void setLendinfo(LendinfoBean lendinfo) {
        this.lendinfo = lendinfo;
    }

    /**
     * Flat record of car fields, nearly all strings; only car_role and writevinbyuser are ints,
     * and both default to 0.
     */
    public static class CarinfoBean {

        private String brand;
        private String car_model;
        private String name;
        /**
         * vin, engineno, sn and code are kept exactly as given, with no format or length check.
         */
        private String vin;
        private String engineno;
        /**
         * logo_url and logo_id are separate fields, and setting one does not update the other.
         */
        private String logo_url;
        private String sn;
        private String code;
        private String e_contact;
        private String insure_no;
        /**
         * car_role has no constants defined here, and a value of 0 means either never set or set
         * to 0, which this class cannot tell apart.
         */
        private int car_role;
        /**
         * shop4s_id and store_name are two independent strings, and nothing keeps them consistent.
         */
        private String shop4s_id;
        private String store_name;
        /**
         * carid and ownerid are strings here, whereas AddCarLendInfo holds carid as an int, so
         * moving values between them needs parsing.
         */
        private String carid;
        private String ownerid;
        private String carno;
        private String logo_id;
        /**
         * writevinbyuser is an int rather than a boolean, and the class attaches no meaning to
         * particular values.
         */
        private int writevinbyuser;
        /**
         * safe_time, like every time field in this file, is a raw string that is never parsed or
         * compared.
         */
        private String safe_time;

        public String getBrand() {
            return brand;
        }

        public String getCar_model() {
            return car_model;
        }

        public String getName() {
            return name;
        }

        public String getVin() {
            return vin;
        }

        public String getEngineno() {
            return engineno;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getSn() {
            return sn;
        }

        public String getCode() {
            return code;
        }

        public String getE_contact() {
            return e_contact;
        }

        public String getInsure_no() {
            return insure_no;
        }

        public int getCar_role() {
            return car_role;
        }

        public String getShop4s_id() {
            return shop4s_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getCarid() {
            return carid;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public String getCarno() {
            return carno;
        }

        public String getLogo_id() {
            return logo_id;
        }

        public int getWritevinbyuser() {
            return writevinbyuser;
        }

        public String getSafe_time() {
            return safe_time;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setEngineno(String engineno) {
            this.engineno = engineno;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setE_contact(String e_contact) {
            this.e_contact = e_contact;
        }

        public void setInsure_no(String insure_no) {
            this.insure_no = insure_no;
        }

        public void setCar_role(int car_role) {
            this.car_role = car_role;
        }

        public void setShop4s_id(String shop4s_id) {
            this.shop4s_id = shop4s_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setCarid(String carid) {
            this.carid = carid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public void setLogo_id(String logo_id) {
            this.logo_id = logo_id;
        }

        public void setWritevinbyuser(int writevinbyuser) {
            this.writevinbyuser = writevinbyuser;
        }

        public void setSafe_time(String safe_time) {
            this.safe_time = safe_time;
        }
    }

    /**
     * Device data in which every field is a string, so an unset one reads back as null.
     */
    public static class DevinfoBean {

        private String ver;
        private String devid;
        private String dev_name;
        private String produce_time;
        /**
         * produce_time, active_time, service_time and first_bind_time are separate strings, and no
         * order between them is enforced.
         */
        private String active_time;
        private String dev_status;
        private String service_time;
        private String first_bind_time;
        private String ccid;

        public String getVer() {
            return ver;
        }

        public String getDevid() {
            return devid;
        }

        public String getDev_name() {
            return dev_name;
        }

        public String getProduce_time() {
            return produce_time;
        }

        public String getActive_time() {
            return active_time;
        }

        public String getDev_status() {
            return dev_status;
        }

        public String getService_time() {
            return service_time;
        }

        public String getFirst_bind_time() {
            return first_bind_time;
        }

        public String getCcid() {
            return ccid;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public void setDev_name(String dev_name) {
            this.dev_name = dev_name;
        }

        public void setProduce_time(String produce_time) {
            this.produce_time = produce_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }

        public void setFirst_bind_time(String first_bind_time) {
            this.first_bind_time = first_bind_time;
        }

        public void setCcid(String ccid) {
            this.ccid = ccid;
        }
    }

    /**
     * Lend section holding owner contact, ownerid, start and end strings, and a list of
     * AuthListBean entries that each hold a single name and key.
     */
    public static class LendinfoBean {

        /**
         * owner_phone and ownerid here are separate from ownerid in CarinfoBean, and nothing
         * copies one into the other.
         */
        private String owner_phone;
        private String ownerid;
        /**
         * start_time and end_time are not checked against each other, so an end before the start
         * is stored as is.
         */
        private String start_time;
        private String end_time;
        /**
         * auth_list is stored by reference, so later changes to the caller's list show through
         * getAuth_list().
         */
        private List<AuthListBean> auth_list;

        public String getOwner_phone() {
            return owner_phone;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public List<AuthListBean> getAuth_list() {
            return auth_list;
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

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setAuth_list(List<AuthListBean> auth_list) {
            this.auth_list = auth_list;
        }

        /**
         * Unlike NewAuthListInfo in AddCarLendInfo, each entry has only one name and key and no
         * value list.
         */
        public static class AuthListBean {

            private String name;
            private String key;

            public String getName() {
                return name;
            }

            public String getKey() {
                return key;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
