/*
 * Compresses an image using three reads of the source: bounds only, a power-of-two subsampled
 * decode, and the EXIF orientation. A single matrix then scales to the exact target size and
 * rotates. The result is written with the requested format and quality. open serves all three
 * reads and accepts a file path or a content Uri.
 */
package cn.com.melvonex.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import cn.com.melvonex.common.base.BaseAppApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片压缩（与 blankj 的 ImageUtils 无关）
 */
public class ImageUtils {

    /**
     * 把图片缩小到 maxWidth × maxHeight 以内（长边对长边，不放大），按拍摄方向转正，再以给定格式和质量写到 destPath。
     *
     * @param srcPath 文件路径或 content:// Uri
     * @return 写好的文件
     * @throws IOException 读不到图片或写入失败
     */
    public static File compressImage(String srcPath, float maxWidth, float maxHeight,
                                     Bitmap.CompressFormat format, int quality, String destPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = open(srcPath)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // A non-positive size means the stream was not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + srcPath);
        }
        float longMax = Math.max(maxWidth, maxHeight);
        float shortMax = Math.min(maxWidth, maxHeight);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        // Fits the long side to the long limit and the short side to the short limit, never above
        // 1; e.g. 4000×3000 with limits 1280×960 gives 0.32 both ways, so scale is 0.32.
        float scale = Math.min(1f, Math.min(longMax / longSide, shortMax / shortSide));

        // 先按 2 的幂粗缩解码，再精确缩放
        int sampleSize = 1;
        // Doubles while one more halving still leaves at least the target long side. For 4000 with
        // target 1280, 2000 is at least 1280, so the sample size becomes 2. At 1000 it stops,
        // leaving a sample size of 2.
        while (longSide / (sampleSize * 2) >= longSide * scale) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap decoded;
        try (InputStream in = open(srcPath)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("cannot decode: " + srcPath);
        }
        int orientation;
        // EXIF needs a new stream, since the earlier ones were read and closed.
        try (InputStream in = open(srcPath)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        // Scales from the subsampled size to the exact target; e.g. a decoded long side of 2000 to
        // a target of 1280 gives 0.64.
        float bitmapScale = longSide * scale / Math.max(decoded.getWidth(), decoded.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(bitmapScale, bitmapScale);
        // Only the three rotation tags change the output; any other orientation value, including
        // mirrored ones, leaves the image as decoded.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // createBitmap can return decoded itself when the matrix changes nothing, which the
        // recycle step below accounts for.
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);

        File destFile = new File(destPath);
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a failure shows up as an exception from
            // FileOutputStream.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(destFile)) {
            if (!result.compress(format, quality, out)) {
                throw new IOException("cannot write: " + destPath);
            }
        } finally {
            // Both bitmaps are recycled even if writing fails; the identity check avoids recycling
            // the same bitmap twice.
            if (result != decoded) {
                result.recycle();
            }
            decoded.recycle();
        }
        return destFile;
    }

    private static InputStream open(String srcPath) throws IOException {
        if (srcPath.startsWith("content://")) {
            InputStream in = BaseAppApplication.getAppApplication().getContentResolver().openInputStream(Uri.parse(srcPath));
            // openInputStream can return null; it is turned into an IOException, so callers see
            // one failure type.
            if (in == null) {
                throw new IOException("cannot open: " + srcPath);
            }
            return in;
        }
        return new FileInputStream(srcPath);
    }
}
