/*
 * Holds one product record: identifiers and names, prices, stock and sales counts, int flags,
 * point-like values, timestamps, URLs, a default photo, a photo list, and loosely typed discount,
 * properties and promos values. Each field has a plain getter and setter. The nested
 * DefaultPhotoBean and PhotosBean declare the same four fields but are separate types.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class GoodsInfo {

    private int id;
    private int category;
    private int brand;
    /**
     * goods_sn, name and goods_name are independent; nothing here derives one from another, so a
     * caller must choose which to display.
     */
    private String goods_sn;
    private String name;
    private String goods_name;
    private String extension_code;
    private String goods_desc;
    private int goods_number;
    /**
     * is_shipping is an int, not a boolean, so callers compare it against numeric codes; it reads
     * 0 until set.
     */
    private int is_shipping;
    private int sales_count;
    private int shop;
    /**
     * market_price, price and current_price are Strings, so they must be parsed before arithmetic
     * or comparison; compared as strings, "9.00" sorts after "12.50" because '9' comes after '1'.
     */
    private String market_price;
    private String price;
    private String current_price;
    private int score;
    private int good_stock;
    /**
     * integral, score and exchange_score are independent ints that no method here relates to one
     * another.
     */
    private int integral;
    private int exchange_score;
    /**
     * is_exchange is the only boolean flag, and its getter follows the is-plus-field-name pattern,
     * which gives isIs_exchange rather than getIs_exchange.
     */
    private boolean is_exchange;
    /**
     * updated_at and created_at are ints, unlike the date strings in DiscoverInfo, so callers must
     * convert them, and they read 0 until set.
     */
    private int updated_at;
    private String share_url;
    private int comment_count;
    private String review_rate;
    /**
     * default_photo is separate from the photos list, so either one may be null or empty while the
     * other has data.
     */
    private DefaultPhotoBean default_photo;
    /**
     * discount is typed Object, so its runtime type is whatever was stored, and callers must test
     * it with instanceof before casting.
     */
    private Object discount;
    private String intro_url;
    /**
     * is_on_sale, is_alone_sale, is_real and is_liked are also int flags compared against numeric
     * codes rather than booleans.
     */
    private int is_on_sale;
    private int is_alone_sale;
    private int is_real;
    private int is_liked;
    private int created_at;
    private List<PhotosBean> photos;
    /**
     * Because properties and promos are List<?>, elements can only be read as Object, and only
     * null can be added through these references.
     */
    private List<?> properties;
    private List<?> promos;
    private String sku;

    public int getBrand() {
        return brand;
    }

    public int getCategory() {
        return category;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public DefaultPhotoBean getDefault_photo() {
        return default_photo;
    }

    public Object getDiscount() {
        return discount;
    }

    public int getExchange_score() {
        return exchange_score;
    }

    public String getExtension_code() {
        return extension_code;
    }

    public int getGood_stock() {
        return good_stock;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public String getIntro_url() {
        return intro_url;
    }

    public int getIs_alone_sale() {
        return is_alone_sale;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public int getIs_on_sale() {
        return is_on_sale;
    }

    public int getIs_real() {
        return is_real;
    }

    public int getIs_shipping() {
        return is_shipping;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getName() {
        return name;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getPrice() {
        return price;
    }

    public List<?> getPromos() {
        return promos;
    }

    public List<?> getProperties() {
        return properties;
    }

    public String getReview_rate() {
        return review_rate;
    }

    public int getSales_count() {
        return sales_count;
    }

    public int getScore() {
        return score;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getShop() {
        return shop;
    }

    public String getSku() {
        return sku;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public boolean isIs_exchange() {
        return is_exchange;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public void setDefault_photo(DefaultPhotoBean default_photo) {
        this.default_photo = default_photo;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public void setExchange_score(int exchange_score) {
        this.exchange_score = exchange_score;
    }

    public void setExtension_code(String extension_code) {
        this.extension_code = extension_code;
    }

    public void setGood_stock(int good_stock) {
        this.good_stock = good_stock;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIntro_url(String intro_url) {
        this.intro_url = intro_url;
    }

    public void setIs_alone_sale(int is_alone_sale) {
        this.is_alone_sale = is_alone_sale;
    }

    public void setIs_exchange(boolean is_exchange) {
        this.is_exchange = is_exchange;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public void setIs_on_sale(int is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public void setIs_shipping(int is_shipping) {
        this.is_shipping = is_shipping;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromos(List<?> promos) {
        this.promos = promos;
    }

    public void setProperties(List<?> properties) {
        this.properties = properties;
    }

    public void setReview_rate(String review_rate) {
        this.review_rate = review_rate;
    }

    public void setSales_count(int sales_count) {
        this.sales_count = sales_count;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShop(int shop) {
        this.shop = shop;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Holds the default image as large and thumb strings plus width and height typed Object, so
     * size values can be of any runtime type, or null, and need a type check before use.
     */
    public static class DefaultPhotoBean {

        private String large;
        private String thumb;
        /**
         * To read these as numbers, a caller checks for Number with instanceof and then calls a
         * method such as intValue.
         */
        private Object width;
        private Object height;

        public String getLarge() {
            return large;
        }

        public String getThumb() {
            return thumb;
        }

        public Object getWidth() {
            return width;
        }

        public Object getHeight() {
            return height;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setWidth(Object width) {
            this.width = width;
        }

        public void setHeight(Object height) {
            this.height = height;
        }
    }

    /**
     * Has the same four fields as DefaultPhotoBean and types the elements of photos; because the
     * two classes are distinct, converting between them means copying large, thumb, width and
     * height.
     */
    public static class PhotosBean {

        private String large;
        private String thumb;
        private Object width;
        private Object height;

        public String getLarge() {
            return large;
        }

        public String getThumb() {
            return thumb;
        }

        public Object getWidth() {
            return width;
        }

        public Object getHeight() {
            return height;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setWidth(Object width) {
            this.width = width;
        }

        public void setHeight(Object height) {
            this.height = height;
        }
    }
}
