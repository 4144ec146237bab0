/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (the library is
 * not served; it is a player). Only what this project's code calls and overrides.
 *
 * A plain player view: it takes a URL (setUp), "plays" it when asked (startPlayLogic: preparing, then
 * prepared and playing on the next turn of the main loop, reported through onPrepared), pauses and
 * resumes from its start button (reported through onClickStop / onClickResume and their full-screen
 * forms) and stops on release. It decodes nothing: its surface shows the state and the URL. It
 * inflates the subclass's layout (getLayoutId) over the surface and looks up in it the views the
 * player library names (title, back, start, fullscreen); any the layout lacks, it adds itself.
 * startWindowFullscreen puts a second player of the same class over the activity's content, and its
 * back button (or GSYVideoManager.backFromWindowFull) takes it away again.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;

    /** Id of the full-screen player in the activity's content. */
    private static final int FULLSCREEN_ID = View.generateViewId();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected boolean mIfCurrentIsFullscreen;
    private String mUrl = "";
    private String mTitle = "";
    private boolean mCacheWithPlay;
    private GSYSampleCallBack mVideoAllCallBack;
    private int mState = STATE_NORMAL;
    /** On the full-screen player: the player it was opened from. */
    private StandardGSYVideoPlayer mParentPlayer;
    /** Whether entering full screen hid the status bar and the action bar, to show them again on leaving. */
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    private TextView mSurfaceView;
    private TextView mTitleTextView;
    private ImageView mBackButton;
    private View mStartButton;
    private ImageView mFullscreenButton;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mSurfaceView = new TextView(context);
        mSurfaceView.setGravity(Gravity.CENTER);
        mSurfaceView.setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        mSurfaceView.setTextColor(Color.LTGRAY);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }

        View title = findViewByName("title");
        if (title instanceof TextView) {
            mTitleTextView = (TextView) title;
        } else {
            mTitleTextView = new TextView(context);
            mTitleTextView.setTextColor(Color.WHITE);
            addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        View back = findViewByName("back");
        if (back instanceof ImageView) {
            mBackButton = (ImageView) back;
        } else {
            mBackButton = new ImageView(context);
            mBackButton.setImageResource(android.R.drawable.ic_media_previous);
            addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        mStartButton = findViewByName("start");
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mStartButton = start;
        }
        View fullscreen = findViewByName("fullscreen");
        if (fullscreen instanceof ImageView) {
            mFullscreenButton = (ImageView) fullscreen;
        } else {
            mFullscreenButton = new ImageView(context);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        int fullscreenImage = mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes();
        mFullscreenButton.setImageResource(fullscreenImage != 0 ? fullscreenImage : android.R.drawable.ic_menu_crop);
        mStartButton.setOnClickListener(view -> clickStartIcon());
        updateSurface();
    }

    /**
     * A view of the inflated layout by its id name, or null.
     */
    private View findViewByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? findViewById(id) : null;
    }

    /** The subclass's own layout, inflated over the surface; none here. */
    public int getLayoutId() {
        return 0;
    }

    /** Image of the full-screen button in the normal player; 0 for the plain one. */
    public int getEnlargeImageRes() {
        return 0;
    }

    /** Image of the full-screen button in the full-screen player; 0 for the plain one. */
    public int getShrinkImageRes() {
        return 0;
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url != null ? url : "";
        mCacheWithPlay = cacheWithPlay;
        mTitle = title != null ? title : "";
        mTitleTextView.setText(mTitle);
        updateSurface();
    }

    public void setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /**
     * Starts the set URL: preparing now, prepared and playing on the next turn of the main loop.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        setState(STATE_PREPARING);
        mMainHandler.post(() -> {
            if (mState != STATE_PREPARING || GSYVideoManager.instance().getCurrentPlayer() != this) {
                return;
            }
            setState(STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            }
        });
    }

    public void onVideoPause() {
        if (mState == STATE_PLAYING || mState == STATE_PREPARING) {
            setState(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mState == STATE_PAUSE) {
            setState(STATE_PLAYING);
        }
    }

    /**
     * Stops the playback if this player runs it.
     */
    public void release() {
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.instance().setCurrentPlayer(null);
        }
        setState(STATE_NORMAL);
    }

    /**
     * The playback running in this player was stopped from outside (GSYVideoManager).
     */
    public void onCompletion() {
        setState(STATE_NORMAL);
    }

    private void clickStartIcon() {
        if (mState == STATE_NORMAL) {
            startPlayLogic();
        } else if (mState == STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
        } else {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
            }
        }
    }

    private void setState(int state) {
        mState = state;
        updateSurface();
    }

    /**
     * Shows the state on the surface and the start button: ■ stopped, … preparing, ▶ playing,
     * ❚❚ paused; 🔇 when muted.
     */
    public void updateSurface() {
        String mark;
        switch (mState) {
            case STATE_PREPARING:
                mark = "\u2026";
                break;
            case STATE_PLAYING:
                mark = "\u25B6";
                break;
            case STATE_PAUSE:
                mark = "\u275A\u275A";
                break;
            default:
                mark = "\u25A0";
                break;
        }
        if (GSYVideoManager.instance().isNeedMute()) {
            mark += " \uD83D\uDD07";
        }
        mSurfaceView.setText(mark + "\n" + mUrl);
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mState == STATE_PLAYING || mState == STATE_PREPARING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * The full-screen player while one is shown, otherwise this one.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        StandardGSYVideoPlayer fullPlayer = getFullWindowPlayer();
        return fullPlayer != null ? fullPlayer : this;
    }

    /**
     * The full-screen player of this player's activity, or null.
     */
    public StandardGSYVideoPlayer getFullWindowPlayer() {
        return findFullWindowPlayer(getContext());
    }

    /**
     * The full-screen player shown in the context's activity, or null.
     */
    public static StandardGSYVideoPlayer findFullWindowPlayer(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return null;
        }
        View view = activity.findViewById(FULLSCREEN_ID);
        return view instanceof StandardGSYVideoPlayer ? (StandardGSYVideoPlayer) view : null;
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows a player of this class over the whole activity content and moves the playback to it.
     *
     * @param actionBar whether to hide the action bar meanwhile
     * @param statusBar whether to hide the status bar meanwhile
     * @return the full-screen player
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer old = findFullWindowPlayer(activity);
        if (old != null) {
            content.removeView(old);
        }
        final StandardGSYVideoPlayer fullPlayer;
        try {
            fullPlayer = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        fullPlayer.setId(FULLSCREEN_ID);
        fullPlayer.mParentPlayer = this;
        fullPlayer.setUp(mUrl, mCacheWithPlay, mTitle);
        fullPlayer.mVideoAllCallBack = mVideoAllCallBack;
        fullPlayer.mBackButton.setOnClickListener(view -> fullPlayer.clearFullscreenLayout());
        content.addView(fullPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mHidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mHidActionBar = actionBar && activity.getActionBar() != null;
        if (mHidActionBar) {
            activity.getActionBar().hide();
        }
        movePlaybackTo(fullPlayer);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, fullPlayer);
        }
        return fullPlayer;
    }

    /**
     * On the full-screen player: takes it away and moves the playback back to the player it was
     * opened from.
     */
    public void clearFullscreenLayout() {
        StandardGSYVideoPlayer parent = mParentPlayer;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parent == null) {
            return;
        }
        Activity activity = scanForActivity(getContext());
        if (activity != null && parent.mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (activity != null && parent.mHidActionBar) {
            activity.getActionBar().show();
        }
        movePlaybackTo(parent);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, parent);
        }
    }

    /**
     * Hands this player's state, and the playback if this player runs it, to the other player.
     */
    private void movePlaybackTo(StandardGSYVideoPlayer target) {
        target.mState = mState;
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.instance().setCurrentPlayer(target);
        }
        target.updateSurface();
        if (target.mState == STATE_PREPARING) {
            target.startPlayLogic();
        }
    }
}
