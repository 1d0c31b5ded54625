/*
 * Declares Room access to tb_history: read every visit newest first by webRequestTime, delete all
 * rows at once, and insert one visit, getting back its row id.
 */
package com.lorrivo.webBrowser.repository.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.lorrivo.webBrowser.entity.WebInfoEntity;

import java.util.List;

@Dao
public interface HistoryDao {
    @Query("SELECT * FROM tb_history ORDER BY webRequestTime DESC")
    List<WebInfoEntity> findAllHistory();

    @Query("DELETE FROM tb_history")
    void deleteAllHistory();

    @Insert
    long addOneHistory(WebInfoEntity history);
}
