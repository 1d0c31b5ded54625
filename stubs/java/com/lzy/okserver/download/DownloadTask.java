// Stand-in for the OkServer library class com.lzy.okserver.download.DownloadTask, written for this project.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

/**
 * One file download. Listeners are called on the main thread. A paused, removed or failed
 * download leaves no partial file behind; starting it again downloads from the beginning.
 */
public class DownloadTask implements Runnable {
    private static final long PROGRESS_INTERVAL_MS = 300;
    private static final int START = 0;
    private static final int PROGRESS = 1;
    private static final int ERROR = 2;
    private static final int FINISH = 3;
    private static final int REMOVE = 4;

    public Progress progress;

    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Object runLock = new Object();
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Keeps the task in OkDownload's task map (memory only). */
    public DownloadTask save() {
        // Only memory: unlike OkServer, whose save() also writes the progress to its download
        // database so tasks can be restored after a restart, nothing saved here outlives the
        // process.
        OkDownload.getInstance().getTaskMap().put(progress.tag, this);
        return this;
    }

    /** Adds the listener, replacing any listener with the same tag. */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener.tag);
            }
        }
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** Queues the download unless it is waiting, running, or finished with its file still there. */
    public void start() {
        synchronized (this) {
            int status = progress.status;
            if (status == Progress.WAITING || status == Progress.LOADING) {
                return;
            }
            if (status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
                return;
            }
            progress.status = Progress.WAITING;
            progress.exception = null;
        }
        dispatch(START, null);
        OkDownload.getInstance().getThreadPool().getExecutor().execute(this);
    }

    public void pause() {
        synchronized (this) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
                return;
            }
            progress.status = Progress.PAUSE;
        }
        stop();
        dispatch(PROGRESS, null);
    }

    /** Stops the download, deletes its file and drops the task from OkDownload. */
    public void remove() {
        synchronized (this) {
            progress.status = Progress.NONE;
        }
        stop();
        OkDownload.getInstance().getTaskMap().remove(progress.tag, this);
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        dispatch(REMOVE, null);
    }

    @Override
    public void run() {
        synchronized (runLock) { // an earlier run of this task finishes first
            synchronized (this) {
                if (progress.status != Progress.WAITING) {
                    return;
                }
                progress.status = Progress.LOADING;
                // Every run starts from byte zero and truncates the file, whereas OkServer keeps
                // the partial file and resumes it with a Range request from the saved size.
                progress.currentSize = 0;
                progress.fraction = 0;
            }
            download();
        }
    }

    private void download() {
        File file = null;
        try {
            okhttp3.Request httpRequest = request.generateRequest();
            Call current = OkGo.getInstance().getOkHttpClient().newCall(httpRequest);
            call = current;
            if (!isLoading()) {
                return; // paused or removed before the call could be cancelled
            }
            try (okhttp3.Response response = current.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                String name = fileNameFor(httpRequest.url());
                File dir = new File(progress.folder);
                dir.mkdirs();
                file = new File(dir, name);
                progress.fileName = name;
                progress.filePath = file.getAbsolutePath();
                progress.totalSize = body.contentLength();
                write(body.byteStream(), file);
            }
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    delete(file);
                    return;
                }
                if (progress.totalSize <= 0) {
                    progress.totalSize = progress.currentSize;
                }
                progress.fraction = 1f;
                progress.status = Progress.FINISH;
            }
            dispatch(PROGRESS, null);
            dispatch(FINISH, file);
        } catch (Exception e) {
            delete(file);
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    return; // a cancelled call fails; that is not an error
                }
                progress.status = Progress.ERROR;
                progress.exception = e;
            }
            dispatch(ERROR, null);
        } finally {
            call = null;
        }
    }

    private void write(InputStream in, File file) throws IOException {
        byte[] buffer = new byte[8192];
        long start = System.nanoTime();
        long lastPost = -PROGRESS_INTERVAL_MS;
        try (OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1 && isLoading()) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                if (progress.totalSize > 0) {
                    progress.fraction = (float) progress.currentSize / progress.totalSize;
                }
                long now = (System.nanoTime() - start) / 1000000L;
                if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                    lastPost = now;
                    dispatch(PROGRESS, null);
                }
            }
        }
    }

    /** The given file name, else the url's last path segment (decoded), else the tag. */
    private String fileNameFor(HttpUrl url) {
        String name = progress.fileName;
        if (name == null || name.isEmpty()) {
            // No Content-Disposition header is read here, unlike OkServer, which takes the name
            // from that header before falling back to the url.
            List<String> segments = url.pathSegments();
            name = segments.get(segments.size() - 1);
            if (name.isEmpty()) {
                name = progress.tag;
            }
        }
        return name.replace('/', '_');
    }

    private synchronized boolean isLoading() {
        return progress.status == Progress.LOADING;
    }

    private void stop() {
        OkDownload.getInstance().getThreadPool().getExecutor().remove(this);
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private static void delete(File file) {
        if (file != null) {
            file.delete();
        }
    }

    private void dispatch(int event, File file) {
        OkGo.getInstance().getDelivery().post(() -> {
            List<DownloadListener> targets;
            synchronized (listeners) {
                targets = new ArrayList<>(listeners.values());
            }
            for (DownloadListener listener : targets) {
                switch (event) {
                    case START: listener.onStart(progress); break;
                    case PROGRESS: listener.onProgress(progress); break;
                    case ERROR: listener.onError(progress); break;
                    case FINISH: listener.onFinish(file, progress); break;
                    default: listener.onRemove(progress); break;
                }
            }
        });
    }
}
