/*
 * Holds process-wide mutable settings as static fields: request tags, a timeout value, base URLs,
 * project codes, directory names with File slots, and volatile mode flags shared across threads.
 * AbsQLCallback reads isNeedFileLog before each request, and HttpAPI.buildSchoolAPI reads
 * backupURL, so both must hold the intended values before requests are built.
 */
package cn.com.melvonex.common.config;

import cn.com.melvonex.common.bean.GroupTypeInfo;

import java.io.File;

/**
 * 存放多环境的差异，如：上线、测试、Demo
 */

public class ENV {
    /**
     * 默认tag for okhttp cancel
     */
    public static final String DEFAULT_TAG = "commonTag";
    public static final String HTTP_TAG = "httpTag";

    /**
     * 本地用户登陆账号
     */
    public static String SP_LOGIN_ACCOUNT = "sp_login_account";
    public static final int TIMEOUT_VALUE = 15000;

    // 默认云平台基础地址
    public static String cloudUrl;

    // 图标统一存放文件夹
    public static String iconDir = "ICON";
    // 日志存放文件夹
    public static String logDir = "Log";

    public static boolean isH5FromCloud = false;


    public static String projectCode = "smart_class_android_phone";
    public static String projectJavaCode = "h_school_java";

    public static boolean rtmp_to_group = false;
    /**
     * Has no initializer, so it is null until some code assigns it.
     */
    public static String developBaseUrl;
    /**
     * Used as the base of every HttpAPI.buildSchoolAPI result; while it is null, string
     * concatenation makes that URL begin with the text null.
     */
    public static String backupURL;

    /**
     * Null until assigned.
     */
    public static GroupTypeInfo groupTypeInfo;

    /**
     * 是否需要将请求使用的url 记录到文件中
     */
    public static boolean isNeedFileLog = true;

    //是否关闭自动上传的功能
    public static boolean FORBIDDEN_UPDATE = false;

    /**
     * 是否为无互联网模式
     */
    public static volatile boolean ISLAND_MODE = false;

    /**
     * 离线课堂学生课堂共享
     */
    public static volatile boolean isShareDataEnable = false;

    /**
     * 资源类型
     */
    public static int resType = 0;


    /**
     * 文件夹名称
     */
    public static String sdName = "EbookCollege";
    /**
     * Every File field here has no initializer and starts null, so code using one must run after
     * it has been assigned.
     */
    public static File apkDirFile;
    public static String apkDir = "apk";
    public static File logDirFile;
    public static String compressFileDir = "compress";
    public static File compressFile;
    public static String imageCache = "imageCache";
    // 图片剪裁缓存
    public static String headCacheDir = "clipheadCache";
    public static File headCache;
    public static File imageCacheFile;

    // 课堂资源文件存储
    public static String classResourceFilesDir = "classResourceFiles";
    public static File classResourceFiles;

    // 音视频缓存应用目录
    public static String audioVideoFileDir = "audioVideo";
    public static File audioVideoFile;

    // 卡片试题相关文件缓存目录
    public static String cardQuestionsFile = "files";
    public static File cardQuestionFiles;
    // 文档文件目录
    public static String documentCacheDir = "document";
    public static File documentCache;

    public static String screenShortImg = "screenShortImg";
    public static File screenShortFile;

    public static String screenShortSubjective = "screenShortSubjective";
    public static File screenShortSubjectiveFile;


    // 截屏共享开启
    public static volatile boolean isScreenShotOpen;

    /**
     * Volatile, so a write on one thread is seen by reads on others, but a check followed by a
     * write is not atomic.
     */
    public static volatile boolean isScreenServiceOpen;

    /**
     * Defaults to false like the other volatile flags left without an initializer.
     */
    public static volatile boolean isShowWorksEnable;
}
