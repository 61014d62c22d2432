/*
 * Holds car brands as a total count plus a list of ListBean entries, each with a logo URL, a logo
 * id and the brand_chn and brand_eng name strings.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class CarBrand {

    /**
     * total is not derived from list, so it may differ from list.size(), and nothing here keeps
     * the two in step.
     */
    private int total;
    /**
     * list is null until set and is stored by reference.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String logo_url;
        private String logo_id;
        private String brand_chn;
        private String brand_eng;

        public String getLogo_url() {
            return logo_url;
        }

        public String getLogo_id() {
            return logo_id;
        }

        public String getBrand_chn() {
            return brand_chn;
        }

        public String getBrand_eng() {
            return brand_eng;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public void setLogo_id(String logo_id) {
            this.logo_id = logo_id;
        }

        public void setBrand_chn(String brand_chn) {
            this.brand_chn = brand_chn;
        }

        public void setBrand_eng(String brand_eng) {
            this.brand_eng = brand_eng;
        }
    }
}
