/*
 * Runs a free-discussion screen that joins a classroom "island" over SocketClient and lets the
 * user cast by camera or by screen recording. It reads the socket address from the launching
 * intent, connects, and closes itself if the socket is not connected within WAIT_TIME. Once the
 * ready notification arrives it logs in a timestamp-based anonymous user and starts accepting
 * CommonEvent messages. A cast click records the pressed button in lastClickID and may first ask
 * the server for a free display window. The server's reply comes back as an event that resumes the
 * cast through startRecorderLogic.
 */
package cn.com.melvonex.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.groupinstruction.CameraActivity;
import cn.com.melvonex.classrelate.groupinstruction.ScreenRecorder;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.GroupAskWindowBean;
import cn.com.melvonex.common.bean.IslandSocketBean;
import cn.com.melvonex.common.bean.LoginPCBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.main.service.SocketService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.config.SocketConfig;
import com.dratavo.socketmodule.bean.NotifySocketFail;
import com.dratavo.socketmodule.bean.NotifySocketReady;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter path under which other modules open this screen.
 */
@Route(path = "/main/MainSingleIslandActivity")
public class MainSingleIslandActivity extends BaseActivity {

    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_question_time;
    private TextView tv_question_type;
    private TextView iv_commit;
    private ImageView empty_discussion_img;
    private TextView empty_disscussion_tv;

    private MediaProjectionManager mMediaProjectionManager;


    /**
     * setBtnState shows either video and screen together or cancel alone, never all three.
     */
    private Button btn_video, btn_screen, btn_cancel;

    /**
     * Stays -1 until a video or screen click; kept in a field because the window reply arrives
     * later as an event, and startRecorderLogic reads it then.
     */
    private int lastClickID = -1;

    /**
     * Set in init from the "IslandSocketBean" intent extra; connectSocket reads its IP and port at
     * once, so the launching intent must carry it.
     */
    private IslandSocketBean islandSocketBean;


    /**
     * Last no-window dialog, kept so showNoWindowDialog can dismiss it before showing a new one.
     */
    private Dialog dialog;


    /**
     * Matched in onActivityResult to pick out the screen-capture consent result.
     */
    private static final int REQUEST_CODE = 1;  //屏幕直播请求码

    /**
     * Serves both as the connection timeout and as the longest gap between two back presses that
     * still counts as "press again to exit".
     */
    private static final long WAIT_TIME = 2000;

    /**
     * Runs the delayed connection check; onDestroy removes its pending callbacks.
     */
    private final Handler mHandler = new Handler();

