package com.lorrivo.webBrowser.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "tb_history")
public class WebInfoEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String webTitle;
    public String webURL;
    /**
     * Boxed, so a row may hold no request time at all.
     */
    public Long webRequestTime;

    public String webLogo;
}
