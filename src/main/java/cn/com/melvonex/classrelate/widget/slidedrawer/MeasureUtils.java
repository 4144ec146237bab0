/*
 * Reads the screen's pixel width and height from the system display metrics.
 */
package cn.com.melvonex.classrelate.widget.slidedrawer;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class MeasureUtils {

    /**
     * 获取用户手机的DisplayMetrics
     *
     * @return
     */
    public static DisplayMetrics getDisplayMetrics() {
        // Resources.getSystem() gives system-wide metrics, not those of any one activity.
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 当前的屏幕宽度
     *
     * @return
     */
    public static int getCurScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getCurScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }
}
