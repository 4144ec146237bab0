/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.model.VideoOptionModel (the library is not
 * served; it is a player). One option handed to the player: its category, name and value.
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private final int mCategory;
    private final String mName;
    private final int mValue;

    public VideoOptionModel(int category, String name, int value) {
        mCategory = category;
        mName = name;
        mValue = value;
    }

    public int getCategory() {
        return mCategory;
    }

    public String getName() {
        return mName;
    }

    public int getValue() {
        return mValue;
    }
}
