/*
 * Folder name constants for persisted files. Each one begins with "/", ready to be appended to a
 * base directory path.
 */
package com.ql.persitst.config;

public class PathConfig {

    //默认文件夹
    public static final String DEFAULT_FILE_NAME = "/PERSIST_FILE";
    //卡片临时文件夹
    public static final String CARD_TEMP_TEXT_TO_IMG_FILE_NAME = "/CARD_TEMP_TEXT_TO_IMG_FILE_NAME";
    //其他临时文件夹
    public static final String OTHER_TEMP_TEXT_TO_IMG_FILE_NAME = "/OTHER_TEMP_TEXT_TO_IMG_FILE_NAME";

    public static final String DURING_CLASS_FILE_NAME = "/DURING_CLASS_FILE";


}
