/*
 * Reports connectivity from the active NetworkInfo of ConnectivityManager. isNetConnected gives a
 * yes/no answer. getNetworkState sorts the connection into wifi, a 2G/3G/4G bucket chosen by radio
 * subtype, or unknown. Both methods share getActiveNetworkInfo, whose null result (no service or
 * no active network) counts as no network. getDomainName separately pulls the host out of a URL
 * string.
 */
package cn.com.melvonex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具
 */
public class NetUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_UNKNOWN = -1;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * @return 0 无网络，-1 未知，1 wifi，2/3/4 移动网络 2G/3G/4G（4G 及以上都算 4）
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting counts as none, the same rule
        // isNetConnected applies.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any type that is neither wifi nor mobile, such as ethernet, is reported as unknown
        // rather than given a generation.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN and NR (5G) land in the same bucket as LTE, so callers cannot tell 5G apart
            // from 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_4G;
            // Subtypes not listed here, including NETWORK_TYPE_UNKNOWN, give -1.
            default:
                return NETWORK_UNKNOWN;
        }
    }

    /**
     * 地址中的主机名，不含协议和端口，如 "http://a.b.c:8080/x" → "a.b.c"
     */
    public static String getDomainName(String url) {
        // Uri.parse does no validation: a string with no scheme and authority, such as "a.b.c/x",
        // parses as a relative path and getHost returns null.
        return Uri.parse(url).getHost();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
