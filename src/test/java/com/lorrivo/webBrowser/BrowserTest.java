package com.lorrivo.webBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrivo.host.Host;
import com.lorrivo.webBrowser.ui.act.BookmarkAndHistoryActivity;
import com.lorrivo.webBrowser.ui.act.BrowserHomeActivity;
import com.lorrivo.webBrowser.ui.act.DownloadManagerActivity;
import com.lorrivo.webBrowser.ui.act.SettingActivity;

import org.junit.Test;

public class BrowserTest extends AppTestBase {

    static Host openPartner() throws Exception {
        Host host = new Host(BrowserHomeActivity.class);
        // The grid is filled from the backend's partner list, so this entry appears only after
        // that request completes.
        host.waitFor(() -> host.screen().contains("百度"));
        host.tap("百度");
        return host;
    }

    @Test
    public void backAndNextWalkThePagesAndHomeReturnsHome() throws Exception {
        Host host = openPartner();
        host.open("https://www.baidu.com/more");
        host.tap("Back");
        // Back returns to the page opened by openPartner, and Next moves forward again to the page
        // opened after it.
        assertEquals("https://www.baidu.com", host.webView().getUrl());
        host.tap("Next");
        assertEquals("https://www.baidu.com/more", host.webView().getUrl());
        host.tap("Home");
        assertTrue(host.top() instanceof BrowserHomeActivity);
    }

    @Test
    public void menuOpensEachScreen() throws Exception {
        Host host = openPartner();
        String[] entries = {"书签", "历史", "下载", "设置"};
        // Bookmarks and history share one activity, so both of those menu entries expect the same
        // class. The arrays must stay index-aligned with entries.
        Class<?>[] screens = {BookmarkAndHistoryActivity.class, BookmarkAndHistoryActivity.class,
                DownloadManagerActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            host.tap("Menu");
            host.tap(entries[i]);
            assertEquals(screens[i], host.top().getClass());
            // Returning to the browser is required before the next Menu tap.
            host.back();
        }
    }

    @Test
    public void pagesGoToHistoryAndTheBookmarkToTheBookmarkTab() throws Exception {
        Host host = openPartner();
        host.open("https://example.org/visited");
        host.tap("Menu");
        host.tap("添加书签");
        host.tap("Menu");
        host.tap("书签");
        host.waitFor(() -> host.screen().contains("https://example.org/visited"));
        host.back();
        host.tap("Menu");
        host.tap("历史");
        host.waitFor(() -> host.screen().contains("https://example.org/visited") && host.screen().contains("https://www.baidu.com"));
    }

    @Test
    public void offeredDownloadReachesTheServiceAndTheManager() throws Exception {
        Host host = openPartner();
        // fileUrl points at the backend's files folder, so real bytes are downloaded. The test
        // expects a completion notification naming the file, then the download manager must list
        // it at 100%.
        host.download(fileUrl("sample.bin"));
        host.waitFor(() -> host.screen().contains("notification: 下载完成 | sample.bin"));
        host.tap("Menu");
        host.tap("下载");
        host.waitFor(() -> host.screen().contains("sample.bin\n100%"));
    }
}