    //控制onEvent总开关
    private boolean allowSocketEvent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops any earlier connection first, because connectSocket only connects while
        // socketStatus is OFFLINE_TYPE.
        SocketClient.getInstance().disconnect();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(cn.com.melvonex.classrelate.R.layout.module_class_only_island_discussion_activity);
    }

    @Override
    protected void findViewById() {
        iv_commit = findViewById(cn.com.melvonex.classrelate.R.id.iv_commit);
        iv_left = findViewById(cn.com.melvonex.classrelate.R.id.iv_left);
        tv_title = findViewById(cn.com.melvonex.classrelate.R.id.tv_title);
        tv_question_time = findViewById(cn.com.melvonex.classrelate.R.id.tv_question_time);
        tv_question_type = findViewById(cn.com.melvonex.classrelate.R.id.tv_question_type);
        empty_discussion_img = findViewById(cn.com.melvonex.classrelate.R.id.empty_discussion_img);
        empty_disscussion_tv = findViewById(cn.com.melvonex.classrelate.R.id.empty_disscussion_tv);
        btn_video = findViewById(cn.com.melvonex.classrelate.R.id.btn_video);
        btn_screen = findViewById(cn.com.melvonex.classrelate.R.id.btn_screen);
        btn_cancel = findViewById(cn.com.melvonex.classrelate.R.id.btn_cancel);
    }

    @Override
    protected void setListener() {
        // Registered here and unregistered in onDestroy; closeIsland also unregisters earlier so
        // no further events reach a screen being torn down.
        EventBus.getDefault().register(this);
        iv_left.setOnClickListener(noDoubleClickListener);
        btn_video.setOnClickListener(noDoubleClickListener);
        btn_screen.setOnClickListener(noDoubleClickListener);
        btn_cancel.setOnClickListener(noDoubleClickListener);

        // Hides the back arrow, so leaving goes through the double back press in onKeyDown.
        findViewById(cn.com.melvonex.classrelate.R.id.iv_left).setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        islandSocketBean = (IslandSocketBean) getIntent().getSerializableExtra("IslandSocketBean");
        // If connectSocket calls finish, the rest of init still runs; finish only schedules the
        // close.
        connectSocket();
        updateStatusBar(cn.com.melvonex.classrelate.R.color.white);
        iv_commit.setVisibility(View.GONE);
        tv_title.setText(getString(R.string.free_discuss));
        empty_discussion_img.setBackgroundResource(cn.com.melvonex.res.R.mipmap.class_pic_3);
        empty_disscussion_tv.setText(R.string.free_discussing);
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Matches the buttons to a screen service that may already be running when the screen
        // opens.
        setBtnState(ENV.isScreenServiceOpen);

        // If socketStatus is not CONNECT_TYPE after WAIT_TIME (2000 ms), the screen shows a toast, closes and
        // drops the connection.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SocketClient.getInstance().socketStatus != SocketConfig.CONNECT_TYPE){
                    ToastUtils.showShort(getString(R.string.please_connect_right_class_network));
                    finish();
                    SocketClient.getInstance().disconnect();
                }
            }
        }, WAIT_TIME);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            // Records which cast button was pressed so the decision can resume after an
            // asynchronous window reply.
            if (view.getId() == cn.com.melvonex.classrelate.R.id.btn_video || view.getId() == cn.com.melvonex.classrelate.R.id.btn_screen) {
                if (view.getId() == cn.com.melvonex.classrelate.R.id.btn_video) {
                    lastClickID = cn.com.melvonex.classrelate.R.id.btn_video;
                } else if (view.getId() == cn.com.melvonex.classrelate.R.id.btn_screen) {
                    lastClickID = cn.com.melvonex.classrelate.R.id.btn_screen;
                }
                // In island mode the server is asked for a free window; the answer returns as a
                // windowSpaceEnable event, which either starts casting or shows the no-window
                // dialog.
                if (ENV.ISLAND_MODE) {
                    // 请求是否有空闲的演示窗口
                    GroupAskWindowBean windowBean = new GroupAskWindowBean();
                    windowBean.setKey(RulesConfig.ISLAND_ASK_SPACE_ENABLE);
                    SocketClient.getInstance().sendPacket(windowBean);
                } else {
                    //指定了投屏用户时，向该用户请求演示窗口
                    if (ENV.groupTypeInfo != null) {
                        // Only ver_type "3" with a non-empty screen user ID asks that user for a
                        // window; every other case starts casting directly.
                        if (ENV.groupTypeInfo.getVer_type().equals("3") && !TextUtils.isEmpty(ENV.groupTypeInfo.getScreenUserId())) {
                            GroupAskWindowBean windowBean = new GroupAskWindowBean();
                            windowBean.setKey(RulesConfig.GROUP_ASK_EMPTY_WINOW_EXIST);
                            windowBean.setTargetUserId(ENV.groupTypeInfo.getScreenUserId());
                            SocketClient.getInstance().sendPacket(windowBean);
                        } else {
                            startRecorderLogic();
                        }
                    } else {
                        startRecorderLogic();
                    }
                }
            } else if (view.getId() == cn.com.melvonex.classrelate.R.id.btn_cancel) {
                // Cancel stops the screen service and brings back the video and screen buttons.
                stopScreenRecoderService();
            }
        }
    };

    /**
     * Time of the last back press; starting at 0 makes the first press always show the toast.
     */
    private long TOUCH_TIME = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Home key here instead of passing it on.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: first press at t sets TOUCH_TIME; a second press at t+1500 is under 2000,
            // so the socket is dropped and the screen closes; at t+2500 it only resets the time
            // and shows the toast again.
            if ((System.currentTimeMillis() - TOUCH_TIME) < WAIT_TIME) {
                SocketClient.getInstance().disconnect();
                finish();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                ToastUtils.showShort(getString(R.string.click_again_exit));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the onEvent gate even when the notification is null; the login steps below run only
     * for a non-null one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beginLogicAfterConnect(NotifySocketReady notifySuccessEvent) {
        allowSocketEvent = true;
        if (notifySuccessEvent != null) {
            try {
                // Closes the login and QR-scan screens by class name; if the first lookup throws,
                // the second is skipped, but the anonymous login below still runs.
                ActivityUtils.finishActivity((Class) Class.forName("cn.com.melvonex.ebookcollege.login.host.LoginHostActivity"));
                ActivityUtils.finishActivity((Class) Class.forName("cn.com.melvonex.classrelate.freediscuss.ScanQRActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            //创建当前匿名用户ID，以时间戳做标志
            String anonymousId = String.valueOf(System.currentTimeMillis());
            // The current time in milliseconds serves as a user ID that differs from one
            // connection to the next.
            String anonymousName = getString(R.string.anonymous);

            //保存匿名账号
            PlatformLoginBean platformLoginBean = new PlatformLoginBean();
            platformLoginBean.setUserId(anonymousId);
            platformLoginBean.setUserName(anonymousName);
            AccountUtils.getInstance().saveAccount(platformLoginBean);

            // The group ID is left empty for the anonymous user.
            SocketClient.getInstance().setUserAndGroupID(anonymousId, "");

            // The login packet carries the same ID and name as the saved account, so the server's
            // view of the user matches the local one.
            LoginPCBean pcBean = new LoginPCBean();
            pcBean.setKey(RulesConfig.LOGIN_BOX_KEY);
            pcBean.setUserId(anonymousId);
            pcBean.setUserType(6);
            pcBean.setAppType(1);
            pcBean.setUserName(anonymousName);
            pcBean.setConnectType(1);
            SocketClient.getInstance().sendPacket(pcBean);
        }
    }

    /**
     * Closing leads to onDestroy, which drops the socket and stops SocketService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SocketConnectFail(NotifySocketFail notifySocketEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {
        // Events that arrive before the ready notification are dropped.
        if (!allowSocketEvent) {
            return;
        }
        if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.groupclosetheme")) {
            stopScreenRecoderService();
            ToastUtils.showShort(getString(R.string.teacher_exit_group_teach));
            finish();
        } else if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.groupStopScreenService")) {
            // Casting stops but the screen stays open, unlike the group-close case above.
            stopScreenRecoderService();
            ToastUtils.showShort(getString(R.string.demonstration_finish_other_cast));
        } else if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            //停止后停止讨论
            closeIsland();
        } else if (commonEvent.getMessage().equals(EventRules.windowSpaceEnable)) {
            // A windowSpaceEnable message must be a CommonDataEvent carrying a Boolean, or the
            // cast or unboxing fails.
            if ((Boolean) ((CommonDataEvent) commonEvent).getData()) {
                // 有空闲窗口，开始演示
                startRecorderLogic();
            } else {
                // 没有空闲窗口
                showNoWindowDialog();
            }
        } else if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.islandForceOffline") || commonEvent.getMessage().equals("cn.com.melvonex.ebook.islandOver")) {
            closeIsland();
        }
    }

    /**
     * Unregisters first so no event re-enters while tearing down, then clears the whole activity
     * stack and opens the login host route.
     */
    private void closeIsland() {
        EventBus.getDefault().unregister(MainSingleIslandActivity.this);
        stopScreenRecoderService();
        SocketClient.getInstance().disconnect();
        ToastUtils.showShort(getString(R.string.already_stop_island));
        ActivityUtils.finishAllActivities();
        ARouter.getInstance().build("/app/LoginHostActivity").navigation();
    }

    private void connectSocket() {
        // Closes when the IP is empty, the port is 0, there is no network, or socketStatus is not
        // OFFLINE_TYPE. The port must be numeric text, or parseInt throws.
        if (TextUtils.isEmpty(islandSocketBean.getIslandSocketIp()) || Integer.parseInt(islandSocketBean.getIslandSocketPort()) == 0 || !NetworkUtils.isConnected() || SocketClient.getInstance().socketStatus != SocketConfig.OFFLINE_TYPE) {
            finish();
        }else {
            // connect gives no result here; beginLogicAfterConnect and SocketConnectFail subscribe
            // to the ready and fail notifications.
            SocketClient.getInstance().connect(islandSocketBean.getIslandSocketIp(), Integer.parseInt(islandSocketBean.getIslandSocketPort()));
        }
    }


    /**
     * Needs socketStatus CONNECT_TYPE. If lastClickID is still -1, nothing starts.
     */
    private void startRecorderLogic() {
        if (SocketClient.getInstance().socketStatus == SocketConfig.CONNECT_TYPE) {
            if (lastClickID == cn.com.melvonex.classrelate.R.id.btn_video) {
                // Asks for the camera permission group at runtime; CameraActivity opens only if it
                // is granted.
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.CAMERA)
                        .onGranted(permissions -> {
                            startActivity(new Intent(this, CameraActivity.class));
                        })
                        .onDenied(permissions -> {
                            // 未授予相机权限，不做处理
                        })
                        .start();
            } else if (lastClickID == cn.com.melvonex.classrelate.R.id.btn_screen) {
                // Shows the system screen-capture consent; the answer returns to onActivityResult
                // under REQUEST_CODE.
                startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            }
        } else {
            ToastUtils.showShort(getString(R.string.connect_disable_cannot_cast));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Null data is treated as the user refusing the capture.
            if (data == null) {
                ToastUtils.showShort(getString(R.string.reject_demonstration));
                return;
            }
            // The connection is checked again because it can drop while the consent dialog is
            // open.
            if (SocketClient.getInstance().socketStatus == SocketConfig.CONNECT_TYPE) {
                // The consent result code and intent are handed to ScreenRecorder, which uses them
                // to start the service.
                ScreenRecorder.getInstance().startScreenService(resultCode, data);
                setBtnState(true);
            } else {
                ToastUtils.showShort(getString(R.string.connect_disable_cannot_cast));
            }
        }
    }

    /**
     * Public so event handlers and the cancel button share one way to stop casting and reset the
     * buttons.
     */
    public void stopScreenRecoderService() {
        ScreenRecorder.getInstance().stopScreenService();
        setBtnState(false);
    }

    private void setBtnState(boolean isScreen) {
        if (isScreen) {
            btn_video.setVisibility(View.GONE);
            btn_screen.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_video.setVisibility(View.VISIBLE);
            btn_screen.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.GONE);
        }
    }

    private void showNoWindowDialog() {
        // Dismisses any earlier dialog so repeated "no window" replies never stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)
                .setCenterButtonText(getString(R.string.i_see_str))
                .setTopIcon(DialogSetting.ICONALERT)
                .setTitleText(getString(R.string.no_space_waiting))
                .setListener((OneClickListener) view -> {
                }).build();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending connection check so it cannot call finish or disconnect after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        SocketClient.getInstance().disconnect();
        // Stops SocketService alongside the socket disconnect.
        stopService(new Intent(this, SocketService.class));
    }
}
