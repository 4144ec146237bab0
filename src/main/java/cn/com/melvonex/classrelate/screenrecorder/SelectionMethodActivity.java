/*
 * Lets a student choose how to share, either the screen or the camera. For screen sharing on a
 * non-RTMP account, it asks the system for screen-capture consent; onActivityResult then starts
 * ScreenRecorder with the grant. RTMP accounts instead build a target URL through makeUrlToSDK and
 * start a QLCast cast directly. The camera path first requests the camera permission group, then
 * opens CameraActivity or starts a QLCast camera cast. Cancelling the capture dialog or pressing
 * back sends a refuse packet over SocketClient.
 */
package cn.com.melvonex.classrelate.screenrecorder;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.groupinstruction.CameraActivity;
import cn.com.melvonex.classrelate.groupinstruction.ScreenRecorder;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.NetUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dratavo.qlcast.QLCast;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.config.SocketConfig;
import com.dratavo.socketmodule.packet.PacketWithID;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 选择共享方式
 */
@Route(path = "/class/screenrecorder/SelectionMethodActivity")
public class SelectionMethodActivity extends BaseActivity {

    /**
     * Links the screen-capture request to its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    private Button screen_btn;
    private Button camera_btn;
    private MediaProjectionManager mMediaProjectionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies FakeTranslucentTheme only on API level 26. It must come before super.onCreate,
        // or the theme is not applied to the window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(R.style.FakeTranslucentTheme);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_selection_method_activity);
    }

    @Override
    protected void findViewById() {
        screen_btn = findViewById(R.id.screen_btn);
        camera_btn = findViewById(R.id.camera_btn);
    }

    @Override
    protected void setListener() {
        screen_btn.setOnClickListener(noDoubleClickListener);
        camera_btn.setOnClickListener(noDoubleClickListener);
    }

    @Override
    protected void init() {
        // Set before any click can arrive, because the screen branch of the listener uses it.
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        EventBus.getDefault().register(this);

    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.screen_btn) {//屏幕共享
                if (!AccountUtils.getInstance().getLoginAccount().isRTMP()) {
                    Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
                    startActivityForResult(captureIntent, REQUEST_CODE);
                } else {
                    // Unlike the camera path, this branch does not finish the activity.
                    makeUrlToSDK();
                    QLCast.getInstance().startPhoneScreenCast();
                }

            } else if (v.getId() == R.id.camera_btn) {//摄像头
                // The grant callback does all the work. onDenied is empty, so a denial leaves this
                // screen open and sends nothing.
                AndPermission.with(SelectionMethodActivity.this).runtime().permission(Permission.Group.CAMERA)
                        .onGranted(permission -> {
                            if (!AccountUtils.getInstance().getLoginAccount().isRTMP()) {
                                Intent intent = new Intent(SelectionMethodActivity.this, CameraActivity.class);
                                // Passes the PadShareBean extra this activity received on to
                                // CameraActivity.
                                intent.putExtra("PadShareBean", SelectionMethodActivity.this.getIntent()
                                        .getSerializableExtra("PadShareBean"));
                                SelectionMethodActivity.this.startActivity(intent);
                            } else {
                                makeUrlToSDK();
                                QLCast.getInstance().startCameraCast();
                            }
                            // Runs after either camera branch, so the chooser closes once the
                            // camera share has started.
                            finish();
                        }).onDenied(permissions -> {
                }).start();
            }

        }
    };

    private void makeUrlToSDK() {
        ENV.rtmp_to_group = false;
        StringBuffer buffer = new StringBuffer("rtmp://");
        buffer.append(NetUtils.getDomainName(HttpAPI.getInstance().getInternetUrl()));
        buffer.append(":18095/live/");
        buffer.append(AccountUtils.getInstance().getLoginAccount().getUserId());
        QLCast.getInstance().setRTMPTargetUrl(buffer.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Both messages simply close the chooser.
        if (event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.closeSelectActivity")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // A null data intent means the capture dialog gave no grant. resultCode is not checked
            // here.
            if (data == null) {
                sendRefuse();
                ToastUtils.showShort(getString(R.string.reject_demonstration));
                finish();
            } else {
                // Sharing starts only when socketStatus equals CONNECT_TYPE. Any other value shows a toast
                // and closes without sending a refuse packet.
                if (SocketClient.getInstance().socketStatus == SocketConfig.CONNECT_TYPE) {
                    // Attaches the incoming PadShareBean to the capture result intent, so the
                    // recorder service receives it along with the projection grant.
                    data.putExtra("PadShareBean", getIntent().getSerializableExtra("PadShareBean"));
                    ScreenRecorder.getInstance().startScreenService(resultCode, data);
                    finish();
                } else {
                    ToastUtils.showShort(getString(R.string.disconnect_between_pc));
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and then a refuse packet is sent.
        super.onBackPressed();
        sendRefuse();
    }

    /**
     * The refuse packet carries only its key.
     */
    private void sendRefuse() {
        PacketWithID packet = new PacketWithID();
        packet.setKey(RulesConfig.REFUSE_STUDENT_DEMONSTRATION_KEY);
        SocketClient.getInstance().sendPacket(packet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

}
