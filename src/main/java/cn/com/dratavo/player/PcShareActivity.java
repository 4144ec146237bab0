/*
 * Plays the classroom box's screen-cast stream full screen and closes when the cast ends. The
 * stream address comes from the saved class info, not from the intent. EventBus registration in
 * setListener is paired with unregistration in onDestroy, so the close event reaches this page
 * only while it exists.
 */
package cn.com.dratavo.player;

import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.ScreenCastBean;
import cn.com.melvonex.common.bean.co.CoClassExtendBean;
import cn.com.melvonex.common.config.SocketConfig;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.AccountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dratavo.playerlibrary.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师推送的 PC 投屏（socket 41001，extra screenCastBean）。播放课堂盒子上的投屏流，
 * 老师关闭投屏（41002，事件 padstatussynclose）时关闭。
 */
@Route(path = "/screen/PcShareActivity")
public class PcShareActivity extends BaseActivity {

    private StandardGSYVideoPlayer mPlayer;
    private ScreenCastBean mScreenCastBean;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_player_pc_share_activity);
    }

    @Override
    protected void findViewById() {
        mPlayer = findViewById(R.id.pc_share_player);
    }

    @Override
    protected void setListener() {
        EventBus.getDefault().register(this);
        mPlayer.getBackButton().setOnClickListener(v -> finish());
    }

    @Override
    protected void init() {
        mScreenCastBean = (ScreenCastBean) getIntent().getSerializableExtra("screenCastBean");
        // With no class info or no socket IP, getCastUrl returns an empty string and the player is
        // set up with that empty address.
        mPlayer.setUp(getCastUrl(), false, "");
        mPlayer.startPlayLogic();
    }

    /**
     * 投屏流地址：课堂盒子（socketIp）上的 RTSP 流，端口与路径同本机投屏服务
     */
    private String getCastUrl() {
        CoClassExtendBean classExtendBean = AccountUtils.getInstance().getClassExtendInfo();
        // Both a missing class-info object and an empty IP give the empty address, so the player
        // is never handed a URL with a null host.
        if (classExtendBean == null || TextUtils.isEmpty(classExtendBean.getSocketIp())) {
            return "";
        }
        return "rtsp://" + classExtendBean.getSocketIp() + ":" + SocketConfig.Screen_Service_Port + "/video/h264";
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // 老师关闭PC投屏
        if ("cn.com.melvonex.ebook.padstatussynclose".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops a late close event from calling finish() on a page that is
        // already being destroyed.
        EventBus.getDefault().unregister(this);
        mPlayer.release();
        // Releasing this player and then all GSY videos frees the shared video manager as well as
        // this view's own player.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
