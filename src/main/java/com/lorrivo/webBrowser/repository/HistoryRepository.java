/*
 * Unlike BookmarkRepository, every findAllHistory call reads the whole table on the IO pool and
 * then, on the main thread, swaps the rows into the memory list and passes that list to the
 * callback. Adds and delete-all change the list at once and queue the database write on the IO
 * pool.
 */
package com.lorrivo.webBrowser.repository;

import android.arch.persistence.room.Room;

import com.lorrivo.webBrowser.App;
import com.lorrivo.webBrowser.entity.WebInfoEntity;
import com.lorrivo.webBrowser.exe.Exe;
import com.lorrivo.webBrowser.repository.dao.HistoryDao;
import com.lorrivo.webBrowser.repository.dao.HistoryDatabase;

import java.util.ArrayList;
import java.util.List;

/*
历史记录仓库
 */
public class HistoryRepository {
    /**
     * The database file is named "tb_history", the same as its table.
     */
    private final HistoryDao historyDao = Room.databaseBuilder(App.getApp(), HistoryDatabase.class, "tb_history").build().historyDao();
    private final Exe exe = new Exe();

    private List<WebInfoEntity> histories = new ArrayList<>();

    private HistoryRepository() {
    }

    static class HistoryRepositoryHolder {
        static HistoryRepository instance = new HistoryRepository();
    }

    public static HistoryRepository getInstance() {
        return HistoryRepositoryHolder.instance;
    }


    /**
     * With four IO threads, a find started right after an add or delete-all may run before that
     * write has finished.
     */
    public void findAllHistory(OnDataCallback<List<WebInfoEntity>> callback) {
        exe.IO.execute(new Runnable() {
            @Override
            public void run() {
                List<WebInfoEntity> list = historyDao.findAllHistory();
                exe.UI.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null) {
                            callback.onDataFailure();
                        } else {
                            histories.clear();
                            histories.addAll(list);
                            // The callback receives the list itself, not a copy, so a later
                            // addOneHistory or deleteAllHistory changes the list the caller holds.
                            callback.onDataSuccess(histories);
                        }
                    }
                });
            }
        });
    }

    public void deleteAllHistory() {
        // Cleared before the delete is queued, so callers holding the list see it empty at once.
        histories.clear();
        exe.IO.execute(new Runnable() {
            @Override
            public void run() {
                historyDao.deleteAllHistory();
            }
        });
    }

    public void addOneHistory(final WebInfoEntity history) {
        // Appended even when the list has never been loaded; the next findAllHistory replaces it
        // with the table contents anyway.
        histories.add(history);
        exe.IO.execute(new Runnable() {
            @Override
            public void run() {
                historyDao.addOneHistory(history);
            }
        });
    }
}
