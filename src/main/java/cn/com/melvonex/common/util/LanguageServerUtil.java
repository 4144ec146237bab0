/*
 * Maps the language choice saved by LocaleSPUtil to the tag sent to the server. English and
 * Traditional Chinese map to their own tags, and any other stored value falls back to Simplified
 * Chinese.
 */
package cn.com.melvonex.common.util;

import cn.com.melvonex.common.base.BaseAppApplication;

import com.dratavo.local.LocaleConfig;
import com.dratavo.local.util.LocaleSPUtil;

/**
 * 发给服务器的语言标识（请求头 Accept-Language、H5 页面的 language 参数、updateLang 的 lang），
 * 取自当前保存的语言选择
 */
public class LanguageServerUtil {

    public static final String SIMPLIFIED_CHINESE = "zh-CN";
    public static final String ENGLISH = "en-US";
    public static final String TRADITIONAL_CHINESE = "zh-TW";

    public static String generateLanguageHeader() {
        // The choice is read on every call rather than kept in a field, so a newly saved language
        // shows up in the very next header.
        int type = LocaleSPUtil.getInstance(BaseAppApplication.getAppApplication()).getSelectLanguage();
        if (type == LocaleConfig.ENGLISH) {
            return ENGLISH;
        } else if (type == LocaleConfig.TRADITIONAL_CHINESE) {
            return TRADITIONAL_CHINESE;
        }
        // 未设置时与 LocaleUtil.setApplicationLanguage 一样按简体中文
        return SIMPLIFIED_CHINESE;
    }
}
