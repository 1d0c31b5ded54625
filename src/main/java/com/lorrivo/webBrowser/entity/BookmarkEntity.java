/*
 * Room entity for rows of tb_bookmark; needDelete is marked @Ignore, so it is never stored and
 * lives only on the object.
 */
package com.lorrivo.webBrowser.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "tb_bookmark")
public class BookmarkEntity{
    /**
     * Stays at its initial value until BookmarkRepository writes back the key returned by the
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public String url;
    public long time;
    @Ignore
    public boolean needDelete;
}
