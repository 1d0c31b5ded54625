/*
 * Read-only holder for an update's title and download address; nothing here sets them.
 */
package com.lorrivo.webBrowser.entity;

public class UpdateInfoEntity {
    private String title;
    private String downloadUrl;

    public String getTitle() {
        return title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
