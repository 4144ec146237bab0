/*
 * Reports whether Build.MANUFACTURER matches, ignoring case, any of three fixed manufacturer
 * names; any other value, including null, gives false.
 */
package cn.com.melvonex.common.util;

import android.os.Build;

public class BrandUtils {

    public static boolean isAboutOPPO() {
        String manufacturer = Build.MANUFACTURER;
        if ("OPPO".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        if ("Realme".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        if ("oneplus".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }
}
