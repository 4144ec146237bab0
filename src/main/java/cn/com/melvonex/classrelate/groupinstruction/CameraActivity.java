/*
 * Shows a live camera preview and serves it as an H.264 RTSP stream on the screen-service port,
 * announcing the stream URL to the socket server. The SurfaceView's lifecycle drives the Recorder:
 * it is built on the first surface, rebound on later ones and unbound when the surface is
 * destroyed. Its frames reach the StreamServer through onDataAvailable. Whether the intent carries
 * a "PadShareBean" extra picks which start and stop packets are sent. The exit dialog and several
 * bus events end in finish, and onStop cancels pending posts, sends the stop packet and closes the
 * recorder.
 */
package cn.com.melvonex.classrelate.groupinstruction;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenrecorder.camera.media.Recorder;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.ScreenEventBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.SocketConfig;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.DeviceUtils;
import cn.com.melvonex.common.util.SystemUtil;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.rtspserver.network.StreamServer;
import cn.com.melvonex.rtspserver.network.VideoFrame;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseActivity implements Recorder.RecorderCallback, View.OnClickListener, StreamServer.StreamServerCallback {
    private SurfaceView camera_layout;
    private ImageView camera_img;
    private TextView view_cancel;
    private TextView shot;
    private SurfaceHolder m_surfaceHolder;
    private Recorder recorder;
    /**
     * True while the preview is frozen. In that state the shot button reads "play" and camera_img
     * is visible over the live view.
     */
    private boolean isShotClick = false;
    private StreamServer streamServer;
    private Dialog exitDialog;
    /**
     * This handler is created on the main thread and holds the delayed announcement posts that
     * onStop clears.
     */
    private final Handler handler = new Handler();

    @Override
    protected void loadViewLayout() {
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.module_class_group_camera_activity);
    }

    @Override
    protected void findViewById() {
        camera_layout = findViewById(R.id.camera_layout);
        camera_img = findViewById(R.id.camera_img);
        view_cancel = findViewById(R.id.view_cancel);
        shot = findViewById(R.id.shot);

        int min_dimension = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

        // Sizes the preview box to 16:9 from the shorter screen side. A 1080x1920 screen gives
        // per_scale 120 and a 1920x1080 box. Integer truncation means a 1000-pixel side gives
        // per_scale 111 and a 1776x999 box.
        int per_scale = (int) (min_dimension / 9.0d);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(per_scale * 16, per_scale * 9);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        camera_layout.setLayoutParams(layoutParams);
        // Both views share one params object, so the still image lies exactly over the live
        // preview.
        camera_img.setLayoutParams(layoutParams);
    }

    @Override
    protected void setListener() {
        view_cancel.setOnClickListener(this);
        shot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the call below, so shotPriview receives the new
                // state. Clearing the bitmap on resume drops the last still image.
                if (!isShotClick) {
                    isShotClick = true;
                    shot.setText(getString(R.string.play));
                    camera_img.setVisibility(View.VISIBLE);
                } else {
                    isShotClick = false;
                    shot.setText(getString(R.string.pause));
                    camera_img.setImageBitmap(null);
                    camera_img.setVisibility(View.GONE);
                }
                recorder.shotPriview(isShotClick);
            }
        });

        camera_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder != null) {
                    // Any tap on the preview asks the recorder to focus, always passing 0,0 rather
                    // than the tap position.
                    recorder.autoFocus(0, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The first tap opens the exit dialog and installs the debounced listener in place of this
        // one for the next taps.
        view_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showExitDialog();
            }
        });
        showExitDialog();
    }

    @Override
    protected void init() {
        // The registration is undone in onDestroy. It lets onEvent close this screen when a remote
        // stop message arrives.
        EventBus.getDefault().register(this);

        // The stream server and its announcement timer start here, before any surface exists, so
        // they do not wait for the camera.
        initService();

        m_surfaceHolder = camera_layout.getHolder();
        m_surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The recorder is created only for the first surface: API 23 and above request
                // 1920x1080, older versions 1280x720. Any failure while building or binding it
                // opens the camera-access dialog.
                if (recorder == null) {
                    try {
                        if (Build.VERSION.SDK_INT >= 23) {
                            recorder = new Recorder(CameraActivity.this, false, 1920, 1080);
                        } else {
                            recorder = new Recorder(CameraActivity.this, false, 1280, 720);
                        }
                        recorder.setSurface(m_surfaceHolder.getSurface());
                    } catch (Exception e) {
                        e.printStackTrace();
                        displayFrameworkBugMessageAndExit();
                    }

                } else {
                    // Any later surface is rebound to the existing recorder instead of building a
                    // new one.
                    try {
                        recorder.setSurface(m_surfaceHolder.getSurface());
                    } catch (IOException e) {
                        e.printStackTrace();
                        displayFrameworkBugMessageAndExit();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (recorder != null) {
                    try {
                        // Passing null unbinds the destroyed surface from the recorder. An
                        // IOException here is only logged.
                        recorder.setSurface(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initService() {
        try {
            // Streams H.264 video only, with audio and torch off. If construction throws
            // IOException, streamServer stays null, incoming frames are dropped and no start
            // announcement is scheduled.
            streamServer = new StreamServer(this, SocketConfig.Screen_Service_Port);
            streamServer.setWiFiAvailable(true);
            streamServer.setH264Available(true);
            streamServer.setAudioAvailable(false);
            streamServer.setTorch(false);

            // The start announcement goes out after 1.5 s, and onStop removes this post if the
            // screen closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSuccessPacket();
                }
            }, 1500);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendSuccessPacket() {
        // Without "PadShareBean" the key follows ENV.ISLAND_MODE and carries the account id and
        // name. With it, a further 3 s wait (4.5 s in all) precedes key DEMO_RTSP_PREPARED, which carries only
        // the URL.
        if (getIntent().getSerializableExtra("PadShareBean") == null){
            ScreenEventBean bean = new ScreenEventBean();
            if (ENV.ISLAND_MODE)
                bean.setKey(RulesConfig.PUSH_START_CAST_TO_ISLAND);
            else
                bean.setKey(RulesConfig.GROUP_SCREEN_SERVICE_OPEN);

            PlatformLoginBean  accountLoginBean = AccountUtils.getInstance().getLoginAccount();
            bean.setUrl("rtsp://" + DeviceUtils.getIP(getApplicationContext()) + ":" + SocketConfig.Screen_Service_Port + "/video/h264");
            bean.setStudent_id(accountLoginBean.getUserId());
            bean.setStudent_name(accountLoginBean.getUserName());

            SocketClient.getInstance().sendPacket(bean);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenEventBean bean = new ScreenEventBean();
                    bean.setKey(RulesConfig.DEMO_RTSP_PREPARED);
                    bean.setUrl("rtsp://" + DeviceUtils.getIP(getApplicationContext()) + ":" + SocketConfig.Screen_Service_Port + "/video/h264");
                    SocketClient.getInstance().sendPacket(bean);
                }
            }, 3 * 1000);
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        // Offers to open the permission settings. Both "yes" and cancel finish the activity, so
        // the screen does not stay open without a camera.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.take_video));
        builder.setMessage(getString(R.string.cannot_access_camera_data));
        builder.setPositiveButton(getString(R.string.yes_str), (dialog, which) -> {
            toPermissionSetting();
            finish();
        });
        builder.setOnCancelListener((dialog) -> {
            finish();
        });
        builder.show();
    }

    @Override
    public void onDataAvailable(VideoFrame data) {
        // Frames that arrive before the server exists, or after onDestroy nulls it, are dropped.
        // push can throw InterruptedException, and then that frame is logged and skipped.
        if (streamServer != null) {
            try {
                streamServer.push(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onZoom(float zoom) {

    }

    @Override
    public void onFrameRate(float fps) {

    }

    @Override
    public void onFrameSizeChanged(Point dimension) {

    }

    @Override
    public void onTorch(boolean enabled) {

    }

    @Override
    public void onNewConnection() {

    }

    @Override
    public void onStreamStarted(InetAddress address, String ua, String header, long total_bytes) {

    }

    @Override
    public void onStreamStopped(InetAddress address, String ua, String header, long total_bytes) {

    }

    @Override
    public void onControlRequest(String header, String content) {

    }

    @Override
    public void onImageShot(final Bitmap bitmap) {
        // The bitmap is handed to the view through runOnUiThread, so the view is always updated on
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                camera_img.setImageBitmap(bitmap);
            }
        });
    }

    private void sendPacket() {
        // Mirrors sendSuccessPacket. Without "PadShareBean", a close key chosen by ENV.ISLAND_MODE
        // carries only the user id, with an empty URL and name. With it, a bare
        // STUDENT_STOP_DEMONSTRATION_KEY packet is sent.
        if (getIntent().getSerializableExtra("PadShareBean") == null){
            ScreenEventBean bean = new ScreenEventBean();

            if (ENV.ISLAND_MODE)
                bean.setKey(RulesConfig.PUSH_STOP_CAST_TO_ISLAND);
            else
                bean.setKey(RulesConfig.GROUP_SCREEN_SERVICE_CLOSE);
            PlatformLoginBean  accountLoginBean = AccountUtils.getInstance().getLoginAccount();
            // With no logged-in account, nothing is sent at all.
            if (accountLoginBean == null) {
                return;
            }
            bean.setUrl("");
            bean.setStudent_id(accountLoginBean.getUserId());
            bean.setStudent_name("");

            SocketClient.getInstance().sendPacket(bean);
        } else {
            PacketWithID packetWithID = new PacketWithID();
            packetWithID.setKey(RulesConfig.STUDENT_STOP_DEMONSTRATION_KEY);
            SocketClient.getInstance().sendPacket(packetWithID);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending start announcements are cancelled first, so a start packet cannot follow the
        // stop packet sent next.
        handler.removeCallbacksAndMessages(null);
        sendPacket();
        // stopRecorder also calls finish, so each onStop ends this activity.
        stopRecorder();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the confirmation dialog.
        showExitDialog();
    }

    private void showExitDialog() {
        // Any dialog already showing is dismissed before a new one is built, so repeated taps
        // never stack dialogs. The dialog is built non-cancelable, so its buttons are the way to
        // close it.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        exitDialog = new CommonDialogBuilder(this)
                .setTopIcon(R.mipmap.porfile_ic_quit, 96, 96)
                .setButtonColorType(DialogSetting.REDBUTTONTYPE)
                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.exit_str))
                .setTitleText(getString(R.string.sure_exit_demo)).setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View view) {
                        if (exitDialog.isShowing()) {
                            exitDialog.dismiss();
                        }
                    }

                    @Override
                    public void clickRight(View view) {
                        // Order: close the dialog, release the camera, then finish; onStop
                        // announces the stop.
                        exitDialog.dismiss();
                        stopRecorder();
                    }
                }).setBoldLeftText(true).setBoldRightText(true).setBoldTitle(true).setCancelAble(false).build();
        exitDialog.show();
    }

    private void stopRecorder(){
        // recorder is nulled after close, so the second call (from onStop after the exit button)
        // skips close. finish runs on every call.
        if (recorder != null) {
            recorder.close();
            recorder = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The stream server is closed only here, after onStop has already released the recorder.
        if (streamServer != null) {
            streamServer.close();
            streamServer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Only these five messages close the screen; any other CommonEvent is ignored. finish then
        // leads to onStop, which sends the stop packet.
        switch (event.getMessage()) {
            case "cn.com.melvonex.ebook.padSharesocketdisconncation":
            case "cn.com.melvonex.ebook.padclose":
            case "cn.com.melvonex.ebook.groupclosetheme":
            case "cn.com.melvonex.ebook.groupStopScreenService":
            case "cn.com.melvonex.ebook.padstatussynclose":
                finish();
                break;

        }
    }

    private void toPermissionSetting() {
        // The brand match is exact and case-sensitive, and any unlisted brand goes to the
        // app-details settings page.
        String deviceBrand = SystemUtil.getDeviceBrand();

        if ("HUAWEI".equals(deviceBrand)) {
            goHuaWeiMainager();
        } else if ("vivo".equals(deviceBrand)) {
            goVivoMainager();
        } else if ("OPPO".equals(deviceBrand)) {
            goOppoMainager();
        } else if ("Coolpad".equals(deviceBrand)) {
            goCoolpadMainager();
        } else if ("Meizu".equals(deviceBrand)) {
            goMeizuMainager();
        } else if ("Xiaomi".equals(deviceBrand)) {
            goXiaoMiMainager();
        } else if ("samsung".equals(deviceBrand)) {
            goSangXinMainager();
        } else {
            goIntentSetting();
        }
    }

    /***
     * 跳转到华为手机管家
     */
    private void goHuaWeiMainager() {
        // Any exception, not only a missing activity, falls back to the app-details settings page.
        try {
            Intent intent = new Intent("demo.vincent.com.tiaozhuan");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            goIntentSetting();
        }
    }

    /***
     * 跳转到小米手机管家
     */
    private void goXiaoMiMainager() {
        // Only ActivityNotFoundException leads to the fallback; any other exception propagates.
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", getPackageName());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            goIntentSetting();
        }
    }

    /***
     * 跳转到魅族手机管家
     */
    private void goMeizuMainager() {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", AppUtils.getAppPackageName());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            goIntentSetting();
        }
    }

    private void goSangXinMainager() {
        // This brand has no dedicated screen and goes straight to the app-details page.
        goIntentSetting();
    }

    /***
     * 系统默认设置界面
     */
    private void goIntentSetting() {
        // Opens the system details page for this app's package. If even that cannot start, the
        // error is only logged and nothing opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppUtils.getAppPackageName(), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OPPO手机，根据包名跳转
     */
    private void goOppoMainager() {
        doStartApplicationWithPackageName("com.coloros.safecenter");
    }

    /**
     * 酷派手机，根据包名跳转
     */
    private void goCoolpadMainager() {
        doStartApplicationWithPackageName("com.yulong.android.security:remote");
    }

    /**
     * vivo手机，根据包名跳转
     */
    private void goVivoMainager() {
        doStartApplicationWithPackageName("com.bairenkeji.icaller");
    }

    private void doStartApplicationWithPackageName(String packagename) {
        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageinfo = null;
        try {
            // A package that is not installed leaves packageinfo null, so the method returns with
            // no screen opened and no fallback.
            packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        // These log calls only list each launcher activity that was resolved.
        Log.i("MainActivity", "resolveinfoList" + resolveinfoList.size());
        for (int i = 0; i < resolveinfoList.size(); i++) {
            Log.i("MainActivity", resolveinfoList.get(i).activityInfo.packageName + resolveinfoList.get(i).activityInfo.name);
        }

        // The first launcher activity found is started; an empty list opens nothing.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            try {
                // If starting that activity throws, the app-details settings page is tried
                // instead.
                startActivity(intent);
            } catch (Exception e) {
                goIntentSetting();
                e.printStackTrace();
            }
        }
    }
}
