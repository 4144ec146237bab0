/*
 * Turns a Uri into a readable filesystem path in three tiers. A file Uri yields its own path, and
 * a content Uri tries the MediaStore _data column. If both fail, ProcessUriUtils.getFileFromUri
 * copies the content out.
 */
package cn.com.melvonex.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 由 Uri 取文件路径
 */
public class PathUtils {

    /**
     * file:// 直接取路径；content:// 先查 _data 列，查不到（如文档选择器的 Uri）时把内容复制到应用目录，
     * 返回副本的路径
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Try-with-resources closes the cursor even if reading the column throws; a failed query
        // is only logged and falls through to the copy.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A _data path is used only if that file is readable now; a null, deleted or unreadable
        // path falls through to the copy.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        File copy = ProcessUriUtils.getFileFromUri(uri);
        // Null when no copy could be made.
        return copy == null ? null : copy.getAbsolutePath();
    }
}
