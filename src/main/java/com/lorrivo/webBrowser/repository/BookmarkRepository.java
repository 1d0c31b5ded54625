/*
 * A singleton that keeps bookmarks in a memory list in front of a Room DAO. Add and delete change
 * the list at once and queue the database write on the IO pool. findAllBookmark answers from the
 * list when it has entries; otherwise it loads every row on the IO pool and delivers the result on
 * the main thread through the UI executor.
 */
package com.lorrivo.webBrowser.repository;

import android.arch.persistence.room.Room;

import com.lorrivo.webBrowser.App;
import com.lorrivo.webBrowser.entity.BookmarkEntity;
import com.lorrivo.webBrowser.exe.Exe;
import com.lorrivo.webBrowser.repository.dao.BookmarkDao;
import com.lorrivo.webBrowser.repository.dao.BookmarkDatabase;

import java.util.ArrayList;
import java.util.List;

public class BookmarkRepository {
    /**
     * Builds the "browserDB" database when the single instance is created, that is, on the first
     * getInstance call.
     */
    private final BookmarkDao bookmarkDao = Room.databaseBuilder(App.getApp(), BookmarkDatabase.class, "browserDB").build().bookmarkDao();
    private final Exe exe = new Exe();

    private List<BookmarkEntity> bookmarks = new ArrayList<>();

    private BookmarkRepository() {
    }

    static class BookmarkRepositoryHolder {
        static BookmarkRepository instance = new BookmarkRepository();
    }

    public static BookmarkRepository getInstance() {
        return BookmarkRepositoryHolder.instance;
    }

    public void addBookmark(BookmarkEntity bookmark) {
        if (!bookmarks.isEmpty()) { // 缓存为空时尚未读库，下次查询从数据库读出全部书签
            bookmarks.add(bookmark);
        }
        exe.IO.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on an IO thread, so the returned key reaches the object only some time
                // after addBookmark has returned.
                bookmark.id = bookmarkDao.insertOneBookmark(bookmark);
            }
        });
    }

    public void deleteBookmark(BookmarkEntity bookmark) {
        // BookmarkEntity does not override equals, so only this exact object is removed from the
        // list, not an equal-looking copy.
        bookmarks.remove(bookmark);
        exe.IO.execute(new Runnable() {
            @Override
            public void run() {
                bookmarkDao.deleteOneBookmark(bookmark);
            }
        });
    }

    public void findAllBookmark(OnDataCallback<List<BookmarkEntity>> onDataCallback) {
        // A filled list is returned right away on the caller's thread; an empty one, including
        // when the user has no bookmarks, always means a database query.
        if (!bookmarks.isEmpty()) {
            onDataCallback.onDataSuccess(bookmarks);
            return;
        }
        exe.IO.execute(new Runnable() {
            @Override
            public void run() {
                List<BookmarkEntity> list = bookmarkDao.findAllBookmark();
                exe.UI.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null) {
                            onDataCallback.onDataFailure();
                        } else {
                            // The callback receives the list itself, not a copy, so later adds and
                            // deletes show up in the list the caller holds.
                            bookmarks.clear();
                            bookmarks.addAll(list);
                            onDataCallback.onDataSuccess(bookmarks);
                        }
                    }
                });
            }
        });
    }
}
