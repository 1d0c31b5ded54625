/*
 * Lists the tasks held by OkDownload and keeps each row current. convert draws a row from its
 * task's progress and registers a RowListener under one shared tag, and that listener's events
 * redraw the task's row at its current position. updateData removes the old rows' listeners before
 * swapping in a fresh list. unRegister must also run when the list goes away, so tasks stop
 * calling back into this adapter.
 */
package com.lorrivo.webBrowser.ui.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrivo.webBrowser.R;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;

/**
 * Rows of the download tasks, each with its file name and progress, redrawn while it runs.
 */
public class DownloadAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> {
    /**
     * The tag that register and unRegister use to find listeners; OkDownload keys a task's
     * listeners by tag, so registering again under it replaces the earlier one.
     */
    private static final String TAG = "DownloadAdapter";

    public DownloadAdapter(Context context) {
        super(R.layout.item_download);
    }

    /** Loads the tasks; type 0 is all of them. */
    public void updateData(int type) {
        unRegister();
        // A new list copied from the task map, in the map's own order; later changes to the map do
        // not reach the rows until updateData runs again.
        setNewData(new ArrayList<>(OkDownload.getInstance().getTaskMap().values()));
    }

    /** Removes the listeners that redraw the rows. */
    public void unRegister() {
        // Must run before setNewData, while getData still returns the old tasks.
        for (DownloadTask task : getData()) {
            task.unRegister(TAG);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadTask task) {
        Progress progress = task.progress;
        // fraction runs from 0 to 1, and the cast truncates: for example, 0.457 gives 45.
        int percent = (int) (progress.fraction * 100);
        // Falls back to the task's tag while the file name is still unknown.
        helper.setText(R.id.tv_download_name, progress.fileName != null ? progress.fileName : progress.tag)
                .setText(R.id.tv_download_progress, percent + "%");
        ProgressBar pbDownload = helper.getView(R.id.pb_download);
        pbDownload.setProgress(percent);
        // Runs on every bind, including the redraws that the listener itself triggers; because of
        // the shared tag, each bind replaces the task's listener instead of adding one.
        task.register(new RowListener(task));
    }

    class RowListener extends DownloadListener {
        private final DownloadTask task;

        RowListener(DownloadTask task) {
            super(TAG);
            this.task = task;
        }

        private void redraw() {
            // The position is looked up when the event arrives, since rows can move; -1 means the
            // task has left the list, and nothing is redrawn.
            int position = getData().indexOf(task);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }

        @Override
        public void onStart(Progress progress) {
            redraw();
        }

        @Override
        public void onProgress(Progress progress) {
            redraw();
        }

        @Override
        public void onError(Progress progress) {
            redraw();
        }

        @Override
        public void onFinish(Object t, Progress progress) {
            redraw();
        }

        @Override
        public void onRemove(Progress progress) {
            redraw();
        }
    }
}
