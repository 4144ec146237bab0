/*
 * Stand-in for the native RTMP pusher's Java callback com.rtmp.push.RtmpPushCallBack (the pusher is a
 * native library that is not served).
 */
package com.rtmp.push;

/**
 * Told the state of the connection to the RTMP server.
 */
public interface RtmpPushCallBack {

    /**
     * @param state {@link RtmpPush#STATE_CONNECTED} once connected; a negative value when the
     *              connection failed
     */
    void onRtmpPushState(int state);
}
