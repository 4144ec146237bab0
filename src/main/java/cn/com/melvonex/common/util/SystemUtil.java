/*
 * Returns the brand string the system reports in Build.BRAND.
 */
package cn.com.melvonex.common.util;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机品牌，如 "Meizu"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
