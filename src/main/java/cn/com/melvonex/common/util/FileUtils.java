package cn.com.melvonex.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.com.melvonex.common.base.BaseAppApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownServiceException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件处理工具方法
 */
public class FileUtils {

    public static final String JPG = "image/jpeg";
    public static final String PNG = "image/png";
    /**
     * Holds the same value as JPG.
     */
    public static final String JEPG = "image/jpeg";
    public static final String PPT = "application/vnd.ms-powerpoint";
    public static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    /**
     * This constant holds two MIME types separated by a space, not a single type.
     */
    public static final String XLS = "application/vnd.ms-excel application/x-excel";
    public static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public static final String DOC = "application/msword";
    public static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String PDF = "application/pdf";

    /**
     * Closes each non-null argument in turn. A failure on one is printed, and the remaining
     * arguments are still closed.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null || closeables.length == 0)
            return;
        for (Closeable closeable : closeables) {
            if (closeable == null)
                continue;
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteFileByDirectory(Context context, File dir) {
        if (dir == null) {
            return;
        }
        if (dir.exists() && dir.isDirectory()) {
            // Only the directory's direct children are removed. A subdirectory is deleted only if
            // it is already empty, because File.delete does not recurse. The directory itself is
            // kept.
            for (File file : dir.listFiles()) {
                file.delete();
                // The scan broadcast lets the media store see that the file is gone.
                scanFileAsync(context, file.getAbsolutePath());
            }

        }

    }

    private final static int RADIX = 36;
    private final static String HASH_ALGORITHM = "MD5";

    /**
     * 根据字符串的MD5值生成36进制的文件名
     */
    public static String generate(final String input) {
        if (TextUtils.isEmpty(input))
            return "";
        final byte[] md5 = getMD5(input.getBytes());
        // BigInteger reads the 16-byte digest as a signed number. abs() removes the sign, and base
        // 36 turns it into a string of digits and lowercase letters, at most 25 characters long.
        return new BigInteger(md5).abs().toString(RADIX);
    }

    private static byte[] getMD5(final byte[] data) {
        byte[] hash = null;
        try {
            final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return hash;
    }

    public static String getPrefix(String url) {
        // Returns everything after the last dot. For example, "a/b.png" gives "png". With no dot,
        // the index becomes 0 and the whole string is returned.
        int index = url.lastIndexOf(".") + 1;
        return url.substring(index);
    }

    /**
     * 文件下载
     *
     * @param fileDir  保存目录
     * @param fileName 保存的文件名
     * @param fileUrl  下载地址
     */
    public static void fileDown(String fileDir, String fileName, String fileUrl, final ProgressListener progressListener) {
        InputStream input = null;
        FileOutputStream output = null;
        // 下载到的目标文件
        File outputFile;
        HttpURLConnection conn = null;
        File folder = new File(fileDir);
        // Any existing file with the same name is removed first, so the download always starts
        // from an empty file.
        if (!folder.exists()) {// 文件夹不存在就建立一个
            folder.mkdirs();
        }
        outputFile = new File(folder, fileName);

        if (outputFile.exists()) {
            outputFile.delete(); // 将当前文件对象的指定路径中的文件删除
        }
        try {
            URL murl = new URL(fileUrl);
            conn = (HttpURLConnection) murl.openConnection();
            // Connection and read timeouts are both 6 seconds.
            conn.setConnectTimeout(6 * 1000);
            conn.setReadTimeout(6 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            progressListener.Fail();
            return;
        }
        try {
            byte[] b_err = new byte[2048];
            int ret_err;

            input = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length. In that case temp ==
            // length never holds, and the progress fraction comes out negative.
            long length = conn.getContentLength();
            output = new FileOutputStream(outputFile);
            long temp = 0;
            long tempTime = 0;
            long tempLength = 0;
            while ((ret_err = input.read(b_err)) != -1) {
                temp += ret_err;
                output.write(b_err, 0, ret_err); // 向文件中写入流数据
                if (progressListener != null) {
                    // 至少间隔200毫秒回调一次进度，下载完成时必回调
                    long a = System.currentTimeMillis() - tempTime;
                    if (a >= 200 || temp == length) {
                        long n = a / 1000;
                        // The speed is bytes per elapsed whole second, with a minimum divisor of
                        // 1. For example, 1500 ms gives n = 1, so the speed equals the bytes
                        // received since the last callback.
                        n = n == 0 ? n + 1 : n;
                        progressListener.downloadProgress(temp, length, temp * 1.0f / length, (temp - tempLength) / n);
                        tempTime = System.currentTimeMillis();
                        tempLength = temp;
                    }
                }
            }
            output.flush();
            progressListener.Success(outputFile);
        } catch (UnknownServiceException e) {
            e.printStackTrace();
            progressListener.Fail();
        } catch (Exception e) {
            e.printStackTrace();
            progressListener.Fail();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 使用文件路径的md5加密获取文件名字
     *
     * @param filePath 文件路径
     * @return md5值加原扩展名
     */
    public static String decodeNameByMD5(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return "";
        String fileName = CipherUtils.md5(filePath);
        // The result keeps the original extension including its dot, for example an MD5 string
        // followed by ".pdf".
        return fileName + filePath.substring(filePath.lastIndexOf("."));
    }

    /**
     * 扫描文件
     *
     * @param filePath 文件路径
     */
    public static void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }

    /**
     * 保存图片到SD卡中
     */
    public static String saveBitmapToSDCard(Bitmap bitmap, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        FileOutputStream b = null;
        try {
            // fileName is used as a full path. The parent directory must already exist.
            b = new FileOutputStream(fileName);
            // Writes the image as JPEG at quality 100, whatever the file name's extension is.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
            b.close();
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIO(b);
        }
        return null;
    }

    /**
     * 修复Android Q下文件是否存在
     *
     * @param pathOrUri 文件路径或content uri
     * @return 文件是否存在
     */
    public static boolean fixFileExist(String pathOrUri) {
        if (TextUtils.isEmpty(pathOrUri)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (pathOrUri.startsWith("content://")) {
                ContentResolver resolver = BaseAppApplication.getAppApplication().getContentResolver();
                AssetFileDescriptor afd = null;
                try {
                    afd = resolver.openAssetFileDescriptor(Uri.parse(pathOrUri), "r");
                    if (afd == null) {
                        return false;
                    } else {
                        afd.close();
                        return true;
                    }
                } catch (FileNotFoundException e) {
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (afd != null) {
                        try {
                            afd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                return isFileExist(pathOrUri);
            }
        } else {
            return isFileExist(pathOrUri);
        }
    }

    /**
     * 判断文件在磁盘中是否存在
     *
     * @param mPath 文件路径
     * @return 是否存在
     */
    private static boolean isFileExist(String mPath) {
        File file = new File(mPath);
        return file.exists();
    }

}
