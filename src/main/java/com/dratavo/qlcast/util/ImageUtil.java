/*
 * Converts camera frames into NV12, which is a full Y plane followed by interleaved U and V bytes,
 * and rotates NV12 frames 90 degrees clockwise. The caller supplies preallocated width*height*3/2
 * buffers, except for nv21toNV12, which allocates and returns its own array.
 */
package com.dratavo.qlcast.util;

/**
 * @description: 调整图片格式，分辨率
 */
public class ImageUtil {
    /**
     * 将摄像头采集到的视频源格式从YUV_420_888转化为NV12
     * @param y y数组
     * @param u u数组
     * @param v v数组
     * @param nv12 nv12数组
     * @param stride 跨度
     * @param width 宽
     * @param height 高
     */
    public static void yuvToNV12(byte[] y, byte[] u, byte[] v, byte[] nv12, int stride, int width, int height) {
        // With no row padding the Y plane is copied whole, and chroma is taken from every second
        // byte of u and v.
        if (width == stride) {
            System.arraycopy(y, 0, nv12, 0, y.length);
            int remaining = y.length + u.length / 2 + v.length / 2;
            int uvIndex = 0;
            for (int pos = width * height; pos < remaining; pos += 2) {
                nv12[pos] = u[uvIndex];
                nv12[pos + 1] = v[uvIndex];
                uvIndex += 2;
            }
        } else {
            for (int i = 0; i < height; i++) {
                System.arraycopy(y, stride * i, nv12, width * i, width);
            }
            int posUV = width * height;
            int posSrc = 0;
            int i = 0;
            // Each chroma row reads width bytes (width/2 pairs, stepping by 2) and then skips the
            // stride - width padding, so every row starts at a multiple of stride; with width 1280
            // and stride 1344, 64 bytes are skipped per row.
            while (i < height / 2) {
                for (int j = 0; j < width / 2; j++) {
                    nv12[posUV++] = u[posSrc];
                    nv12[posUV++] = v[posSrc];
                    posSrc += 2;
                }
                posSrc += stride - width;
                i++;
            }
        }
    }

    /**
     * 将NV12数据旋转90度
     * @param nv12 原始数据
     * @param nv12_rotated 旋转后数据
     * @param width 宽
     * @param height 高
     */
    public static void nv12_rotate_to_90(byte[] nv12, byte[] nv12_rotated, int width, int height) {

        // 旋转Y
        int k = 0;
        // Output row i is source column i, read from the bottom row upward, which is a clockwise
        // turn; the result is height pixels wide and width pixels tall.
        for (int i = 0; i < width; i++) {
            int nPos = width * (height - 1);
            for (int j = 0; j < height; j++) {
                nv12_rotated[k] = nv12[nPos + i];
                k++;
                nPos -= width;
            }
        }

        int y_size = width * height;
        int uv_size = y_size * 3 / 2;
        // 旋转UV
        for (int i = width - 1; i > 0; i -= 2) {
            int nPos = y_size;
            for (int j = 0; j < height / 2; j++) {
                nv12_rotated[uv_size - 1] = nv12[nPos + i];
                uv_size--;
                nv12_rotated[uv_size - 1] = nv12[nPos + i - 1];
                uv_size--;
                nPos += width;
            }
        }

    }

    public static byte[] nv21toNV12(byte[] nv21, byte[] nv12) {

        byte[] nv12_1 = new byte[nv21.length];

        int frameSize = nv21.length;
        // Y takes up the first two thirds of an NV21 frame; the remaining bytes are V/U pairs, and
        // each pair is swapped into U/V order.
        int qFrameSize = frameSize * 2 / 3;
        System.arraycopy(nv21, 0, nv12_1, 0, qFrameSize);
        for (int i = qFrameSize; i < frameSize - 1; i += 2) {
            nv12_1[i] = nv21[i + 1];
            nv12_1[i + 1] = nv21[i];
        }

        return nv12_1;

    }

}
