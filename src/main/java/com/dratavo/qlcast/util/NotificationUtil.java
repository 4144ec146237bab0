/*
 * Creates the notification channel that Android 8.0 and later require and returns its id for
 * building notifications. On older versions it returns null, since channels do not exist there.
 */
package com.dratavo.qlcast.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {
    public static final int DEFAULT_NOTIFICATION_ID = 12;

    public static final int UPDATE_NOTIFICATION_ID = 2;


    public static String createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A fixed id means repeated calls address the same channel instead of adding new ones.
            String channelId = "channelId";
            String channelName = "智慧课堂管道";
            // IMPORTANCE_LOW shows the channel's notifications without sound.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("智慧课堂服务");
            //禁用振动
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            //该通道上的消息展示在手机锁屏上
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
            return  channelId;
        }

        return null;
    }
}
