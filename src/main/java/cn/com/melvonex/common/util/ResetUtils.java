/*
 * Prepares the app's working folders and logging. It resolves a data root, points each ENV
 * directory field at a subfolder of it and creates any folder that is missing. It then configures
 * LogUtils and clears some ENV session flags. Other code, such as ProcessUriUtils, reads these ENV
 * File fields, so checkAndReset has to run before that code does.
 */
package cn.com.melvonex.common.util;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.config.ENV;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SDCardUtils;

import java.io.File;

public class ResetUtils {
    //检查目录并重置默认参数
    public static void checkAndReset() {

        // getExternalFilesDir returns null when external storage is unavailable, so the root then
        // falls back to a data folder under the internal files directory.
        final File externalDataDir = BaseAppApplication.getAppApplication().getExternalFilesDir("data");
        final String dataDir = externalDataDir != null ? externalDataDir.getAbsolutePath()
                : new File(BaseAppApplication.getAppApplication().getFilesDir(), "data").getAbsolutePath();
        // Each File field is rebuilt on every call from the root plus a folder name kept in ENV,
        // so a changed root takes effect at once.
        ENV.screenShortFile = new File(dataDir, ENV.screenShortImg);
        ENV.screenShortSubjectiveFile = new File(dataDir, ENV.screenShortSubjective);
        ENV.classResourceFiles = new File(dataDir, ENV.classResourceFilesDir);
        ENV.imageCacheFile = new File(dataDir, ENV.imageCache);
        ENV.cardQuestionFiles = new File(dataDir, ENV.cardQuestionsFile);
        ENV.headCache = new File(dataDir, ENV.headCacheDir);
        ENV.documentCache = new File(dataDir, ENV.documentCacheDir);
        ENV.compressFile = new File(dataDir, ENV.compressFileDir);
        ENV.audioVideoFile = new File(dataDir, ENV.audioVideoFileDir);
        ENV.apkDirFile = new File(dataDir, ENV.apkDir);
        ENV.logDirFile = new File(dataDir, ENV.logDir);
        // A path that exists but is not a directory also triggers mkdirs, which creates missing
        // parents too; its boolean result is not checked.
        if (!ENV.screenShortFile.exists() || !ENV.screenShortFile.isDirectory()) {
            ENV.screenShortFile.mkdirs();

        }
        if (!ENV.screenShortSubjectiveFile.exists() || !ENV.screenShortSubjectiveFile.isDirectory()) {
            ENV.screenShortSubjectiveFile.mkdirs();

        }
        if (!ENV.classResourceFiles.exists() || !ENV.classResourceFiles.isDirectory()) {
            ENV.classResourceFiles.mkdirs();

        }
        if (!ENV.imageCacheFile.exists() || !ENV.imageCacheFile.isDirectory()) {
            ENV.imageCacheFile.mkdirs();

        }
        if (!ENV.cardQuestionFiles.exists() || !ENV.cardQuestionFiles.isDirectory()) {
            ENV.cardQuestionFiles.mkdirs();

        }
        if (!ENV.headCache.exists() || !ENV.headCache.isDirectory()) {
            ENV.headCache.mkdirs();

        }
        if (!ENV.documentCache.exists() || !ENV.documentCache.isDirectory()) {
            ENV.documentCache.mkdirs();

        }
        if (!ENV.compressFile.exists() || !ENV.compressFile.isDirectory()) {
            ENV.compressFile.mkdirs();

        }
        if (!ENV.audioVideoFile.exists() || !ENV.audioVideoFile.isDirectory()) {

            ENV.audioVideoFile.mkdirs();

        }
        if (!ENV.apkDirFile.exists() || !ENV.apkDirFile.isDirectory()) {
            ENV.apkDirFile.mkdirs();
        }
        if (!ENV.logDirFile.exists() || !ENV.logDirFile.isDirectory()) {
            ENV.logDirFile.mkdirs();
        }

        LogUtils.Config config = LogUtils.getConfig();
        // The log folder is set only when the SD card is usable; otherwise LogUtils keeps its own
        // default folder. ENV.logDir is replaced with the full path here.
        if (SDCardUtils.isSDCardEnableByEnvironment()) {// 当前SD可用

            ENV.logDir = ENV.logDirFile.getAbsolutePath();
            config.setDir(ENV.logDir);// 设置文件根目录

        }
        // All three switches follow ENV.isNeedFileLog, so when it is false nothing is logged to
        // either the console or a file.
        config.setGlobalTag("commonTag")// 设置 log 全局标签
                .setLogSwitch(ENV.isNeedFileLog)// 设置 log 总开关，包括输出到控制台和文件
                .setConsoleSwitch(ENV.isNeedFileLog)// 设置是否输出到控制台开关
                .setLog2FileSwitch(ENV.isNeedFileLog);// 打印 log 时是否存到文件的开关

        // Runs last, so the session flags start cleared every time the folders are reset.
        resetState();

    }

    private static void resetState() {

        ENV.ISLAND_MODE = false;
        ENV.groupTypeInfo = null;
        ENV.isScreenServiceOpen = false;

    }

}
