/*
 * String keys for persisted data. The string values, not the field names, are what get stored, so
 * ACCOUNT_DATA stands for a value ending in "_NEW". Constants named with PREFIX are meant to have
 * a suffix appended to form a full key.
 */
package com.ql.persitst.config;

public class KeyNameConfig {

    public static final String ACCOUNT_DATA = "ACCOUNT_DATA_NEW";
    public static final String ACCOUNT_AND_PASSWORD = "ACCOUNT_AND_PASSWORD";
    public static final String AUTH_ACCOUNT_AND_PASSWORD = "AUTH_ACCOUNT_AND_PASSWORD";
    //用户配置信息
    public static final String LOGIN_CONFIG = "LOGIN_CONFIG";
    public static final String EXPERIENCE_DATA_PREFIX = "EXPERIENCE_DATA_PREFIX_";
    public static final String HIDE_PRIVACY = "HIDE_PRIVACY";
    public static final String TEMP_TEXT_TO_IMG_PREFIX = "TEMP_TEXT_TO_IMG";
    public static final String TEMP_ASK_DURING_CLASS = "TEMP_ASK_DURING_CLASS";
    public static final String TEMP_BARRAGE_DURING_CLASS = "TEMP_BARRAGE_DURING_CLASS";

    public static final String RECENT_SCHOOL_LIST = "RECENT_SCHOOL_LIST";

    /**
     * Like the other prefixes, this needs a suffix appended before it can serve as a key.
     */
    public static final String WECHAT_BIND_ACCOUNT_PREFIX = "WECHAT_BIND_ACCOUNT_";
}
