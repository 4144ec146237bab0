/*
 * Started service that fetches an APK on a background thread and hands the finished file to the
 * installer. start packs the file name and URL into the intent. onStartCommand reads them back and
 * calls FileUtils.fileDown. Both the success and failure callbacks stop the service for that start
 * id.
 */
package cn.com.melvonex.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.util.FileUtils;
import cn.com.melvonex.common.util.ProgressListener;
import cn.com.melvonex.res.R;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

/**
 * 下载新版本 APK 到 ENV.apkDirFile，完成后交给系统安装界面。
 * 启动参数：extra "apk_name"（保存的文件名）和 "download_url"（完整地址）。
 */
public class UpdateService extends Service {

    public static final String APK_NAME = "apk_name";
    public static final String DOWNLOAD_URL = "download_url";

    public static void start(Context context, String apkName, String downloadUrl) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(APK_NAME, apkName);
        intent.putExtra(DOWNLOAD_URL, downloadUrl);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is nothing to download, so this start is stopped right away.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String apkName = intent.getStringExtra(APK_NAME);
        String downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
        // The download runs on a new thread, so onStartCommand returns at once.
        new Thread(() -> FileUtils.fileDown(ENV.apkDirFile.getAbsolutePath(), apkName, downloadUrl, new ProgressListener() {
            // Progress is ignored; nothing reports it to the user.
            @Override
            public void downloadProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void Success(File file) {
                AppUtils.installApp(file);
                // stopSelf with this start id stops the service only if no later start has
                // arrived, so a newer download is not cut off.
                stopSelf(startId);
            }

            @Override
            public void Fail() {
                ToastUtils.showShort(R.string.file_download_fail);
                stopSelf(startId);
            }
        })).start();
        // NOT_STICKY means a download interrupted by the process being killed is not restarted by
        // the system.
        return START_NOT_STICKY;
    }
}
