/*
 * Captures the screen and serves it as an RTSP stream. On the first start it gets a
 * MediaProjection from the result code and data forwarded in the intent, opens a StreamServer on
 * SocketConfig.Screen_Service_Port, and pushes frames from a MediaEncoder into it. The first frame
 * triggers a socket packet announcing the stream URL, and its key depends on whether a pad-share
 * bean came with the projection data. A later start while the encoder runs only marks the service
 * open again and resends that packet. ENV.isScreenServiceOpen is shared with ScreenRecorder, whose
 * stop path depends on it.
 */
package cn.com.melvonex.classrelate.groupinstruction.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.groupinstruction.GroupDemonstrationActivity;
import cn.com.melvonex.classrelate.groupinstruction.ScreenRecorder;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.PadShareBean;
import cn.com.melvonex.common.bean.ScreenEventBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.SocketConfig;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.DeviceUtils;
import com.dratavo.qlcast.util.NotificationUtil;
import cn.com.melvonex.rtspserver.elgsscreenrecoder.coder.MediaEncoder;
import cn.com.melvonex.rtspserver.network.StreamServer;
import cn.com.melvonex.rtspserver.network.VideoFrame;

import com.blankj.utilcode.util.ToastUtils;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;

import java.io.IOException;
import java.net.InetAddress;

public class ScreenRecorderService extends Service implements StreamServer.StreamServerCallback {

