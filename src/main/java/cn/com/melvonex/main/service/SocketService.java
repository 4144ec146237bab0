/*
 * Keeps the socket client connected to the app while this service is running. On creation it
 * registers a status callback and a message handler class on the shared SocketClient singleton. On
 * Android O and later it also posts a notification and promotes itself to the foreground. Socket
 * state changes are turned into EventBus events that other screens act on, such as ending the live
 * class or showing a retry state. The service returns no binder, so it is only used by being
 * started.
 */
package cn.com.melvonex.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.com.melvonex.classrelate.groupinstruction.ScreenRecorder;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.event.EventFactory;
import com.dratavo.qlcast.util.NotificationUtil;
import cn.com.melvonex.main.MainCollegeActivity;
import cn.com.melvonex.main.MainSingleIslandActivity;
import cn.com.melvonex.main.R;
import cn.com.melvonex.main.handler.MessageHandler;

import com.blankj.utilcode.util.ActivityUtils;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.callback.StatusCallBack;
import com.dratavo.socketmodule.config.SocketConfig;

import org.greenrobot.eventbus.EventBus;

public class SocketService extends Service {


    /**
     * Used by both notify and startForeground, so the posted notification and the foreground one
     * are the same entry. Android requires this id to be non-zero for startForeground.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 1;

    /**
     * Reacts to socket state codes. OFFLINE_TYPE tears down live-class state and reports the
     * failure, RECONNECT_NOW_TYPE announces a retry, and any other code is ignored.
     */
    private StatusCallBack pcStatusCallBack = new StatusCallBack() {
        @Override
        public void changeStatus(int state) {
            switch (state) {
                case SocketConfig.OFFLINE_TYPE:
                    // The flag is reset here, so a later offline code does not post the island
                    // discuss event a second time.
                    if (ENV.ISLAND_MODE) {
                        ENV.ISLAND_MODE = false;
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.islandDiscuss"));
                    }
                    // The live-class finish event, stopping the screen recording and the failure
                    // event all happen before the check below, so they still run when the method
                    // returns early.
                    EventBus.getDefault().post(EventFactory.produce(EventRules.finishedLive));
                    //停止录屏服务
                    ScreenRecorder.getInstance().stopScreenService();
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.socketConnectionFail"));
                    // Returning here skips only the close-sync event; every event above has
                    // already been posted.
                    if (ActivityUtils.getTopActivity() instanceof MainCollegeActivity && ActivityUtils.getTopActivity() instanceof MainSingleIslandActivity) {
                        return;
                    }
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.padstatussynclose"));
                    break;
                case SocketConfig.CONNECT_TYPE:

                    break;
                // No break follows, so control falls into default, which only breaks.
                case SocketConfig.RECONNECT_NOW_TYPE:
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.socketRetrying"));
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // Below Android O the service runs without a notification. From O on, the builder needs a
        // channel id, which NotificationUtil creates and returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NotificationUtil.createNotificationChannel(this));
            mBuilder.setContentTitle(getString(R.string.title_name_text));
            mBuilder.setContentText(getResources().getString(R.string.is_running));
            mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(R.mipmap.app_logo);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(DEFAULT_NOTIFICATION_ID, mBuilder.build());
            // The same notification content is posted with notify and then bound to the service by
            // startForeground under one id, so only one entry shows.
            startForeground(DEFAULT_NOTIFICATION_ID, mBuilder.build());
        }
        // These are set on the process-wide SocketClient singleton, and onDestroy does not unset
        // them.
        SocketClient.getInstance().setStatusCallBack(pcStatusCallBack);
        SocketClient.getInstance().setLogicClass(MessageHandler.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives bindService callers no binder.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }


}
