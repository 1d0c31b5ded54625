/*
 * Declares Room access to the tb_bookmark table: insert one row and get back its row id, delete
 * one row matched by its primary key, and read every row in no set order.
 */
package com.lorrivo.webBrowser.repository.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.lorrivo.webBrowser.entity.BookmarkEntity;

import java.util.List;

@Dao
public interface BookmarkDao {
    @Insert
    long insertOneBookmark(BookmarkEntity bookmark);

    @Delete
    void deleteOneBookmark(BookmarkEntity bookmark);

    @Query("SELECT * FROM tb_bookmark")
    List<BookmarkEntity> findAllBookmark();
}
