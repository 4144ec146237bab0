/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (the library is not served;
 * it is a player). The one playback the app has: which player view shows it, whether it is muted,
 * the options handed to the player; and the full-screen questions the code asks.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    /** The player view the playback runs in; null when nothing plays. */
    private StandardGSYVideoPlayer mCurrentPlayer;
    private boolean mNeedMute;
    private List<VideoOptionModel> mOptionModelList = new ArrayList<>();

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * Stops the playback, whichever player runs it.
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        StandardGSYVideoPlayer player = manager.mCurrentPlayer;
        manager.mCurrentPlayer = null;
        if (player != null) {
            player.onCompletion();
        }
    }

    /**
     * Whether the activity shows a full-screen player.
     */
    public static boolean isFullState(Activity activity) {
        return StandardGSYVideoPlayer.findFullWindowPlayer(activity) != null;
    }

    /**
     * Leaves full screen, as the full-screen player's back button does.
     *
     * @return whether there was a full-screen player to leave
     */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer fullPlayer = StandardGSYVideoPlayer.findFullWindowPlayer(context);
        if (fullPlayer == null) {
            return false;
        }
        fullPlayer.clearFullscreenLayout();
        return true;
    }

    /**
     * Moves the playback to the given player view; a playback running in another view stops.
     */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = mCurrentPlayer;
        mCurrentPlayer = player;
        if (previous != null && previous != player) {
            previous.onCompletion();
        }
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        if (mCurrentPlayer != null) {
            mCurrentPlayer.updateSurface();
        }
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        mOptionModelList = optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return mOptionModelList;
    }
}
