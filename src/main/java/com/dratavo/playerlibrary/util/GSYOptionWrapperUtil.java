package com.dratavo.playerlibrary.util;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 类 描 述：GSYOption工具类，封装一些option参数
 */
public class GSYOptionWrapperUtil {


    /**
     * 返回不允许旋转的option
     * @param callBack 播放器回调
     * @param rtmpUrl rtmp url地址
     * @return bulder实例
     */
    public static GSYVideoOptionBuilder wrapNoTouchAndRotate(String rtmpUrl, GSYSampleCallBack callBack){
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        gsyVideoOptionBuilder
                .setRotateViewAuto(false)       //关闭自动旋转
                .setAutoFullWithSize(false)
                .setCacheWithPlay(false)        //关闭边播边缓存
                .setRotateWithSystem(false)     //关闭系统旋转
                .setOnlyRotateLand(true)        //只能横屏
                .setUrl(rtmpUrl)                //直播地址
                .setIsTouchWiget(false)         //关闭控制栏的点击功能
                .setIsTouchWigetFull(false)     //关闭全屏控制栏的点击功能
                .setVideoAllCallBack(callBack); //回调
        return gsyVideoOptionBuilder;
    }
}
