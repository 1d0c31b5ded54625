/*
 * Room database that holds only the bookmark table, at schema version 1 with no exported schema;
 * bookmarkDao gives its DAO.
 */
package com.lorrivo.webBrowser.repository.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.lorrivo.webBrowser.entity.BookmarkEntity;

@Database(entities = {BookmarkEntity.class}, version = 1, exportSchema = false)
public abstract class BookmarkDatabase extends RoomDatabase {
    public abstract BookmarkDao bookmarkDao();
}
