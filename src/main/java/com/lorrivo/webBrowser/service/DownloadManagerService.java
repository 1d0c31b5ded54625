/*
 * Runs browser downloads as a started service: each start intent carries a serialized
 * DownloadInfoEntity, which becomes an OkGo GET request queued as an OkDownload task. onCreate
 * must run first, since it configures the shared OkDownload folder and thread pool and builds the
 * DownloadNotification that every listener draws with. Each task gets a
 * NotificationDownloadListener that keeps one system notification in step with that task and stops
 * the service when the task finishes, fails or is removed.
 */
package com.lorrivo.webBrowser.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.lorrivo.webBrowser.entity.DownloadInfoEntity;
import com.lorrivo.webBrowser.ui.adapter.LogDownloadListener;
import com.lorrivo.webBrowser.ui.widget.DownloadNotification;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;
import java.util.Random;

public class DownloadManagerService extends Service {


    private DownloadNotification notification;

    @Override
    public void onCreate() {
        // OkDownload is used through its singleton, so the folder and the core pool size of 3 set
        // here apply to every task queued afterwards.
        super.onCreate();
        //设置缓存目录
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorrivo/");
        //改变默认的下载线程数
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);

        notification = new DownloadNotification(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) { // 服务被系统重启时没有下载任务
            return START_NOT_STICKY;
        }



        //第一步：准备工作
        DownloadInfoEntity downloadInfo = (DownloadInfoEntity) intent.getSerializableExtra("downloadInfo");
        // The intent must carry a "downloadInfo" extra; if it is missing, getSerializableExtra
        // gives null and reading download_url throws. The task key below appends the current time
        // to the download name, so starting the same name twice yields two separate tasks, each
        // with its own listener and notification.
        GetRequest<File> request = OkGo.get(downloadInfo.download_url);


        //第二步：封装成下载任务交给下载组件
        OkDownload
                .request(downloadInfo.download_name + System.currentTimeMillis(), request) // 也可以自定义key
                .priority((int) System.currentTimeMillis()) // 设置下载的优先级，优先级高的任务优先被下载，只在调用start方法后有效,相同优先级根据正序反序执行
                .extra1(downloadInfo)
                .save()
                .register(new LogDownloadListener())
                .register(new NotificationDownloadListener(downloadInfo.download_name))
                .start();

        // The superclass default is START_STICKY for current targets, so the system may restart
        // the service with a null intent, which is why that case is handled above.
        return super.onStartCommand(intent, flags, startId);
    }





    /**
     * The tag passed to super is the download name, shown as the notification text. The id is
     * random so that concurrent downloads update separate notifications instead of overwriting
     * one.
     */
    class NotificationDownloadListener extends DownloadListener {
        int notificationId;

        public NotificationDownloadListener(Object tag) {
            super(tag);
            notificationId = new Random().nextInt();
        }

        @Override
        public void onStart(Progress progress) {
            // progress.fraction runs from 0 to 1, so 0.42 becomes 42 percent on the progress bar.
            getNotificationManager().notify(notificationId, notification.getNotification("准备中...",
                    tag.toString(), (int) (progress.fraction * 100)).build());
        }

        @Override
        public void onProgress(Progress progress) {
            // setOnlyAlertOnce keeps the frequent progress updates from sounding or vibrating
            // again after the first post of this id.
            Notification progressNotification = notification.getNotification("下载中...",
                    tag.toString(), (int) (progress.fraction * 100))
                    .setOnlyAlertOnce(true)
                    .build();
            getNotificationManager().notify(notificationId, progressNotification);
        }

        @Override
        public void onError(Progress progress) {
            Notification errorNotification = notification.getNotification("下载失败",
                    tag.toString(), (int) (progress.fraction * 100))
                    .setOnlyAlertOnce(true)
                    .build();
            getNotificationManager().notify(notificationId, errorNotification);

            // stopSelf() without a start id asks to stop the whole service, not just this task.
            stopSelf();
        }

        @Override
        public void onFinish(Object t, Progress progress) {

            showCompleted((File) t, progress);
        }

        public void showCompleted(File file, Progress progress) {
            Notification updateNotification = notification.getNotification("下载完成",
                    tag.toString(), (int) (progress.fraction * 100))

                    .setOnlyAlertOnce(true)
                    .build();
            getNotificationManager().notify(notificationId, updateNotification);
            stopSelf();
        }


        @Override
        public void onRemove(Progress progress) {
            stopSelf();
        }
    }


    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }



    /**
     * Only started use is supported; any attempt to bind throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
