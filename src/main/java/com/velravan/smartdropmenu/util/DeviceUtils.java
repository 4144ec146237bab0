/*
 * Scales pixel sizes laid out for a 720-pixel reference width to the current screen, caching the
 * ratio in static PER_SIZE.
 */
package com.velravan.smartdropmenu.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {
    public static final float BENCHMARK_WIDTH = 720;
    //每个适配单位对应的像素数，-1 表示尚未计算
    public static float PER_SIZE = -1;

    public static int getAdaptUnit(Context context, int px) {
        // With neither a context nor a cached ratio, px comes back unscaled; once the ratio is
        // cached, a null context still scales.
        if (context == null && PER_SIZE == -1) {
            return px;
        }
        if (PER_SIZE == -1) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            // 以屏幕较短的一边相对基准宽度计算比例
            int realDeviceWidth = outMetrics.widthPixels > outMetrics.heightPixels ? outMetrics.heightPixels : outMetrics.widthPixels;
            // For a 1080x1920 screen the ratio is 1080/720 = 1.5, so px 29 becomes 43 after the
            // int cast truncates 43.5.
            PER_SIZE = realDeviceWidth / BENCHMARK_WIDTH;
        }
        return (int) (PER_SIZE * px);
    }

}
