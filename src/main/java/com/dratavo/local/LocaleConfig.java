/*
 * Holds the shared language settings: int choices (-1 none, 0 simplified Chinese, 1 English, 2
 * traditional Chinese) and a static map from string keys to Locale objects, filled once at class
 * load.
 */
package com.dratavo.local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;

public class LocaleConfig {

    public static final String QL_EN_LOCALE_STR = "en";

    public static final String QL_MO_STR = "MO";

    public static final String QL_TRADITIONAL_ZH_STR = "TW";

    public static final int NO_CONFIG = -1;


    public static final int SIMPLIFIED_CHINESE = 0;

    public static final int ENGLISH = 1;

    public static final int TRADITIONAL_CHINESE = 2;


    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageType {
    }


    /**
     * Only the "en" and "TW" keys are filled, so any other key looks up null.
     */
    public static HashMap<String, Locale> localeHashMap = new HashMap<>();

    static {
        localeHashMap.put(QL_EN_LOCALE_STR, new Locale(QL_EN_LOCALE_STR));
        localeHashMap.put(QL_TRADITIONAL_ZH_STR, new Locale("zh",QL_TRADITIONAL_ZH_STR, "Hant"));

    }


}
