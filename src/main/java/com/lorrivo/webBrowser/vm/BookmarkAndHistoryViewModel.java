/*
 * Holds the three LiveData the tabs observe, plus the edit flag. initData asks both repositories
 * for their rows, and each answer lands in its LiveData through a LiveDataCallback.
 * setBookmarkEditable deletes marked bookmarks only when editing turns off, then republishes the
 * list and announces the new mode.
 */
package com.lorrivo.webBrowser.vm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lorrivo.webBrowser.entity.BookmarkEntity;
import com.lorrivo.webBrowser.entity.WebInfoEntity;
import com.lorrivo.webBrowser.repository.BookmarkRepository;
import com.lorrivo.webBrowser.repository.HistoryRepository;
import com.lorrivo.webBrowser.repository.OnDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark and history lists of BookmarkAndHistoryActivity's two tabs, and the bookmark edit
 * mode: bookmarks marked (needDelete) while editing are deleted when edit mode ends.
 */
public class BookmarkAndHistoryViewModel extends ViewModel {
    /**
     * Carries each new edit mode, so observers rebind rows when it changes.
     */
    public final MutableLiveData<Boolean> actionLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<BookmarkEntity>> bookmarkLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<WebInfoEntity>> historyLiveData = new MutableLiveData<>();
    /**
     * Read by the bookmark rows at bind time.
     */
    public boolean isEditable;

    private final BookmarkRepository bookmarkRepository = BookmarkRepository.getInstance();
    private final HistoryRepository historyRepository = HistoryRepository.getInstance();

    public void setBookmarkEditable(boolean editable) {
        List<BookmarkEntity> bookmarks = bookmarkLiveData.getValue();
        // Only the switch from editing to not editing deletes anything; turning editing on, or
        // repeating the same value, just republishes the mode.
        if (isEditable && !editable && bookmarks != null) {
            for (BookmarkEntity bookmark : new ArrayList<>(bookmarks)) {
                if (bookmark.needDelete) {
                    bookmarkRepository.deleteBookmark(bookmark);
                }
            }
            // Setting the value notifies observers, so the bookmark rows are replaced.
            bookmarkLiveData.setValue(bookmarks);
        }
        // Updated before actionLiveData fires, so observers that read it while rebinding already
        // see the new mode.
        isEditable = editable;
        actionLiveData.setValue(editable);
    }

    public void initData() {
        // Both answers arrive through setValue, which must run on the main thread, so the
        // repositories must deliver them there.
        bookmarkRepository.findAllBookmark(new LiveDataCallback<>(bookmarkLiveData));
        historyRepository.findAllHistory(new LiveDataCallback<>(historyLiveData));
    }

    public void deleteAllHistory() {
        historyRepository.deleteAllHistory();
        // The empty list is published at once, without waiting for the repository.
        historyLiveData.setValue(new ArrayList<WebInfoEntity>());
    }

    /**
     * Adapts a repository callback to one LiveData: success publishes the data, and failure leaves
     * the current value in place.
     */
    static class LiveDataCallback<T> implements OnDataCallback<T> {
        private final MutableLiveData<T> liveData;

        LiveDataCallback(MutableLiveData<T> liveData) {
            this.liveData = liveData;
        }

        @Override
        public void onDataSuccess(T data) {
            liveData.setValue(data);
        }

        @Override
        public void onDataFailure() {
        }
    }
}
