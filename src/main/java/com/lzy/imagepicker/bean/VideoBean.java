package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * 一个视频文件（VideoFolder 的内容）
 */
public class VideoBean implements Serializable {
}
