/*
 * Plays one live broadcast chosen from the list passed in, and checks with the server every 30
 * seconds whether the broadcast has ended. init builds the player on the first stream. When
 * several streams exist, it also shows a strip of sources that switches the stream in place. A
 * second strip is drawn inside the fullscreen player. pausedByUser and isMute are shared between
 * the player callbacks, the lifecycle methods and the mute button, so resume and fullscreen
 * switches keep the user's choices. An enable value of 2 from the poll stops the timer and shows
 * the finished view, leaving landscape first if needed.
 */
package cn.com.melvonex.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.LiveInfoResponse;
import cn.com.melvonex.common.bean.SingleLiveBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.main.adapter.VideoSourceAdapter;
import cn.com.melvonex.main.adapter.ViewSourceClickCall;

import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dratavo.playerlibrary.callback.CloseCallback;
import com.dratavo.playerlibrary.player.QLRTMPPlayer;
import com.dratavo.playerlibrary.util.GSYOptionWrapperUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WeekLiveDetailActivity extends BaseTitleActivity {
    public static final String LIVE_INFO_TAG = "LIVE_INFO_TAG";
    public static final String LIVE_NAME_TAG = "LIVE_NAME_TAG";
    public static final String LIVE_ID_TAG = "LIVE_ID_TAG";
    private QLRTMPPlayer qlrtmpPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Set when the user taps stop or the live finishes, and cleared in onPrepared; onResume
     * restarts playback only while this is false.
     */
    private boolean pausedByUser = false;
    /**
     * Survives fullscreen switches because muteMethod reapplies it to the shared GSYVideoManager
     * and the button icon each time.
     */
    private boolean isMute = false;
    private View finishedView;
    private RecyclerView videoSourceRecyclerView;
    private VideoSourceAdapter videoSourceAdapter;
    private String titleName = "";
    private String liveID = "";
    /**
     * Runs the polling task on its own thread; it is cancelled in onDestroy or as soon as the
     * server reports the live finished.
     */
    private final Timer timer = new Timer();
    private LiveInfoResponse liveInfoResponse;

    private ViewSourceClickCall viewSourceClickCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set if the base
        // class calls init or updateTitle during its own onCreate.
        liveInfoResponse = (LiveInfoResponse) getIntent().getSerializableExtra(LIVE_INFO_TAG);
        titleName = getIntent().getStringExtra(LIVE_NAME_TAG);
        liveID = getIntent().getStringExtra(LIVE_ID_TAG);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_main_week_live_detail);
    }

    @Override
    protected void findViewById() {
        qlrtmpPlayer = findViewById(R.id.ql_player);
        finishedView = findViewById(R.id.finished_view);
        videoSourceRecyclerView = findViewById(R.id.video_source_list_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        initQLPlayer();
        // First poll after 30000 ms, then one every 30000 ms until cancelled.
        timer.schedule(task, 30000, 30000);
    }

    @Override
    public String updateTitle() {
        return titleName;
    }

    private void initQLPlayer() {
        // Without any stream entry nothing is set up, so orientationUtils stays null and
        // onBackPressed and showFinishLiveView take their portrait branch.
        if (liveInfoResponse == null) {
            return;
        }

        if (liveInfoResponse.getViewlist() == null){
            return;
        }

        if (liveInfoResponse.getViewlist().size() < 1) {
            return;
        }

        // The first source plays by default and is marked selected before any adapter sees the
        // list.
        String url = liveInfoResponse.getViewlist().get(0).getRtmpUrl();
        liveInfoResponse.getViewlist().get(0).setSelected(true);

        if (liveInfoResponse.getIsMulti() == LiveInfoResponse.MANY_STREAM) {
            videoSourceRecyclerView.setVisibility(View.VISIBLE);
            // Tapping a source releases whichever player is current, normal or fullscreen, and
            // sets it up again on that source's URL.
            viewSourceClickCall = bean -> {
                if (qlrtmpPlayer == null) {
                    return;
                }
                qlrtmpPlayer.getCurrentPlayer().release();
                qlrtmpPlayer.getCurrentPlayer().setUp(bean.getRtmpUrl(), true, getString(R.string.living_str));
                qlrtmpPlayer.getCurrentPlayer().startPlayLogic();
            };

            videoSourceAdapter = new VideoSourceAdapter(liveInfoResponse.getViewlist(), viewSourceClickCall);
            videoSourceAdapter.setNewData(liveInfoResponse.getViewlist());
            videoSourceRecyclerView.setAdapter(videoSourceAdapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            videoSourceRecyclerView.setLayoutManager(layoutManager);
        } else {
            videoSourceRecyclerView.setVisibility(View.GONE);
        }

        // With an empty first URL the strip may still be visible, but the player gets no options,
        // rotation helper or listeners.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, qlrtmpPlayer);

        qlrtmpPlayer.hideCloseView();

        //关闭自动旋转
        orientationUtils.setEnable(false);
        // Builds GSY options for the URL with these callbacks attached and applies them to
        // qlrtmpPlayer.
        GSYOptionWrapperUtil
                .wrapNoTouchAndRotate(url, new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Mute is reapplied on every preparation, since a new stream starts from
                        // the manager's state.
                        muteMethod();
                        pausedByUser = false;
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        // Resume calls startPlayLogic, so playback starts the stream again rather
                        // than continuing from a paused point.
                        qlrtmpPlayer.getCurrentPlayer().startPlayLogic();
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);
                        qlrtmpPlayer.getCurrentPlayer().startPlayLogic();
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        // Stop releases the player and sets pausedByUser, so leaving and returning
                        // to the screen does not restart it.
                        qlrtmpPlayer.getCurrentPlayer().release();
                        pausedByUser = true;
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        qlrtmpPlayer.getCurrentPlayer().release();
                        pausedByUser = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                        // Both strips are built on the same viewlist, so refreshing the inline
                        // strip redraws any selection changed in fullscreen.
                        if (videoSourceAdapter != null) {
                            videoSourceAdapter.notifyDataSetChanged();
                        }
                        qlrtmpPlayer.hideBackButton();
                        qlrtmpPlayer.hideCloseView();

                        // The inline mute button is now the current one, so its listener and icon
                        // are set again.
                        muteMethod();
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        qlrtmpPlayer.showBackButton();
                        // Sizes scale with screen width against a 1280 base: for example, a width
                        // of 1920 gives 1920 / 1280 * 47 = 70.5, cast to 70 px for the strip
                        // height, top margin and right margin.
                        if (liveInfoResponse.getIsMulti() == LiveInfoResponse.MANY_STREAM) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) (ScreenUtils.getScreenWidth() / 1280.0 * 47.0));
                            params.gravity = Gravity.RIGHT | Gravity.TOP;
                            params.setMargins(0, (int) (ScreenUtils.getScreenWidth() / 1280.0 * 47.0),
                                    (int) (ScreenUtils.getScreenWidth() / 1280.0 * 47.0), 0);
                            RecyclerView recyclerView = new RecyclerView(WeekLiveDetailActivity.this);
                            recyclerView.setLayoutParams(params);
                            // This local adapter shadows the field, so onQuitFullscreen refreshes
                            // only the inline strip, not this one.
                            VideoSourceAdapter videoSourceAdapter = new VideoSourceAdapter(liveInfoResponse.getViewlist(), viewSourceClickCall);
                            videoSourceAdapter.setNewData(liveInfoResponse.getViewlist());
                            recyclerView.setAdapter(videoSourceAdapter);
                            recyclerView.setBackgroundResource(R.drawable.stream_tags_bg);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(WeekLiveDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            qlrtmpPlayer.getFullWindowPlayer().addView(recyclerView);
                        }

                        // The fullscreen player has its own mute button, so the listener and icon
                        // are bound to it here.
                        muteMethod();
                    }
                })
                .build(qlrtmpPlayer);

        // Rotates through orientationUtils before opening the full window, so getIsLand reports
        // landscape later in onBackPressed and showFinishLiveView.
        qlrtmpPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                qlrtmpPlayer.startWindowFullscreen(WeekLiveDetailActivity.this, false, true);
            }
        });
        qlrtmpPlayer.setCloseCallback(new CloseCallback() {
            @Override
            public void close(View view) {
                finish();
            }
        });
        // Starts the first stream; the callbacks above then handle prepare, stop and fullscreen
        // events.
        qlrtmpPlayer.startPlayLogic();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (qlrtmpPlayer == null) {
            return;
        }
        // onPause releases instead of pausing, so this starts the live stream fresh unless the
        // user stopped it or the live finished.
        if (!pausedByUser) {
            qlrtmpPlayer.getCurrentPlayer().startPlayLogic();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (qlrtmpPlayer == null) {
            return;
        }
        qlrtmpPlayer.getCurrentPlayer().release();
    }

    /**
     * Applies isMute to the global GSYVideoManager and sets the icon: lesson_ic_video01 when
     * muted, lesson_ic_video04 otherwise. It rebinds the listener on whichever mute button is
     * current, which is why it runs after every prepare and fullscreen switch.
     */
    private void muteMethod() {
        GSYVideoManager.instance().setNeedMute(isMute);
        qlrtmpPlayer.getMuteButton().setImageResource((isMute) ? R.mipmap.lesson_ic_video01 : R.mipmap.lesson_ic_video04);
        qlrtmpPlayer.getMuteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMute = !isMute;
                GSYVideoManager.instance().setNeedMute(isMute);
                qlrtmpPlayer.getMuteButton().setImageResource((isMute) ? R.mipmap.lesson_ic_video01 : R.mipmap.lesson_ic_video04);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops polling, cancels requests tagged with this activity (including a pending poll),
        // then releases the orientation listener and all videos.
        if (timer != null) {
            timer.cancel();
        }
        OkGo.getInstance().cancelTag(this);
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * 如果要显示直播结束，但横屏的情况下，则退出横屏，并显示结束文字
     */
    public void showFinishLiveView() {
        // In portrait the view is just shown. In landscape it first returns to portrait and leaves
        // the full window, then releases the video and sets pausedByUser so onResume will not
        // restart it.
        if (orientationUtils == null || orientationUtils.getIsLand() == 0) {
            finishedView.setVisibility(View.VISIBLE);
        } else {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            GSYVideoManager.backFromWindowFull(this);
            qlrtmpPlayer.hideBackButton();
            GSYVideoManager.releaseAllVideos();
            pausedByUser = true;
            finishedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves fullscreen and restores the inline buttons and mute binding
        // instead of closing the screen.
        if (orientationUtils == null || orientationUtils.getIsLand() == 0) {
            super.onBackPressed();
        } else {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            GSYVideoManager.backFromWindowFull(this);
            qlrtmpPlayer.hideBackButton();
            qlrtmpPlayer.hideCloseView();
            muteMethod();
        }
    }

    /**
     * Field initializers run at construction, so the task exists before init schedules it.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            rollingAskFinished();
        }
    };

    public void rollingAskFinished() {
        // Calls the same endpoint the list fragment uses to open this screen; the request is
        // tagged with this activity so onDestroy cancels it.
        OkGo.<LiveInfoResponse>get(HttpAPI.getInstance().buildAPI("/webservice/live/getMobileLive"))
                .tag(this)
                .params("liveId", liveID)
                .execute(new QLObjectCallBack<LiveInfoResponse>(LiveInfoResponse.class) {
                    @Override
                    public void onSuccess(Response<LiveInfoResponse> response) {
                        // Only enable == 2 counts as finished; any other value leaves the timer
                        // running for the next poll.
                        if (response.body().getEnable() == 2) {
                            showFinishLiveView();
                            timer.cancel();
                        }
                    }
                });
    }
}
