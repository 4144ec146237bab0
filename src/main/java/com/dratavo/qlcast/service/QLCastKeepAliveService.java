/*
 * Foreground service that posts an ongoing casting notification as soon as it is created and
 * removes it when destroyed. Start and stop come as Intents, and it reads nothing from them.
 */
package com.dratavo.qlcast.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dratavo.qlcast.R;
import com.dratavo.qlcast.util.NotificationUtil;

/**
 * @description: 投屏期间的前台服务，保证进程不被轻易杀死；Android 10 起录屏（MediaProjection）也要求有这样一个前台服务。
 * 由 Intent 启动和停止。
 */
public class QLCastKeepAliveService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = new NotificationCompat.Builder(this, NotificationUtil.createNotificationChannel(this))
                .setContentTitle(getString(R.string.title_name_text))
                .setContentText(getString(R.string.is_casting))
                .setSmallIcon(R.mipmap.app_logo)
                .build();
        // From Android 10 the media projection service type is passed; earlier versions take no
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NotificationUtil.DEFAULT_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NotificationUtil.DEFAULT_NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart it if the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }
}
