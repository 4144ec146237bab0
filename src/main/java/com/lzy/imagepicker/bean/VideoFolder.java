/*
 * A folder that holds videos: its name, its path, the cover thumbnail and the list of its videos.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：视频所在的文件夹信息
 */
public class VideoFolder implements Serializable {

    public String name;                 //当前文件夹的名字
    public String path;                 //当前文件夹的路径
    public VideoBean cover;               //当前文件夹需要显示的缩略图
    public ArrayList<VideoBean> videos;   //当前文件夹下所有视频的集合
    /**
     * Two folders are equal when both path and name match, ignoring case. If the argument is not a
     * VideoFolder, the ClassCastException is printed and the result falls back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            VideoFolder other = (VideoFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
