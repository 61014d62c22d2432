package com.dalberix.smartcar.network.entry;

/**
 * The link of a lend invitation, shared with the borrower.
 */
public class InviteUrlInfo {

    private String url_link;

    public String getUrl_link() {
        return url_link;
    }
}
