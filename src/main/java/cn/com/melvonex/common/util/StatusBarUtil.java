/*
 * Returns the screen height in pixels from the context's display metrics.
 */
package cn.com.melvonex.common.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class StatusBarUtil {

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
