/*
 * A Serializable holder for a download's URL, MIME type, length and file name.
 */
package com.lorrivo.webBrowser.entity;

import java.io.Serializable;

public class DownloadInfoEntity implements Serializable {
    public String download_url;
    public String download_mimeType;
    public Long download_length;
    public String download_name;
}
