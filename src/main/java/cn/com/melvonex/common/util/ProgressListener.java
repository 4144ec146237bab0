/*
 * Callback for a download: progress reports, plus a success call with the file or a failure call.
 */
package cn.com.melvonex.common.util;

import java.io.File;

public interface ProgressListener {
    void downloadProgress(long bytesWritten, long totalSize, float Progress, long networkSpeed);

    void Success(File file);

    void Fail();
}
