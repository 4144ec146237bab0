/*
 * Chooses where a class file opens, using only its business type and whether its cache file
 * exists. Either route page receives the bean as the "dataBean" serializable extra.
 */
package cn.com.melvonex.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.res.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * 打开课堂文件：板书、批注、截屏（业务类型 1、2、6）进入文件夹页；其它文件有本地缓存时交给系统
 * 查看器打开，没有缓存时进入 FileOpenActivity 下载。
 */
public class FileOpenUtils {

    public static void openFileAuto(Activity activity, ClassCourceFileListBean bean) {
        int businessType = bean.getFileBusinessType();
        // Any other type, including 0, goes on to the cache check.
        if (1 == businessType || 2 == businessType || 6 == businessType) {
            ARouter.getInstance().build("/class/FileFoderActivity").withSerializable("dataBean", bean).navigation(activity);
            return;
        }
        // 与 FileOpenActivity 的缓存名一致
        String suffix = FileUtils.getPrefix(bean.getFileName());
        // Changing this naming without the download page would make existing cache files invisible
        // and force new downloads.
        File localFile = new File(ENV.classResourceFiles.getAbsolutePath() + File.separator
                + FileUtils.generate(bean.getFileInfoFileUrl()) + "." + suffix);
        if (!localFile.exists()) {
            ARouter.getInstance().build("/class/FileOpenActivity").withSerializable("dataBean", bean).navigation(activity);
            return;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(localFile), mimeType == null ? "*/*" : mimeType);
        // Lets the viewer read the URI that UriUtils.file2Uri built.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the type, a toast is shown instead of a crash.
            ToastUtils.showShort(R.string.open_file_fail);
        }
    }
}
