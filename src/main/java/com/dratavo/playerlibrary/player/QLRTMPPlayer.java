/*
 * Live-stream player view that uses its own layout, wires a close button to a callback set by the
 * caller, and toggles the back, close and title views. Each constructor runs the superclass
 * constructor and then initSetting, which hands the low-latency option list to the GSYVideoManager
 * singleton. Those options are therefore shared by the whole process, and the most recently built
 * player sets them. When a full-window player exists, showBackButton and getMuteButton look up
 * views on that player rather than on this one.
 */
package com.dratavo.playerlibrary.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dratavo.playerlibrary.R;
import com.dratavo.playerlibrary.base.QLBasePlayer;
import com.dratavo.playerlibrary.callback.CloseCallback;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class QLRTMPPlayer extends QLBasePlayer {

    private Context mContext;
    private ImageView closeImageView,backImageView,muteButton;
    private CloseCallback closeCallback;

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Low-latency live options: analyzemaxduration caps stream probing at 100, flush_packets=1
     * writes packets out at once, packet-buffering=0 turns off player-side buffering, and
     * framedrop=1 lets frames be dropped when decoding falls behind.
     */
    private List<VideoOptionModel> settingForRTMP = Arrays.asList(
            new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100),
            new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1),
            new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0),
            new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
    );


    public QLRTMPPlayer(Context context) {
        super(context);
        // Instance field initializers such as settingForRTMP run only after super() returns, so
        // the option list is non-null here.
        initSetting(context);
    }

    public QLRTMPPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetting(context);
    }

    public QLRTMPPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initSetting(context);
    }


    @Override
    protected void init(Context context) {
        // findViewById only finds these views after the layout from getLayoutId is inflated, so
        // super.init runs first.
        super.init(context);
        backImageView = (ImageView) findViewById(R.id.back);
        closeImageView = (ImageView) findViewById(R.id.close_view);
        muteButton = (ImageView) findViewById(R.id.volume_button);//此时是非全屏状态的按钮
        // closeCallback may be set after construction or never, so a click without one does
        // nothing.
        closeImageView.setOnClickListener((view) -> {
            if (closeCallback != null) closeCallback.close(view);
        });

    }

    private void initSetting(Context context) {
        this.mContext = context;
        //所有播放器参数是静态的，直接使用一次
        GSYVideoManager.instance().setOptionModelList(settingForRTMP);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rtmp_live_layout;
    }


    public void showBackButton() {
        backImageView.setVisibility(View.VISIBLE);
        getTitleTextView().setVisibility(View.VISIBLE);

        //全屏时做特殊处理
        if(getCurrentPlayer().getFullWindowPlayer() != null){
            View closeView = getCurrentPlayer().getFullWindowPlayer().findViewById(R.id.close_view);
            View titleView = getCurrentPlayer().getFullWindowPlayer().findViewById(R.id.title);
            if(titleView != null && closeView != null){
                titleView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.GONE);
            }
        }
    }

    public void hideCloseView() {
       // INVISIBLE keeps the button's space so neighbouring views do not shift; hideBackButton and
       // showBackButton use GONE instead.
       if(closeImageView != null) closeImageView.setVisibility(View.INVISIBLE);//保留位置
    }

    public void hideBackButton() {
        // Reverses showBackButton only on this inline view; a full-window player's close and title
        // views are not touched.
        backImageView.setVisibility(View.GONE);
        closeImageView.setVisibility(View.VISIBLE);
        getTitleTextView().setVisibility(View.GONE);
    }



    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.lesson_ic_video02;
    }

    @Override
    public int getShrinkImageRes() {
        return R.mipmap.lesson_ic_video06;
    }

    //在全屏时需要获取全屏的代理播放器上的mute view
    public ImageView getMuteButton(){
        // Returns the full-window player's volume button when that player exists and has one;
        // otherwise returns the inline button found in init.
        if(getCurrentPlayer().getFullWindowPlayer() != null){
            ImageView  muteView = getCurrentPlayer().getFullWindowPlayer().findViewById(R.id.volume_button);
            if(muteView != null) return muteView;
        }
        return muteButton;
    }


    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }


    @Override
    public void onVideoResume(boolean seek) {
        super.onVideoResume(seek);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
    }

}
