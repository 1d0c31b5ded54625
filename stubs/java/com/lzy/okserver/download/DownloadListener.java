// Stand-in for the OkServer library class com.lzy.okserver.download.DownloadListener, written for this project.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

/** Receives a download task's events on the main thread; a task keeps one listener per tag. */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    /** t is the downloaded File. */
    public abstract void onFinish(Object t, Progress progress);

    public abstract void onRemove(Progress progress);
}
