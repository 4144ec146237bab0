/*
 * Shows one class course file: it opens a cached copy if there is one, and otherwise downloads the
 * file first and then opens it. The file bean comes from saved state or the "dataBean" intent
 * extra, and its URL and name set the cache file name. A download runs on its own thread, and the
 * results are posted back through OkGo's delivery handler for the toasts and the open step.
 * isOpenFile is shared between the download callbacks and onDestroy, so a download that ends after
 * the screen is gone does not open the file.
 */
package cn.com.melvonex.classrelate.classreport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.FileOpenUtils;
import cn.com.melvonex.common.util.FileUtils;
import cn.com.melvonex.common.util.NetUtils;
import cn.com.melvonex.common.util.ProgressListener;
import cn.com.melvonex.common.util.SystemUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/FileOpenActivity")
public class FileOpenActivity extends BaseTitleActivity {
    /**
     * Bundle key used to save the file bean in onSaveInstanceState and read it back in onCreate.
     */
    private static final String recoveryKey = "classCourceFileListBean";
    private String mFilePath;
    private String mFileName;
    private ClassCourceFileListBean classCourceFileListBean;

    /**
     * Download URL after its scheme and host are replaced by the current base URL in downFile.
     */
    private String newFilePath;
    /**
     * Set true when a download starts and cleared in onDestroy; the success callback and the
     * delayed Meizu open both check it before opening the file.
     */
    private boolean isOpenFile = false;
    private boolean isdown = false;
    private Thread downThread;

    @Override
    public String updateTitle() {
        // Falls back to the generic class-file string when the bean has no title name.
        return classCourceFileListBean.getTitleName() == null ? getString(R.string.class_file) : classCourceFileListBean.getTitleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bean wins over the intent extra, so a recreated activity reuses the bean it
        // saved rather than reading the extra again.
        if (savedInstanceState != null) {
            classCourceFileListBean = (ClassCourceFileListBean) savedInstanceState.getSerializable(recoveryKey);
        }
        if (classCourceFileListBean == null) {
            classCourceFileListBean = (ClassCourceFileListBean) getIntent().getSerializableExtra("dataBean");
        }
        // updateTitle and init read these fields, and they are filled before super.onCreate runs;
        // with no bean, both path fields stay null.
        if (classCourceFileListBean != null) {
            mFilePath = classCourceFileListBean.getFileInfoFileUrl();
            mFileName = classCourceFileListBean.getFileName();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_file_open_activity);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        // The cache name is the generated name of the URL plus the value getPrefix returns for the
        // file name, and downFile builds the same name. A file already at that path is opened
        // without any network check.
        String name = FileUtils.generate(mFilePath);
        String suffix = FileUtils.getPrefix(mFileName);
        File localFile = new File(ENV.classResourceFiles.getAbsolutePath() + File.separator + name + "." + suffix);
        if (localFile.exists()) {
            FileOpenUtils.openFileAuto(this, classCourceFileListBean);
        } else {
            if (NetUtils.isNetConnected(this)) {
                downFile();
            } else {
                ToastUtils.showShort(getString(R.string.check_network));
            }
        }
    }

    private void downFile() {
        isOpenFile = true;
        isdown = true;
        String name = FileUtils.generate(mFilePath);
        String suffix = FileUtils.getPrefix(mFileName);
        newFilePath = mFilePath;
        // Only the scheme, host and port are swapped; the path and query are kept. For a path of
        // "/files/a.pdf" and a query of "v=2", the result is the base URL followed by
        // "/files/a.pdf?v=2". If the URL does not parse, newFilePath stays the original mFilePath.
        if (!HttpAPI.getInstance().getInternetUrl().equals(ENV.backupURL)) {
            try {
                URL originUrl = new URL(newFilePath);
                String path = originUrl.getPath();
                String query = originUrl.getQuery();
                // getQuery returns null when there is no query, and isEmpty treats null as empty,
                // so no "?" is added in that case.
                if (!TextUtils.isEmpty(query)) {
                    query = "?" + query;
                }
                StringBuilder newUrl = new StringBuilder(HttpAPI.getInstance().getInternetUrl());
                if (TextUtils.isEmpty(query)) {
                    newFilePath = newUrl.append(path).toString();
                } else {
                    newFilePath = newUrl.append(path).append(query).toString();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                URL originUrl = new URL(newFilePath);
                String path = originUrl.getPath();
                String query = originUrl.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    query = "?" + query;
                }
                StringBuilder newUrl = new StringBuilder(ENV.backupURL);
                if (TextUtils.isEmpty(query)) {
                    newFilePath = newUrl.append(path).toString();
                } else {
                    newFilePath = newUrl.append(path).append(query).toString();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // FileUtils.fileDown is given the cache directory and the same name.suffix as init, so a
        // finished download is found there on the next visit.
        downThread = new Thread(() -> FileUtils.fileDown(ENV.classResourceFiles.getAbsolutePath(), name + "." + suffix, newFilePath, new ProgressListener() {
            @Override
            public void downloadProgress(long finalSum, long fileLength, float progress, long period) {
                final double percent = progress * 100;
                OkGo.getInstance().getDelivery().post(() -> {
                    int value = (int) Math.floor(percent);
                });
            }

            @Override
            public void Success(final File file) {
                isdown = false;
                // UI work and the open step run through OkGo's delivery handler, not on the
                // download thread.
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(getString(R.string.download_success));
                        if (file.exists() && isOpenFile) {
                            // Only png, jpg and jpeg names in lower or upper case are sent to the
                            // media scanner; other types are just opened.
                            if (file.getName().endsWith(".png") || file.getName().endsWith(".PNG") || file.getName().endsWith(".jpg")
                                    || file.getName().endsWith(".JPG")
                                    || file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG")) {
                                updatePhotoMedia(file);
                            }
                            // On Meizu devices the open waits 1500 ms, and isOpenFile is checked
                            // again at that point because the activity may have been destroyed
                            // during the wait.
                            if ("Meizu".equals(SystemUtil.getDeviceBrand())) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isOpenFile) {
                                            FileOpenUtils.openFileAuto(FileOpenActivity.this, classCourceFileListBean);
                                        }
                                    }
                                }, 1500);
                            } else {
                                FileOpenUtils.openFileAuto(FileOpenActivity.this, classCourceFileListBean);
                            }
                        }

                    }
                });
            }

            @Override
            public void Fail() {
                isdown = false;
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(getString(R.string.file_download_fail));
                        // Any partial file is removed so that init does not treat it as a cached
                        // copy and open it on the next visit.
                        File downFile = new File(ENV.classResourceFiles.getAbsolutePath(), name + "." + suffix);
                        if (downFile.exists()) {
                            downFile.delete();
                        }
                    }
                });
            }
        }));
        downThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause finishes the activity, including a pause caused by what openFileAuto shows.
        // The following onDestroy then stops any later open.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A download still running may finish into the cache but no longer opens the file.
        isOpenFile = false;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (classCourceFileListBean != null) {
            // Only a non-null bean is saved, so a screen restored without one falls back to the
            // intent extra.
            outState.putSerializable(recoveryKey, classCourceFileListBean);
        }
    }

    private void updatePhotoMedia(File file) {
        //把文件插入到系统图库
        Intent intent = new Intent();
        // The media scanner broadcast takes a file Uri for the downloaded image.
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }
}
