/*
 * Abstract base shared by the library's players. It adds nothing to StandardGSYVideoPlayer and
 * forwards each of its three constructors unchanged to the matching superclass constructor.
 */
package com.dratavo.playerlibrary.base;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 类 描 述：播放器根target
 */
public abstract class QLBasePlayer extends StandardGSYVideoPlayer {


    public QLBasePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public QLBasePlayer(Context context) {
        super(context);
    }

    public QLBasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
