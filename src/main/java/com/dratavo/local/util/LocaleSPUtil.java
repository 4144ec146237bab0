/*
 * Stores one int language choice in a private preferences file and reads it back, through a
 * process-wide singleton created on first use. saveLanguage writes the value, and
 * getSelectLanguage returns it, or LocaleConfig.NO_CONFIG when nothing was saved.
 */
package com.dratavo.local.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavo.local.LocaleConfig;

/**
 * Keeps the chosen language code (LocaleConfig SIMPLIFIED_CHINESE / ENGLISH / TRADITIONAL_CHINESE)
 * in SharedPreferences. The context is only read on the first call.
 */
public class LocaleSPUtil {

    private static final String SP_NAME = "locale_config";
    private static final String KEY_SELECT_LANGUAGE = "select_language";

    private static LocaleSPUtil sInstance;

    private SharedPreferences mSharedPreferences;

    private LocaleSPUtil(Context context) {
        // Takes the application context, so the singleton never keeps a passed Activity alive.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LocaleSPUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocaleSPUtil(context);
        }
        return sInstance;
    }

    /**
     * 保存所选语言
     */
    public void saveLanguage(int languageType) {
        // commit writes synchronously on the calling thread; its success result is ignored.
        mSharedPreferences.edit().putInt(KEY_SELECT_LANGUAGE, languageType).commit();
    }

    /**
     * 未保存过时返回 LocaleConfig.NO_CONFIG
     */
    public int getSelectLanguage() {
        return mSharedPreferences.getInt(KEY_SELECT_LANGUAGE, LocaleConfig.NO_CONFIG);
    }
}
