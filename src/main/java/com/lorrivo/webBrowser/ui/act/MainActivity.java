/*
 * Runs one WebView: start passes the address as the "url" extra, and onCreate binds the views,
 * turns on JavaScript, attaches the page and download hooks, then loads that address. Page loads
 * feed SaveDataIntentService, while downloads travel as a DownloadInfoEntity inside an intent to
 * DownloadManagerService. onViewClicked drives the toolbar, and the menu's chosen index goes to
 * onCategoryClicked, whose cases must stay in step with R.array.main_category.
 */
package com.lorrivo.webBrowser.ui.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.entity.DownloadInfoEntity;
import com.lorrivo.webBrowser.service.DownloadManagerService;
import com.lorrivo.webBrowser.service.SaveDataIntentService;

/**
 * The browser: shows the page it was started with, walks the page history, saves each finished
 * page to the history and hands the downloads that a page offers to DownloadManagerService.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.main_iv_back)
    ImageView mainIvBack;
    @BindView(R.id.main_iv_next)
    ImageView mainIvNext;
    @BindView(R.id.main_iv_category)
    ImageView mainIvCategory;
    @BindView(R.id.main_iv_home)
    ImageView mainIvHome;

    /**
     * The "url" key must match the one onCreate reads. Callers here pass an Activity, because
     * FLAG_ACTIVITY_NEW_TASK is not added for other contexts.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding needs the inflated layout, so it must come after setContentView, or the bound
        // fields cannot be found.
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links open in this web view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished load, back and forward included, sends a new history entry;
                // repeat visits are not merged here.
                SaveDataIntentService.startSaveHistory(MainActivity.this, view.getTitle(), url);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Nothing is downloaded in this activity: the entity only carries the details to
                // the service, and putExtra accepts it only as a Serializable or Parcelable.
                DownloadInfoEntity downloadInfo = new DownloadInfoEntity();
                downloadInfo.download_url = url;
                downloadInfo.download_mimeType = mimetype;
                downloadInfo.download_length = contentLength;
                // The name comes from the Content-Disposition header if it gives one, otherwise
                // from the url's last path segment, with an extension taken from the MIME type;
                // for example, a url ending in /report with application/pdf gives report.pdf.
                downloadInfo.download_name = URLUtil.guessFileName(url, contentDisposition, mimetype);
                Intent intent = new Intent(MainActivity.this, DownloadManagerService.class);
                intent.putExtra("downloadInfo", downloadInfo);
                startService(intent);
            }
        });
        // The address is read only here, from the intent that created this activity.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Tells the four toolbar icons apart by view id; taps on any other id do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_iv_back:
                // At either end of the WebView's own history these taps are no-ops; they never
                // close the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.main_iv_next:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.main_iv_category:
                // The dialog passes the tapped item's index on unchanged.
                new AlertDialog.Builder(this)
                        .setItems(R.array.main_category, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCategoryClicked(which);
                            }
                        })
                        .show();
                break;
            case R.id.main_iv_home:
                Intent intent = new Intent(this, BrowserHomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a BrowserHomeActivity already in the task and
                // drops the activities above it, rather than stacking a new home screen; finish
                // then closes this browser as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /** The menu entries, in the order of R.array.main_category. */
    void onCategoryClicked(int which) {
        switch (which) {
            case 0:
                // Index 0 bookmarks the page with the title and url the WebView holds at the
                // moment of the tap.
                SaveDataIntentService.startSaveBookMark(this, webView.getTitle(), webView.getUrl());
                break;
            case 1:
            case 2:
                // Entries 1 and 2 open the same screen on tab 0 or 1; for example, which = 2 gives
                // tab 1. Indexes outside 0 to 4 do nothing.
                BookmarkAndHistoryActivity.start(this, which - 1);
                break;
            case 3:
                startActivity(new Intent(this, DownloadManagerActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }
}
