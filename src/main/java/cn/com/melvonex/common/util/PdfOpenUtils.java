/*
 * Opens a PDF through a cache file named from the URL in ENV.documentCache. If that file exists,
 * openDirectly is called at once on the caller's thread. Otherwise FileUtils.fileDown runs on a
 * new thread, and its success or failure is posted to the main looper as downOpen or openFail.
 */
package cn.com.melvonex.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.melvonex.common.config.ENV;

import java.io.File;

/**
 * PDF 下载：已缓存在 ENV.documentCache 时直接打开，否则下载后打开。回调都在主线程。
 */
public class PdfOpenUtils {

    public interface OpenPdfFileLinstener {
        /**
         * 本地已有缓存
         */
        void openDirectly(File file);

        /**
         * 下载完成
         */
        void downOpen(File file);

        void openFail();
    }

    /**
     * @param url      PDF 地址，缓存名由它生成
     * @param fileName 原文件名
     */
    public static void downPdfFile(Context context, String url, String fileName, OpenPdfFileLinstener listener) {
        // The cache name depends only on url, so the same address finds the same file on later
        // calls.
        String name = FileUtils.generate(url) + ".pdf";
        File localFile = new File(ENV.documentCache, name);
        // Only existence is checked, not size, which is why Fail deletes the file so a broken
        // download is not reused.
        if (localFile.exists()) {
            listener.openDirectly(localFile);
            return;
        }
        // Created here on the calling thread but bound to the main looper, so listener calls land
        // on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> FileUtils.fileDown(ENV.documentCache.getAbsolutePath(), name, url, new ProgressListener() {
            @Override
            public void downloadProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void Success(File file) {
                handler.post(() -> listener.downOpen(file));
            }

            @Override
            public void Fail() {
                // 删除不完整的文件，免得下次当作缓存打开
                localFile.delete();
                handler.post(listener::openFail);
            }
        })).start();
    }
}
