package cn.com.melvonex.classrelate.groupinstruction;

import android.content.Intent;

import cn.com.melvonex.classrelate.groupinstruction.service.ScreenRecorderService;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.ScreenEventBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.util.AccountUtils;

import com.dratavo.qlcast.QLCast;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;

/**
 * 推屏
 */

public class ScreenRecorder {
    /**
     * Created lazily on the first call to getInstance.
     */
    private static ScreenRecorder mScreenRecorder;

    /**
     * Whether the running screen service was started for a pad share (announced with
     * DEMO_RTSP_PREPARED, so STUDENT_STOP_DEMONSTRATION_KEY ends it).
     */
    private boolean mPadShare;

    public static ScreenRecorder getInstance() {
        if (mScreenRecorder == null) {
            mScreenRecorder = new ScreenRecorder();
        }
        return mScreenRecorder;
    }

    private ScreenRecorder() {
    }

    /**
     * The service reads these two extras under the same keys, "resultCode" and "data".
     */
    public void startScreenService(int resultCode, Intent data) {
        mPadShare = data != null && data.getSerializableExtra("PadShareBean") != null;
        Intent intent = new Intent(BaseAppApplication.getAppApplication(), ScreenRecorderService.class);
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("data", data);
        BaseAppApplication.getAppApplication().startService(intent);
    }

    public void stopScreenService() {
        // The flag is cleared before stopping, so repeated calls stop the cast and send the close
        // packet only once.
        if (ENV.isScreenServiceOpen) {
            ENV.isScreenServiceOpen = false;
            // RTMP accounts cast through QLCast rather than the local recording service, so that
            // path is stopped instead, and QLCast's finish callback sends its stop packet.
            if (AccountUtils.getInstance().getLoginAccount() != null && AccountUtils.getInstance().getLoginAccount().isRTMP()) {
                QLCast.getInstance().stopCast();
            } else {
                Intent intent = new Intent(BaseAppApplication.getAppApplication(), ScreenRecorderService.class);
                BaseAppApplication.getAppApplication().stopService(intent);
                sendClosePacket();
            }
        }
    }

    //发送停止推屏广播
    private void sendClosePacket() {
        ScreenEventBean screenEventBean = new ScreenEventBean();
        // The key pairs with the start packet ScreenRecorderService sent:
        // STUDENT_STOP_DEMONSTRATION_KEY after a pad share's DEMO_RTSP_PREPARED, otherwise it
        // follows ISLAND_MODE.
        if (mPadShare) {
            screenEventBean.setKey(RulesConfig.STUDENT_STOP_DEMONSTRATION_KEY);
        } else if (ENV.ISLAND_MODE) {
            screenEventBean.setKey(RulesConfig.PUSH_STOP_CAST_TO_ISLAND);
        } else {
            screenEventBean.setKey(RulesConfig.GROUP_SCREEN_SERVICE_CLOSE);
        }
        PlatformLoginBean loginAccount = AccountUtils.getInstance().getLoginAccount();
        screenEventBean.setUrl("");
        screenEventBean.setStudent_id(loginAccount.getUserId());
        screenEventBean.setStudent_name("");
        SocketClient.getInstance().sendPacket(screenEventBean);
    }

}
