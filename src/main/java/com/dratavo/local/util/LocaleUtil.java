/*
 * Applies the saved language choice to Android resources. setApplicationLanguage reads the int
 * from LocaleSPUtil and updates the application's resource configuration in place. wrapperContext
 * instead returns a context built for that language, first seeding a choice from the system locale
 * when none is saved. Both take English and traditional Chinese from LocaleConfig.localeHashMap
 * and simplified Chinese from Locale.SIMPLIFIED_CHINESE.
 */
package com.dratavo.local.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.dratavo.local.LocaleConfig;

import java.util.Locale;

import static com.dratavo.local.LocaleConfig.ENGLISH;
import static com.dratavo.local.LocaleConfig.NO_CONFIG;
import static com.dratavo.local.LocaleConfig.QL_EN_LOCALE_STR;
import static com.dratavo.local.LocaleConfig.QL_TRADITIONAL_ZH_STR;
import static com.dratavo.local.LocaleConfig.SIMPLIFIED_CHINESE;
import static com.dratavo.local.LocaleConfig.TRADITIONAL_CHINESE;

public class LocaleUtil {
    public static void setApplicationLanguage(Context context) {
        Resources appResources = context.getApplicationContext().getResources();
        DisplayMetrics dm=appResources.getDisplayMetrics();
        Configuration configuration = appResources.getConfiguration();
        // Any value other than ENGLISH or TRADITIONAL_CHINESE, NO_CONFIG (-1) included, falls to
        // simplified Chinese.
        int type=LocaleSPUtil.getInstance(context.getApplicationContext()).getSelectLanguage();
        Locale locale;
        if (type == ENGLISH) {
            locale = LocaleConfig.localeHashMap.get(LocaleConfig.QL_EN_LOCALE_STR);
        } else if (type == TRADITIONAL_CHINESE) {
            locale = LocaleConfig.localeHashMap.get("TW");
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        configuration.locale = locale;
        // On API 24+ the process defaults are also set; the context from
        // createConfigurationContext is not kept, so resources change through updateConfiguration
        // below.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(configuration);
            Locale.setDefault(locale);
        }
        appResources.updateConfiguration(configuration,dm);
    }

    public static Context wrapperContext(Context mContext) {
        // With nothing saved, a choice derived from the system locale is stored first, so the
        // re-read below sees that choice.
        if (LocaleSPUtil.getInstance(mContext).getSelectLanguage()==NO_CONFIG){
            saveOriginLanguage(mContext);
        }
        int type = LocaleSPUtil.getInstance(mContext).getSelectLanguage();
        if (type == SIMPLIFIED_CHINESE) {
            mContext = wrap(mContext, Locale.SIMPLIFIED_CHINESE);
        } else if (type == ENGLISH) {
            mContext = wrap(mContext, LocaleConfig.localeHashMap.get(QL_EN_LOCALE_STR));
        } else if (type == TRADITIONAL_CHINESE) {
            mContext = wrap(mContext, LocaleConfig.localeHashMap.get(QL_TRADITIONAL_ZH_STR));
        }
        // A type outside 0 to 2 returns the given context, not wrapped.
        return mContext;
    }

    /**
     * Below API 21 the configuration is left untouched and the original context is only wrapped;
     * on API 24+ the process-wide default LocaleList is also replaced.
     */
    private static ContextWrapper wrap(Context context, Locale newLocale) {
        Configuration configuration = context.getResources().getConfiguration();
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= 21) {
            configuration.setLocale(newLocale);
            context = context.createConfigurationContext(configuration);
        }
        return new ContextWrapper(context);
    }

    // Stores an initial language choice derived from the system locale.
    private static void saveOriginLanguage(Context context) {
        Locale originLocale = context.getResources().getConfiguration().locale;

        // The English/MO test runs before the TW test and both are substring matches on the
        // upper-cased tag: "en-US" and "zh-MO" give ENGLISH, "zh-TW" gives TRADITIONAL_CHINESE,
        // "fr-FR" gives SIMPLIFIED_CHINESE.
        if (originLocale.toLanguageTag().startsWith(LocaleConfig.QL_EN_LOCALE_STR)
                || originLocale.toLanguageTag().toUpperCase().contains(LocaleConfig.QL_MO_STR)) {
            LocaleSPUtil.getInstance(context).saveLanguage(ENGLISH);
        } else if (originLocale.toLanguageTag().toUpperCase().contains(QL_TRADITIONAL_ZH_STR)) {
            LocaleSPUtil.getInstance(context).saveLanguage(TRADITIONAL_CHINESE);
        } else {
            LocaleSPUtil.getInstance(context).saveLanguage(SIMPLIFIED_CHINESE);
        }
    }


}
