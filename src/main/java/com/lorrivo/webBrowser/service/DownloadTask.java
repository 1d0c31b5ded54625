/*
 * Downloads one file over OkHttp on a background thread with resume support: a partial file
 * already in new_Download on external storage is continued with a Range request instead of being
 * fetched again. doInBackground first asks for the total length, then streams the rest into the
 * file, publishing percentages that onProgressUpdate filters and onPostExecute turns into a single
 * DownloadListener callback chosen by result code. pauseDownload and cancelDownload only set flags
 * that the copy loop polls, so they take effect at the next chunk; cancel also deletes the partial
 * file.
 */
package com.lorrivo.webBrowser.service;

import android.os.AsyncTask;
import android.os.Environment;

import com.lorrivo.webBrowser.entity.DownloadInfoEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask extends AsyncTask<DownloadInfoEntity, Integer, Integer> {


    /**
     * Result codes returned by doInBackground and mapped one to one onto listener callbacks in
     * onPostExecute.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_PAUSED = 2;
    public static final int TYPE_CANCELED = 3;


    private DownloadListener listener;

    /**
     * Set from the caller's thread and read in the background loop, hence volatile.
     */
    private volatile boolean canceled = false;

    private volatile boolean paused = false;

    /**
     * Highest percentage already forwarded; it starts at 0, so a progress of 0 is never reported.
     */
    private int lastProgress;

    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(DownloadInfoEntity... params) {
        long downloadedLength = 0; //记录文件已经下载的长度
        DownloadInfoEntity downloadInfo = params[0];
        String downloadUrl = downloadInfo.download_url;
        String downloadName = downloadInfo.download_name;

        //在SD卡的根目录下创建文件夹new_Download
        File downloads = new File(Environment.getExternalStorageDirectory(), "new_Download");
        if (!downloads.exists()) {
            downloads.mkdir();
        }

        //文件路径
        File file = new File(downloads, downloadName);
        //判断文件是否存在
        if (file.exists()) {
            //获取文件长度
            downloadedLength = file.length();
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // getFileLength returns 0 on any failure, which ends the task as failed. A file whose
        // length already equals the total is reported done without a second request, e.g. 1000
        // bytes on disk for a 1000-byte resource.
        long contentLength = getFileLength(downloadUrl);

        if (contentLength == 0) {                       //文件长度为0
            return TYPE_FAILED;

        } else if (contentLength == downloadedLength) {       //已下载字节和文件省的字节相同
            return TYPE_SUCCESS;
        }

        //bytes=downloadedLength- 断点续传的核心，下载连接加一些东西（下载的长度）
        OkHttpClient client = new OkHttpClient();
        // For example, after 400 bytes were kept the header is "bytes=400-", so only the remainder
        // is requested.
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + downloadedLength + "-")
                .url(downloadUrl)
                .build();
        InputStream is = null;
        RandomAccessFile saveFile = null;
        try {
            Response response = client.newCall(request).execute();

            if (response != null) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    is = responseBody.byteStream();
                    if (!response.isSuccessful()) { //访问失败，finally中关闭流
                        return TYPE_FAILED;
                    }
                    if (response.code() != 206) { //服务器没有按Range续传，发来的是整个文件
                        downloadedLength = 0;
                    }
                    // Opened in "rw" so the existing bytes stay and writing starts at the seek
                    // offset; when the non-206 branch reset the offset to 0, the file is
                    // overwritten from its start.
                    saveFile = new RandomAccessFile(file, "rw");
                    saveFile.seek(downloadedLength); //断点续传，跳过已经下好的字节
                    byte[] b = new byte[1024];
                    int total = 0;
                    int len;

                    // The flags are checked once per read of up to 1024 bytes; cancel is tested
                    // before pause, so cancel wins if both are set.
                    while ((len = is.read(b)) != -1) {
                        if (canceled) {
                            return TYPE_CANCELED;
                        } else if (paused) {
                            return TYPE_PAUSED;
                        } else {
                            total += len;
                            saveFile.write(b, 0, len);
                            //计算下载百分比
                            int progress = (int) ((total + downloadedLength) * 100 / contentLength);
                            publishProgress(progress);
                        }
                    }
                    responseBody.close();
                    return TYPE_SUCCESS;
                }
            }
        } catch (IOException e) {      //访问失败
            e.printStackTrace();
        } finally {     //当任务停止的时候，关闭流
            try {
                if (is != null) {
                    is.close();
                }
                if (saveFile != null) {
                    saveFile.close();
                }
                // Only a canceled download loses its partial file; a paused one keeps it so the
                // next run resumes from its length.
                if (canceled && file != null) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after an IOException, or when the response or its body is null.
        return TYPE_FAILED;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Drops repeats and lower values, so the listener sees each percentage at most once and in
        // rising order.
        if (progress > lastProgress) {
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess();
                break;

            case TYPE_FAILED:
                listener.onFailed();
                break;

            case TYPE_PAUSED:
                listener.onPaused();
                break;

            case TYPE_CANCELED:
                listener.onCanceled();
                break;
            default:
                break;
        }
    }

    /**
     * The running task then returns TYPE_PAUSED at its next chunk and the listener gets onPaused.
     */
    public void pauseDownload() {
        paused = true;
    }

    public void cancelDownload() {
        canceled = true;
    }

    /**
     * 获取文件长度
     * @param downloadUrl 下载地址
     * @return 文件长度，获取失败时为0
     */
    private long getFileLength(String downloadUrl) {

        // A full GET is made only to read the body's Content-Length, and the body is closed
        // unread; OkHttp reports -1 when the length is unknown, which is distinct from the 0 used
        // here for failure.
        long contentLength = 0;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                contentLength = response.body().contentLength();
                response.body().close();
            } else if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }



    /**
     * AsyncTask delivers onProgressUpdate and onPostExecute on the main thread, so these callbacks
     * run there.
     */
    public interface DownloadListener {

        void onSuccess();

        void onFailed();

        void onPaused();

        void onCanceled();

        void onProgress(int progress);

    }
}
