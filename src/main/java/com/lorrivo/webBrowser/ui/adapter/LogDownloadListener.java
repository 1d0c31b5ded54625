/*
 * Writes each event of any task it is attached to into the error log, naming the task by its tag,
 * so a download can be followed in the log; it changes no state.
 */
package com.lorrivo.webBrowser.ui.adapter;

import com.lorrivo.webBrowser.Util;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

/**
 * Logs every event of a download.
 */
public class LogDownloadListener extends DownloadListener {

    public LogDownloadListener() {
        // With a fixed tag, attaching it to a task a second time replaces this listener rather
        // than adding another.
        super("LogDownloadListener");
    }

    @Override
    public void onStart(Progress progress) {
        Util.loge(this, "onStart: " + progress.tag);
    }

    @Override
    public void onProgress(Progress progress) {
        // Shows bytes received over the expected total.
        Util.loge(this, "onProgress: " + progress.tag + " " + progress.currentSize + "/" + progress.totalSize);
    }

    @Override
    public void onError(Progress progress) {
        Util.loge(this, "onError: " + progress.tag + " " + progress.exception);
    }

    @Override
    public void onFinish(Object t, Progress progress) {
        // t is the finished result, appended through its toString.
        Util.loge(this, "onFinish: " + progress.tag + " " + t);
    }

    @Override
    public void onRemove(Progress progress) {
        Util.loge(this, "onRemove: " + progress.tag);
    }
}
