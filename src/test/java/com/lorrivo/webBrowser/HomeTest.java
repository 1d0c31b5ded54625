/*
 * Checks the home screen: the partner grid loaded from the backend, the news pager, and the search
 * screen with its history. The partner test rewrites partners.json through writeData and restores
 * it in finally. Because the grid changes between the tap and the return to the home screen, that
 * test shows the grid is reloaded on resume. The search tests check which URL the web view opens
 * for free text and for a typed address.
 */
package com.lorrivo.webBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorrivo.host.Host;
import com.lorrivo.webBrowser.ui.act.BrowserHomeActivity;
import com.lorrivo.webBrowser.ui.act.MainActivity;
import com.lorrivo.webBrowser.ui.act.SearchActivity;
import com.lorrivo.webBrowser.ui.frag.NewsFragment;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void launcherShowsSearchEntryPartnersAndFifteenNewsTabs() throws Exception {
        Host host = new Host(BrowserHomeActivity.class);
        // Waiting for one partner title makes sure the backend list has arrived before the grid is
        // counted.
        host.waitFor(() -> host.screen().contains("微博"));
        assertTrue(host.screen().contains("搜索或输入网址"));
        RecyclerView grid = host.top().findViewById(R.id.rv_home_partner);
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid has five columns and ten items, which makes two full rows.
        assertEquals(10, grid.getAdapter().getItemCount());
        ViewPager pager = host.top().findViewById(R.id.vp_home_news);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(15, adapter.getCount());
        // Each title is pager plus the zero-based index, so the last of fifteen pages is pager14.
        assertEquals("pager0", adapter.getPageTitle(0));
        assertEquals("pager14", adapter.getPageTitle(14));
        assertTrue(adapter.getItem(7) instanceof NewsFragment);
    }

    @Test
    public void partnerGridFollowsTheBackendOnResumeAndOpensAPartner() throws Exception {
        Host host = new Host(BrowserHomeActivity.class);
        host.waitFor(() -> host.screen().contains("百度"));
        // The new list holds a single partner, so after the round trip Baidu must be gone from the
        // grid.
        String partners = writeData("partners.json",
                "[{\"title\":\"示例\",\"url\":\"https://example.org/\",\"imgUrl\":\"files/partner0.png\"}]");
        try {
            // The file has already changed, yet the grid still shows the list it read when
            // created. Only coming back to the screen reloads it.
            host.tap("百度");
            assertEquals("https://www.baidu.com", host.webView().getUrl());
            host.back();
            host.waitFor(() -> host.screen().contains("示例"));
            assertFalse(host.screen().contains("百度"));
            host.tap("示例");
            assertTrue(host.top() instanceof MainActivity);
            assertEquals("https://example.org/", host.webView().getUrl());
        } finally {
            // Restores the original list so later tests still find the Baidu entry.
            writeData("partners.json", partners);
        }
    }

    @Test
    public void searchOpensTheBaiduUriAndKeepsTheTextInHistory() throws Exception {
        Host host = new Host(BrowserHomeActivity.class);
        host.tap("搜索或输入网址");
        assertTrue(host.screen().contains("取消"));
        host.type("et_search", "hello world");
        host.tap("搜索");
        // Free text goes to Baidu's search with the space encoded as %20 and cl=3 appended.
        String uri = "http://www.baidu.com.cn/s?wd=hello%20world&cl=3";
        assertEquals(uri, host.webView().getUrl());

        host.back();
        host.tap("搜索或输入网址");
        // Tapping a history entry repeats the same search, so the web view opens the same URL.
        host.tap("hello world");
        assertEquals(uri, host.webView().getUrl());

        host.back();
        host.tap("搜索或输入网址");
        // Tapping the history header clears every saved entry.
        host.tap("搜索历史（点击清除）");
        assertFalse(host.screen().contains("hello world"));
        host.tap("取消");
        assertTrue(host.top() instanceof BrowserHomeActivity);
    }

    @Test
    public void typedUrlOpensAsItIsAndIsNotSaved() throws Exception {
        Host host = new Host(BrowserHomeActivity.class);
        host.tap("搜索或输入网址");
        host.type("et_search", "https://example.org/a b");
        host.tap("搜索");
        // A typed address opens exactly as entered, space included, and is not added to search
        // history.
        assertEquals("https://example.org/a b", host.webView().getUrl());
        host.back();
        host.tap("搜索或输入网址");
        assertTrue(host.top() instanceof SearchActivity);
        assertFalse(host.screen().contains("example.org"));
    }
}