    /**
     * The same id is used for notify and startForeground, so the foreground notification replaces
     * the one just posted.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 2;
    private PadShareBean pdShareBean;
    private MediaProjection mediaProjection;
    private MediaEncoder mediaEncoder;
    private StreamServer streamServer;
    /**
     * Cleared after the first frame, so the frame path sends the start packet once per service
     * instance; the resend on a later start command does not use it.
     */
    private boolean isFrist = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the service posts a notification on a created channel and runs in
        // the foreground while it captures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationUtil.createNotificationChannel(this));
            builder.setContentTitle(getString(R.string.title_name_text));
            builder.setContentText(getResources().getString(R.string.is_casting));
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.mipmap.app_logo);
            NotificationManagerCompat.from(this).notify(DEFAULT_NOTIFICATION_ID, builder.build());
            startForeground(DEFAULT_NOTIFICATION_ID, builder.build());
        }
        // The resolution is set in onCreate, before any start command, because the MediaEncoder
        // built there reads SocketConfig.rv_width and rv_height.
        initRecordWidthHeight();
    }

    /**
     * 按系统版本设置录屏分辨率
     */
    private void initRecordWidthHeight() {
        // Writes shared SocketConfig fields: 1920x1080 on Android O and later, otherwise 1280x720.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SocketConfig.rv_width = 1920;
            SocketConfig.rv_height = 1080;
        } else {
            SocketConfig.rv_width = 1280;
            SocketConfig.rv_height = 720;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands are handled one at a time, so two quick starts cannot both see a null
        // encoder and build two encoders.
        synchronized (this) {
            if (mediaEncoder == null) {
                Intent data = null;
                if (intent != null) {
                    data = intent.getParcelableExtra("data");
                }
                try {
                    // When data is null the exception is caught and pdShareBean stays null, which
                    // later picks the normal cast packet instead of the pad-share one.
                    pdShareBean = (PadShareBean) data.getSerializableExtra("PadShareBean");
                } catch (Exception e) {
                    e.printStackTrace();
                    pdShareBean = null;
                }
                // -999 marks a missing intent; an intent without the extra yields 0.
                int resultCode = -999;
                if (intent != null) {
                    resultCode = intent.getIntExtra("resultCode", 0);
                }
                MediaProjectionManager mpManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // If no projection is obtained, nothing is started and mediaEncoder stays null, so
                // a later start command tries again.
                if (mpManager != null && (mediaProjection = mpManager.getMediaProjection(resultCode, data)) != null) {
                    try {
                        if (resultCode == -999) {
                            throw new NullPointerException();
                        }
                        streamServer = new StreamServer(this, SocketConfig.Screen_Service_Port);
                        streamServer.setWiFiAvailable(true);
                        streamServer.setH264Available(true);
                        streamServer.setAudioAvailable(false);
                        streamServer.setTorch(false);
                        // The open flag is set only after the server exists;
                        // ScreenRecorder.stopScreenService reads it to decide whether to stop
                        // anything.
                        ENV.isScreenServiceOpen = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getString(R.string.open_cast_fail));
                        ScreenRecorder.getInstance().stopScreenService();
                        // Returns before an encoder is created, so mediaEncoder stays null after a
                        // failed server start.
                        return super.onStartCommand(intent, flags, startId);
                    }
                    // Encodes at the resolution chosen in onCreate, using the screen's density.
                    mediaEncoder = new MediaEncoder(mediaProjection, SocketConfig.rv_width, SocketConfig.rv_height, getResources().getDisplayMetrics().densityDpi);
                    mediaEncoder.setOnScreenCallBack(new MediaEncoder.onScreenCallBack() {
                        @Override
                        public void onDataAvailable(VideoFrame videoFrame) {
                            // streamServer is null after onDestroy, so frames that arrive late are
                            // dropped.
                            if (streamServer != null) {
                                try {
                                    // The start packet with the URL is sent just before the first
                                    // frame is pushed, so the server already has data when the
                                    // announcement goes out.
                                    if (isFrist) {
                                        sendPacket();
                                        isFrist = false;
                                    }
                                    streamServer.push(videoFrame);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onCutScreen(Bitmap bitmap) {

                        }

                        @Override
                        public void failStart(Exception e) {
                            // Stopping goes through ScreenRecorder, which stops this service only
                            // if ENV.isScreenServiceOpen is still true.
                            ToastUtils.showShort(getString(R.string.open_cast_fail));
                            ScreenRecorder.getInstance().stopScreenService();
                        }
                    });
                    mediaEncoder.start();
                }
            } else if (mediaEncoder.isAlive()) {
                // With the encoder already running, the stream is reused and only the open flag
                // and the announcement are renewed.
                ENV.isScreenServiceOpen = true;
                sendPacket();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //发送开启推屏广播
    private void sendPacket() {
        if (pdShareBean == null) {
            ScreenEventBean screenEventBean = new ScreenEventBean();
            if (ENV.ISLAND_MODE) {
                screenEventBean.setKey(RulesConfig.PUSH_START_CAST_TO_ISLAND);
            } else {
                screenEventBean.setKey(RulesConfig.GROUP_SCREEN_SERVICE_OPEN);
            }
            // A logged-in account is required here, because its id and name are read without a
            // null check.
            PlatformLoginBean loginAccount = AccountUtils.getInstance().getLoginAccount();
            screenEventBean.setUrl("rtsp://" + DeviceUtils.getIP(getApplicationContext()) + ":" + SocketConfig.Screen_Service_Port + "/video/h264");
            screenEventBean.setStudent_id(loginAccount.getUserId());
            screenEventBean.setStudent_name(loginAccount.getUserName());
            SocketClient.getInstance().sendPacket(screenEventBean);
        } else {
            ScreenEventBean screenEventBean = new ScreenEventBean();
            screenEventBean.setKey(RulesConfig.DEMO_RTSP_PREPARED);
            screenEventBean.setUrl("rtsp://" + DeviceUtils.getIP(getApplicationContext()) + ":" + SocketConfig.Screen_Service_Port + "/video/h264");
            SocketClient.getInstance().sendPacket(screenEventBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared first, so a later ScreenRecorder.stopScreenService call finds
        // nothing open and does nothing.
        ENV.isScreenServiceOpen = false;
        if (mediaEncoder != null) {
            mediaEncoder.stopScreen();
            mediaEncoder = null;
        }
        if (streamServer != null) {
            streamServer.close();
            streamServer = null;
        }
        mediaProjection = null;
    }

    @Override
    public void onNewConnection() {
        // A stream client connecting opens the demonstration screen with the same pad-share bean,
        // which may be null. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
        // context.
        Intent intent = new Intent(BaseAppApplication.getAppApplication(), GroupDemonstrationActivity.class);
        intent.putExtra("PadShareBean", pdShareBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onControlRequest(String tag, String value) {

    }

    @Override
    public void onStreamStopped(InetAddress clientAddr, String session, String tag, long start) {

    }

    @Override
    public void onStreamStarted(InetAddress clientAddr, String session, String tag, long start) {

    }
}
