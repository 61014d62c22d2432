package com.dalberix.smartcar.network.entry;

/**
 * The current discount activity: its id, the page it links to and its picture.
 */
public class DiscountBean {

    private String id;
    private String link_url;
    private String image_url;

    public String getId() {
        return id;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
