/*
 * Read-only holder for one partner's title, link and image address; its fields are filled only
 * when a response is parsed into it.
 */
package com.lorrivo.webBrowser.entity;

public class PartnerEntity {
    private String title;
    private String url;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
