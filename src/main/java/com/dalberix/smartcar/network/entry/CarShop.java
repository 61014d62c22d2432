/*
 * Holds a paged list of shop entries together with a status code, and renders them as text.
 * CarShop wraps a Result, and Result wraps a total and a list of ListBean entries. Each toString
 * joins StringDecoder labels with field values, and Result's text takes in every entry's text
 * through the list. Result and ListBean are inner, not static, classes, so a ListBean can only be
 * created through a Result instance, and a Result only through a CarShop.
 */
package com.dalberix.smartcar.network.entry;

import app.strings.StringDecoder;

import java.util.List;

public class CarShop {

    /**
     * Public as well as exposed through getters, so callers can read or write it directly.
     */
    public Result result;
    public int status;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // String concatenation prints a null result as null instead of throwing, and the closing
        // brace is appended as a literal character.
        return StringDecoder.decode("", "") + result +
                StringDecoder.decode("", "") + status +
                '}';
    }

    public class Result {

        /**
         * Stored separately from the list and never checked against the list's size.
         */
        public int total;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // For standard List implementations, printing the list calls each element's toString,
            // so entries appear in ListBean's format. A null list prints as null.
            return StringDecoder.decode("", "") + total +
                    StringDecoder.decode("", "") + list +
                    '}';
        }

        public class ListBean {

            private String shop4s_id;
            private String name;
            private String phone;
            private String address;
            private String lat;
            private String lng;

            public String getShop4s_id() {
                return shop4s_id;
            }

            public void setShop4s_id(String shop4s_id) {
                this.shop4s_id = shop4s_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            @Override
            public String toString() {
                // Each string value is followed by a single quote character. lat and lng are
                // strings, so no number formatting applies to them.
                return StringDecoder.decode("", "") + shop4s_id + '\'' +
                        StringDecoder.decode("", "") + name + '\'' +
                        StringDecoder.decode("", "") + phone + '\'' +
                        StringDecoder.decode("", "") + address + '\'' +
                        StringDecoder.decode("", "") + lat + '\'' +
                        StringDecoder.decode("", "") + lng + '\'' +
                        '}';
            }
        }
    }
}
