/*
 * Room database that holds only the history table at schema version 1, separate from the bookmark
 * database; historyDao gives its DAO.
 */
package com.lorrivo.webBrowser.repository.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.lorrivo.webBrowser.entity.WebInfoEntity;

@Database(entities = {WebInfoEntity.class}, version = 1, exportSchema = false)
public abstract class HistoryDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
