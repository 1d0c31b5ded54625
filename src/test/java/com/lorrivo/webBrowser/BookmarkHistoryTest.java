/*
 * Drives the bookmark and history screens through taps and checks both the text on screen and the
 * list held by the view model. The Room database browserDB and the BookmarkRepository singleton
 * live on across tests in the JVM. For that reason every URL carries a System.nanoTime suffix, so
 * rows left by other tests can neither satisfy nor spoil the contains checks. One test replaces
 * the singleton by reflection to act like a new session that has read no bookmarks yet.
 */
package com.lorrivo.webBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.persistence.room.Room;
import android.support.v4.app.FragmentActivity;

import com.lorrivo.host.Host;
import com.lorrivo.webBrowser.entity.BookmarkEntity;
import com.lorrivo.webBrowser.repository.BookmarkRepository;
import com.lorrivo.webBrowser.repository.dao.BookmarkDatabase;
import com.lorrivo.webBrowser.vm.BookmarkAndHistoryViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BookmarkHistoryTest extends AppTestBase {

    @Test
    public void editModeDeletesOnlyTheMarkedBookmark() throws Exception {
        Host host = BrowserTest.openPartner();
        String keep = "https://example.org/keep" + System.nanoTime();
        String drop = "https://example.org/drop" + System.nanoTime();
        for (String url : new String[]{keep, drop}) {
            host.open(url);
            host.tap("Menu");
            host.tap("添加书签");
        }
        host.tap("Menu");
        host.tap("书签");
        // The list fills after the screen opens, so the test waits for both rows to show before it
        // enters edit mode.
        host.waitFor(() -> host.screen().contains(keep) && host.screen().contains(drop));
        host.tap("编辑");
        // In edit mode a tap only marks a row. Done applies the deletion, and the asserts then
        // expect the screen to stay open with its Edit button back and the marked URL gone.
        host.tap(drop);
        host.tap("完成");
        assertTrue(host.screen().contains("编辑"));
        assertFalse(host.screen().contains(drop));
        // Leaving the screen and opening it again reloads the list. That proves the deletion
        // reached storage and was not just removed from the adapter.
        host.back();
        host.tap("Menu");
        host.tap("书签");
        host.waitFor(() -> host.screen().contains(keep));
        assertFalse(host.screen().contains(drop));
        // Once every bookmark is deleted, reopening reads the table, which must be empty too.
        host.tap("编辑");
        // The list is copied first, because tapping rows may change the live data's list while the
        // loop walks it.
        for (BookmarkEntity bookmark : new ArrayList<>(bookmarks(host))) host.tap(bookmark.url);
        host.tap("完成");
        host.back();
        host.tap("Menu");
        host.tap("书签");
        // The check reads the view model rather than the screen, since an empty list shows no text
        // to look for. A null value would mean the list was never loaded, so null is rejected too.
        host.waitFor(() -> bookmarks(host) != null && bookmarks(host).isEmpty());
    }

    @Test
    public void bookmarkAddedBeforeTheListIsReadKeepsTheStoredOnes() throws Exception {
        BookmarkEntity stored = new BookmarkEntity();
        stored.url = "https://example.org/stored" + System.nanoTime();
        // Writes a row straight into the same database file the app opens, bypassing the
        // repository. The app can only learn of this row by reading the table.
        // allowMainThreadQueries lets the insert run on the test thread.
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), BookmarkDatabase.class, "browserDB")
                .allowMainThreadQueries().build().bookmarkDao().insertOneBookmark(stored);
        // A new session: the repository has read no bookmarks yet.
        Constructor<BookmarkRepository> fresh = BookmarkRepository.class.getDeclaredConstructor();
        // The constructor is not public, hence setAccessible. The new instance replaces the one
        // held in the nested holder's static instance field, so code reading that field now gets a
        // repository that has loaded nothing.
        fresh.setAccessible(true);
        Field instance = Class.forName(BookmarkRepository.class.getName() + "$BookmarkRepositoryHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance());
        Host host = BrowserTest.openPartner();
        String added = "https://example.org/added" + System.nanoTime();
        host.open(added);
        host.tap("Menu");
        host.tap("添加书签");
        host.tap("Menu");
        host.tap("书签");
        // Both URLs must show. Adding a bookmark before the first read must not leave the list
        // holding only the new one.
        host.waitFor(() -> host.screen().contains(added) && host.screen().contains(stored.url));
    }

    private static List<BookmarkEntity> bookmarks(Host host) {
        // Casts the top activity to FragmentActivity to reach the same view model instance the
        // screen uses. getValue stays null until the live data has been set.
        return ViewModelProviders.of((FragmentActivity) host.top()).get(BookmarkAndHistoryViewModel.class).bookmarkLiveData.getValue();
    }

    @Test
    public void historyTabListsVisitsOpensThemAndClearEmptiesIt() throws Exception {
        Host host = BrowserTest.openPartner();
        String first = "https://example.org/first" + System.nanoTime();
        String second = "https://example.org/second" + System.nanoTime();
        host.open(first);
        host.open(second);
        host.tap("Menu");
        host.tap("历史");
        // The title tells the history tab apart from the bookmark tab, since both are hosted by
        // the same activity.
        assertEquals("历史", host.top().getTitle());
        assertTrue(host.screen().contains("清除"));
        host.waitFor(() -> host.screen().contains(first) && host.screen().contains(second)
                && host.screen().contains("https://www.baidu.com"));
        host.tap(first);
        assertEquals(first, host.webView().getUrl());
        host.back();
        host.tap("清除");
        assertFalse(host.screen().contains(second));
        host.back();
        host.tap("Menu");
        host.tap("历史");
        // A fixed pause is used instead of waitFor because the check is for absence, and waiting
        // for text to be missing would pass at once.
        host.pause(500);
        assertFalse(host.screen().contains(second));
    }
}
