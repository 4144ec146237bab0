/*
 * Lets a student ask to give a demonstration: a click sends a STUDENT_REQUEST_DEMO packet unless
 * screen recording is already running. Replies arrive as CommonEvent messages. A successful answer
 * opens the selection-method screen, and a failed one shows the server's message. A disabled
 * request switch stops recording and returns to the main college screen, and a close message stops
 * recording and closes this screen.
 */
package cn.com.melvonex.main;

import android.view.View;

import cn.com.melvonex.classrelate.groupinstruction.ScreenRecorder;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.AnswerRequestDemoBean;
import cn.com.melvonex.common.bean.PadShareBean;
import cn.com.melvonex.common.bean.RequestDemoSwitchBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestDemoActivity extends BaseTitleActivity {

    /**
     * View with id request_demo that sends the request.
     */
    private View clickToRequestDemo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_main_request_demo);
    }

    @Override
    protected void findViewById() {
        clickToRequestDemo = findViewById(R.id.request_demo);
    }

    @Override
    protected void setListener() {
        // Because the subscriber is sticky, registering here delivers any sticky CommonEvent
        // already posted.
        EventBus.getDefault().register(this);
        clickToRequestDemo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // No request is sent while the screen service runs; a toast explains why.
                if (ENV.isScreenServiceOpen) {
                    ToastUtils.showShort(R.string.already_screen_recorder);
                    return;
                }
                // The request carries only its key.
                PacketWithID packetWithID = new PacketWithID();
                packetWithID.setKey(RulesConfig.STUDENT_REQUEST_DEMO);
                SocketClient.getInstance().sendPacket(packetWithID);
            }
        });
    }

    @Override
    protected void init() {
    }

    /**
     * Title shown by BaseTitleActivity.
     */
    @Override
    public String updateTitle() {
        return getString(R.string.title_name_text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setListener.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a reply posted as sticky before this screen registered is still handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {

        if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            if (ENV.isScreenServiceOpen) {
                ScreenRecorder.getInstance().stopScreenService();
            }
            finish();
        } else if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.canRequestDemo")) {
            // A canRequestDemo message must carry an AnswerRequestDemoBean as its data.
            AnswerRequestDemoBean answerRequestDemoBean = (AnswerRequestDemoBean) ((CommonDataEvent) commonEvent).getData();
            if (answerRequestDemoBean.isSuccess()) {
                // An empty PadShareBean is passed to the next screen.
                PadShareBean padShareBean = new PadShareBean();
                ARouter.getInstance().build("/class/screenrecorder/SelectionMethodActivity")
                        .withSerializable("PadShareBean", padShareBean).navigation();
            } else {
                ToastUtils.showShort(answerRequestDemoBean.getMsg());
            }
        } else if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.switchRequestDemo")) {
            RequestDemoSwitchBean answerRequestDemoBean = (RequestDemoSwitchBean) ((CommonDataEvent) commonEvent).getData();
            // Only a disabled switch acts; an enabled one is ignored here.
            if (!answerRequestDemoBean.isEnable()) {
                if (ENV.isScreenServiceOpen) {
                    ScreenRecorder.getInstance().stopScreenService();
                }
                try {
                    // With false, activities above MainCollegeActivity are finished and it stays
                    // open.
                    ActivityUtils.finishToActivity((Class) Class.forName("cn.com.melvonex.main.MainCollegeActivity"), false);
                } catch (ClassNotFoundException e) {
                    // A missing class is rethrown unchecked, so it ends in a crash rather than a
                    // printed trace.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
