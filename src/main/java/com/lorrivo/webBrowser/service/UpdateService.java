/*
 * Checks for an app update and installs it. Each start sends a GET to URLS.update; on success it
 * derives an APK name from the reported title and either installs a file already in the download
 * folder or downloads it through OkDownload, whose listener shows progress and calls installApk
 * when done. installApk installs only an APK signed like the running app, deleting any other, and
 * on Android O and later hands the file path to a local broadcast when the app may not request
 * installs itself.
 */
package com.lorrivo.webBrowser.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.lorrivo.webBrowser.entity.UpdateInfoEntity;
import com.lorrivo.webBrowser.exe.GsonCallback;
import com.lorrivo.webBrowser.exe.URLS;
import com.lorrivo.webBrowser.ui.adapter.LogDownloadListener;
import com.lorrivo.webBrowser.ui.widget.DownloadNotification;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class UpdateService extends Service {

    private DownloadNotification notification;

    @Override
    public void onCreate() {
        super.onCreate();

        notification = new DownloadNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is never read, so every start, including one with a null intent, repeats the
        // check.
        OkGo.<UpdateInfoEntity>get(URLS.update).execute(new GsonCallback<UpdateInfoEntity>() {

            @Override
            public void onSuccess(Response<UpdateInfoEntity> response) {
                UpdateInfoEntity updateInfo = response.body();
                // A reported title of exactly "1.1" ends here, with nothing downloaded or
                // installed.
                if ("1.1".equals(updateInfo.getTitle())) {
                    return;
                }
                String url = updateInfo.getDownloadUrl();
                // A relative download path is joined to URLS.BASE_URL; absolute http or https URLs
                // are used as they are.
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    url = URLS.BASE_URL + url;
                }
                // The title names the file, so an APK already on disk for the same title is
                // installed without another download; the same name is also the OkDownload task
                // key.
                String fileName = "com.lorrivo.webBrowser_" + updateInfo.getTitle() + ".apk";
                String apkFile = getDownloadDir() + fileName;
                File file = new File(apkFile);
                if (!file.exists()) {
                    OkDownload.request(fileName, OkGo.get(url)) // 也可以自定义key
                            .priority(Integer.MAX_VALUE)
                            .folder(getDownloadDir()) // 指定文件最终保存的文件夹
                            .fileName(fileName) // 指定文件保存的文件名，不指定会使用默认命名规则
                            .save()
                            .register(new LogDownloadListener())
                            .register(new UpdateDownloadListener())
                            .start();
                } else {
                    installApk(file);
                }

            }
        });
        // If the process is killed, the service is not recreated until something starts it again.
        return Service.START_NOT_STICKY;
    }

    /**
     * Every progress update uses notification id 100, so a single notification is updated in
     * place; error, removal and completion all clear this app's notifications with cancelAll.
     */
    class UpdateDownloadListener extends DownloadListener {

        NotificationManager notificationManager;

        public UpdateDownloadListener() {

            super("update");
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Bytes are shown as megabytes with two decimals, e.g. 5,242,880 bytes gives "5.00 M",
            // while the bar uses fraction times 100.
            double mb = progress.currentSize / 1024.0 / 1024;
            notificationManager.notify(100,
                    notification.getNotification("更新文件下载中...",
                            String.format(Locale.CHINA, "%.2f M", mb), (int) (progress.fraction * 100)).build());
        }

        @Override
        public void onError(Progress progress) {
            notificationManager.cancelAll();
        }

        @Override
        public void onFinish(Object t, Progress progress) {
            installCompleted((File) t, progress);
        }

        public void installCompleted(File file, Progress progress) {
            notificationManager.cancelAll();
            installApk(file);
        }

        @Override
        public void onRemove(Progress progress) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Prefers an update folder in the app's external cache and falls back to a folder under the
     * external storage root when that cache is unavailable; both paths end with a slash so a file
     * name can be appended directly.
     */
    String getDownloadDir() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            return Environment.getExternalStorageDirectory() + "/com.lorrivo/";
        }
        return cacheDir.getAbsolutePath() + "/update/";
    }

    void installApk(File file) {
        // A null file, or one failing the signature check, is never installed, and a failing file
        // is deleted.
        if (file == null || !hasSameSignatureAsApp(file)) {
            if (file != null) {
                file.delete();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getApplicationContext().getPackageManager().canRequestPackageInstalls()) {
                launchInstallIntent(getApplicationContext(), file);
            } else {
                // Without install permission on O and later, the path goes out in a local "update"
                // broadcast with the extra "updateFile" for a receiver to act on.
                String filePath = file.getAbsolutePath();
                Intent intent = new Intent("update");
                intent.putExtra("updateFile", filePath);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } else {
            launchInstallIntent(getApplicationContext(), file);
        }
    }

    /**
     * True only if the archive has at least one signature and its whole signature array equals the
     * installed package's, element by element in the same order.
     */
    private boolean hasSameSignatureAsApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void launchInstallIntent(Context context, File file) {
        Intent install = new Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = Uri.fromFile(file);
        }
        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK, added above, is needed to start an activity from a service
        // context.
        startActivity(install);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only by starting it.
        return null;
    }
}
