/*
 * Creates the download channel when it is constructed on Android 8 or later, then hands out
 * builders bound to that channel; the caller adds any further settings and posts the notification.
 * Progress is always out of 100, so callers scale it to a percentage first.
 */
package com.lorrivo.webBrowser.ui.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the download notifications: title, text and a progress bar out of 100.
 */
public class DownloadNotification {
    private static final String CHANNEL_ID = "download";
    private final Context context;

    public DownloadNotification(Context context) {
        this.context = context;
        // Channels exist only from API 26; on earlier versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Low importance shows the notification without sound; creating the same id on each
            // construction keeps one channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public NotificationCompat.Builder getNotification(String title, String text, int progress) {
        // Determinate bar with a max of 100: for example, progress 45 fills 45 percent, and values
        // outside 0 to 100 are not clamped here.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setProgress(100, progress, false);
    }
}
