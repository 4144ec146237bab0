/*
 * Singleton that drives RTMP pushing from the camera or the screen. Callers set the app context,
 * the JS callback and the push URL before starting. A camera cast opens QLCameraActivity. A screen
 * cast opens QLPermissionActivity, and readyScreenCast then takes the permission result and starts
 * a ScreenDataCodecThread. Push state reported by native code reaches nativeCallback and is
 * relayed on the main thread to the QLCastCallback. Stopping, or a failed connection, stops the
 * keep-alive service and the codec thread and sends a local FINISH_CAST_SCREEN broadcast that
 * records whether an error caused it.
 */
package com.dratavo.qlcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dratavo.qlcast.core.codec.ScreenDataCodecThread;
import com.dratavo.qlcast.service.QLCastKeepAliveService;
import com.dratavo.qlcast.ui.QLCameraActivity;
import com.dratavo.qlcast.ui.QLPermissionActivity;
import com.rtmp.push.RtmpPushCallBack;

import java.io.File;

/**
 * 类 描 述：QLCast 摄像头推流和屏幕推流api定义
 */
public class QLCast {

    public static final String QL_INTENT_EXTRA_DATA = "QL_INTENT_EXTRA_DATA";
    public static final String QL_TAG = "QL_TAG";
    public static final String FINISH_CAST_SCREEN = "QL_FINISH_CAST_SCREEN";



    //----------------------为native层使用-----------------------
    public static int dpiForScreen; //屏幕密度，用来设置VirtualDisplay虚拟显示器，此处为全局密度
    public static String h264FileTempPath; //保存h264文件的文件夹



    /**
     * Must be volatile for double-checked locking, so no thread sees a reference to a partly
     * constructed instance.
     */
    private static volatile QLCast mQLCastInstance;
    private Context mApplication; //全局上下文
    private QLCastCallback qlCastCallback; //推流后需要通过callback传递给js代码
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mMediaProjectionManager;
    Handler mainThread = new Handler(Looper.getMainLooper());
    private ScreenDataCodecThread screenDataCodecThread;
    private boolean isScreen; //是否是屏幕推流
    private String pushUrl; //推流地址，从js通过注入的方式传递过来，用来检查是否有推流地址

    /**
     * Set only through setCasting. While it is true, startCameraCast returns without starting
     * anything.
     */
    private volatile boolean isCasting = false; //推流锁，若true，那么不能重复启动推流

    private QLCast() {
    }

    public static QLCast getInstance() {
        if (mQLCastInstance == null) {
            synchronized (QLCast.class) {
                // Rechecked inside the lock so that two threads passing the first check together
                // still create only one instance.
                if (mQLCastInstance == null) {
                  mQLCastInstance = new QLCast();
                }
            }
        }
        return mQLCastInstance;
    }

    /**
     * Call this before any start or stop method, because those use mApplication for toasts,
     * activities, services and broadcasts.
     */
    public QLCast initAppContext(Context context) {
        mQLCastInstance.mApplication = context;
        File dataDir = mApplication.getExternalFilesDir("data");
        // getExternalFilesDir returns null when external storage is unavailable, so the path falls
        // back to files/data in internal storage.
        h264FileTempPath = (dataDir != null ? dataDir : new File(mApplication.getFilesDir(), "data")).getAbsolutePath(); //为native层提供的路径，用来存放h264文件
        dpiForScreen = mQLCastInstance.mApplication.getResources().getDisplayMetrics().densityDpi;
        return mQLCastInstance;
    }




    public QLCast initQLCastCallback(QLCastCallback qlCastCallback) {
        mQLCastInstance.qlCastCallback = qlCastCallback;
        return mQLCastInstance;
    }

    public QLCast setRTMPTargetUrl(String rtmpTargetUrl) {
        mQLCastInstance.pushUrl = rtmpTargetUrl;
        return mQLCastInstance;
    }

    public boolean isCasting() {
        return isCasting;
    }

    public void setCasting(boolean casting) {
        isCasting = casting;
    }

