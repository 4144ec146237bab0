/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack (the library is
 * not served; it is a player): the player's callbacks this project's code overrides, each doing
 * nothing until overridden. Each gets the URL and then the title and the player it comes from.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** The stream is ready and playing. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The user paused playback with the start button. */
    public void onClickStop(String url, Object... objects) {
    }

    /** The user paused playback with the start button of the full-screen player. */
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    /** The user resumed playback with the start button. */
    public void onClickResume(String url, Object... objects) {
    }

    /** The user resumed playback with the start button of the full-screen player. */
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    /** The full-screen player is shown. */
    public void onEnterFullscreen(String url, Object... objects) {
    }

    /** The full-screen player is gone; playback is back in the player in the layout. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
