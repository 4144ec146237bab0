/*
 * Runs uploads one at a time on a single background thread. Single files, file lists and picker
 * images are each wrapped in a runnable that does the network work, and the caller's callback is
 * invoked from that background thread. Callers normally use the shared instance from getInstance.
 * The constructor is public, though, so any extra instance gets its own thread and does not queue
 * behind the shared one.
 */
package cn.com.melvonex.common.upload;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlatformUpload {

    /**
     * With a single-thread executor, jobs run strictly in the order they were submitted, and a
     * slow batch delays every batch queued after it.
     */
    private ExecutorService executor;

    public PlatformUpload() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The holder class is initialised on the first call, so the shared instance and its thread are
     * created lazily and only once.
     */
    public static PlatformUpload getInstance() {
        return PlatformUploadHolder.INSTANCE;
    }

    /**
     * 沙盒文件上传
     *
     * @param file     需要上传的文件
     * @param callback 结果回调
     */
    public void upLoadFileSandbox(File file, PlatformUploadCallback callback) {
        // Wraps the file in a one-element list so a single file takes the same path as a batch.
        upLoadFileSandbox(Collections.singletonList(file), callback);
    }

    /**
     * 沙盒文件批量上传
     *
     * @param fileList 需要上传的文件
     * @param callback 结果回调
     */
    private void upLoadFileSandbox(List<File> fileList, PlatformUploadCallback callback) {
        upLoadFileExecute(fileList, callback);
    }

    /**
     * 需要压缩并上传的图片文件
     *
     * @param item     需要上传的图片
     * @param callback 结果回调
     */
    public void uploadImageByPicker(ImageItem item, PlatformUploadCallback callback) {
        upLoadImageExecute(Collections.singletonList(item), callback);
    }

    /**
     * 需要压缩并上传的图片文件
     *
     * @param imageItems 需要上传的图片
     * @param callback   结果回调
     */
    public void uploadImageByPicker(List<ImageItem> imageItems, PlatformUploadCallback callback) {
        upLoadImageExecute(imageItems, callback);
    }

    /**
     * Returns at once; compression and upload happen later on the executor thread.
     */
    private void upLoadImageExecute(List<ImageItem> imageItems, PlatformUploadCallback callback) {
        executor.execute(new PlatformUploadImageRunnable(imageItems, callback));
    }

    /**
     * Returns immediately; existence checks, the size limit and the upload all happen inside the
     * runnable.
     */
    private void upLoadFileExecute(List<File> fileList, PlatformUploadCallback callback) {
        executor.execute(new PlatformUploadSandboxFileRunnable(fileList, callback));
    }

    private static class PlatformUploadHolder {

        private static PlatformUpload INSTANCE = new PlatformUpload();
    }
}
