/*
 * Serializable holder for a category listing: a total count plus a list of Item entries, each with
 * ids, a name, an image URL and app fields. Item is a non-static inner class, so each instance is
 * tied to an enclosing CarCategoryBean, and Java serialization of an Item also writes that
 * enclosing object. toString joins two decoded labels with the list and total.
 */
package com.dalberix.smartcar.network.entry;

import app.strings.StringDecoder;

import java.io.Serializable;
import java.util.List;

public class CarCategoryBean implements Serializable{

    private int total;
    private List<Item> list;

    public int getTotal() {
        return total;
    }

    public List<Item> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Because Item is an inner class, it can only be created through an existing CarCategoryBean
     * instance, as in bean.new Item().
     */
    public class Item implements Serializable{

        private int id;
        /**
         * sort_id is only stored, and nothing here sorts the list by it.
         */
        private int sort_id;
        private int category_id;
        private String name;
        private String images_url;
        private int parent_id;
        private int app_belong;
        private String app_relate;

        public int getId() {
            return id;
        }

        public int getSort_id() {
            return sort_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public String getImages_url() {
            return images_url;
        }

        public int getParent_id() {
            return parent_id;
        }

        public int getApp_belong() {
            return app_belong;
        }

        public String getApp_relate() {
            return app_relate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImages_url(String images_url) {
            this.images_url = images_url;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setApp_belong(int app_belong) {
            this.app_belong = app_belong;
        }

        public void setApp_relate(String app_relate) {
            this.app_relate = app_relate;
        }
    }

    @Override
    public String toString() {
        // The list part uses List.toString. Item has no toString of its own, so items print as
        // class name and hash, and a null list prints as null.
        return StringDecoder.decode("", "") + list
                + StringDecoder.decode("", "") + total + "}";
    }
}