    /**
     * 开始推流
     * 支持h5条用
     */
    public void startCameraCast() {
        if (isCasting) return;
        // A push URL that is null or empty shows a toast and opens no page.
        if (TextUtils.isEmpty(pushUrl)) {
            Toast.makeText(mApplication, mApplication.getString(R.string.ql_sdk_no_cast_url_ready), Toast.LENGTH_SHORT).show();
            return;
        } //如果没有获取到推流地址，直接返回

        isScreen = false;
        Intent intent = new Intent(mApplication, QLCameraActivity.class); //开启camera页面
        // mApplication is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.startActivity(intent);
    }

    /**
     * 推流出错时在内部停止推流
     */
    private void stopScreenCastInnerByError(){
        // Performs the same teardown as stopCast but skips onFinish, because the error path
        // reports through onError instead.
        if (screenDataCodecThread != null) {
            mApplication.stopService(new Intent(mApplication, QLCastKeepAliveService.class));
            screenDataCodecThread.stopCasting();
            screenDataCodecThread = null;
        }
    }

    /**
     * 通知关闭页面，这里会向外广播
     * @param hasError 代表是否是报错导致关闭的
     */
    private void sendBroadcast(boolean hasError){
        Intent intent = new Intent(FINISH_CAST_SCREEN);
        intent.putExtra(QL_INTENT_EXTRA_DATA, hasError);
        // LocalBroadcastManager delivers the intent only to receivers in this process.
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }
    /**
     * 停止推流
     * 用户接口停止推流
     */
    public void stopCast() {
        if (screenDataCodecThread != null) {
            mApplication.stopService(new Intent(mApplication, QLCastKeepAliveService.class));
            screenDataCodecThread.stopCasting();
            screenDataCodecThread = null;
            getInstance().getQlCastCallback().onFinish();
        }
        // Runs even when no codec thread exists, so listening pages still get the close broadcast
        // when nothing was casting.
        sendBroadcast(false);
    }

    /**
     * 开始屏幕推流
     * 屏幕推流靠js是无法调用到的，因此需要手动操作
     */
    public void startPhoneScreenCast() {
        if (TextUtils.isEmpty(pushUrl)) {
            Toast.makeText(mApplication, mApplication.getString(R.string.ql_sdk_no_cast_url_ready), Toast.LENGTH_SHORT).show();
            return;
        } //如果没有获取到推流地址，直接返回
        isScreen = true;
        //开始intent页面申请权限
        Intent intent = new Intent(mApplication, QLPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.startActivity(intent);
    }

    /**
     * @param data 权限响应后返回的intent
     *             屏幕录制权限就绪后才能进行屏幕推流
     */
    public void readyScreenCast(Intent data) {
        mMediaProjectionManager = (MediaProjectionManager) mApplication.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mMediaProjectionManager != null) {
            // The result code is passed as RESULT_OK, so call this only with the data of a granted
            // capture request.
            mMediaProjection = mMediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data);//获得MediaProjection权限
        }
        screenDataCodecThread = new ScreenDataCodecThread();
        screenDataCodecThread.startCollect(mMediaProjection);
    }

    /**
     * native层推流状态回调
     */
    private RtmpPushCallBack nativeCallback = new RtmpPushCallBack() {
        @Override
        public void onRtmpPushState(int state) {
            // Only state 1 counts as connected; any other value is a failure and goes to onError
            // unchanged as the error code.
            if (state == 1) { //连接成功
                if (qlCastCallback != null) {
                    // Posting to the main looper ensures the callback, broadcast and teardown all
                    // run on the main thread.
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            qlCastCallback.onSuccess();
                        }
                    });
                }
            } else { //连接失败
                if (qlCastCallback != null) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // The close broadcast is sent first, then the service and codec thread
                            // are stopped, then the raw state is reported.
                            sendBroadcast(true); //发送关闭页面通知
                            stopScreenCastInnerByError();
                            qlCastCallback.onError(state);
                        }
                    });
                }
            }
        }
    };

    /**
     * Hands out the single RtmpPushCallBack held by this singleton.
     */
    public RtmpPushCallBack getNativeCallback() {
        return nativeCallback;
    }

    public QLCastCallback getQlCastCallback() {
        return qlCastCallback;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public boolean isScreen() {
        return isScreen;
    }
}
