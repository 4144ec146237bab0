package com.dratavo.qlcast.core.camera;

import android.hardware.camera2.CameraDevice;
import android.util.Size;

/**
 * @description: Camera2Helper 的回调：相机打开、每一帧预览数据、关闭、出错、没有相机
 */
public interface Camera2Listener {

    /**
     * 相机已打开
     * @param cameraDevice       打开的相机
     * @param cameraId           相机id
     * @param previewSize        预览（每帧数据）的尺寸
     * @param displayOrientation 预览画面要顺时针旋转的角度，使其在屏幕上正向显示
     * @param isMirror           是否前置（画面镜像）
     */
    void onCameraOpened(CameraDevice cameraDevice, String cameraId, Size previewSize, int displayOrientation, boolean isMirror);

    /**
     * 一帧 YUV_420_888 预览数据
     * @param y           Y 平面
     * @param u           U 平面（像素跨度为 2 时与 V 交错）
     * @param v           V 平面
     * @param previewSize 帧尺寸
     * @param stride      Y 平面的行跨度
     */
    void onPreview(byte[] y, byte[] u, byte[] v, Size previewSize, int stride);

    /**
     * 相机已关闭
     */
    void onCameraClosed();

    /**
     * 相机出错
     */
    void onCameraError(Exception e);

    /**
     * 设备上没有相机
     */
    void onCameraNull();
}
