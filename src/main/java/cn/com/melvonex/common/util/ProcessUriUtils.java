/*
 * Turns a Uri into a local File. File-scheme URIs map straight to their path. Content-scheme URIs
 * are queried for a display name, and their bytes are then copied into a file of that name under
 * ENV.audioVideoFile. getFileFromUri picks the branch, getFileFromContentUri reads the name,
 * getPathFromInputStreamUri opens the stream and createTemporalFileFrom writes the copy.
 * ENV.audioVideoFile has to be set, as ResetUtils.checkAndReset does, before a content URI is
 * handled.
 */
package cn.com.melvonex.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.config.ENV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProcessUriUtils {


    public static File getFileFromUri(final Uri uri) {
        if (uri == null) {
            return null;
        }

        File file = null;
        String scheme = uri.getScheme();
        // A null scheme is switched as "" because switching on a null String throws; any scheme
        // other than file or content returns null.
        switch (scheme == null ? "" : scheme) {
            case "file":
                file = new File(uri.getPath());
                break;
            case "content":
                // Uses the application context, so callers never pass a Context themselves.
                file = getFileFromContentUri(uri, BaseAppApplication.getAppApplication());
                break;
            default:
                break;
        }
        return file;
    }


    private static File getFileFromContentUri(final Uri contentUri, final Context context) {
        if (contentUri == null) {
            return null;
        }
        File file = null;
        String filePath;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            String displayName = null;
            // Only the display name of the first row is read; with no row or no such column,
            // displayName stays null and no copy is attempted.
            if (cursor.moveToFirst() && cursor.getColumnIndex(projection[1]) >= 0) {
                displayName = cursor.getString(cursor.getColumnIndex(projection[1]));
            }
            // The cursor is closed before the copy starts, so it is not held open during a long
            // stream read.
            cursor.close();
            filePath = displayName == null ? null : getPathFromInputStreamUri(context, contentUri, displayName);
            if (filePath != null) {
                file = new File(filePath);
            }
        }
        return file;
    }

    public static String getPathFromInputStreamUri(Context context, Uri uri, String displayName) {
        InputStream inputStream = null;
        String filePath = null;
        // A Uri without an authority skips the copy and returns null.
        if (uri.getAuthority() != null) {
            try {
                // Any exception from opening or copying is swallowed here, leaving filePath null.
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = createTemporalFileFrom(inputStream, displayName);
                filePath = file.getPath();
            } catch (Exception e) {

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {

                    }
                }

            }
        }
        return filePath;
    }

    private static File createTemporalFileFrom(InputStream inputStream, String fileName) throws IOException {
        File targetFile = null;
        if (inputStream != null) {
            int read;
            byte[] buffer = new byte[8 * 1024];
            // getName keeps only the last path segment, so a display name like "a/../b.mp4"
            // becomes "b.mp4" and the copy always lands directly in ENV.audioVideoFile.
            String safeName = new File(fileName).getName();
            // Empty, "." and ".." are rejected because they name no new file in that folder; the
            // IOException ends up caught by getPathFromInputStreamUri.
            if (safeName.isEmpty() || ".".equals(safeName) || "..".equals(safeName)) {
                throw new IOException("Invalid file name");
            }
            targetFile = new File(ENV.audioVideoFile.getAbsolutePath(), safeName);
            // An existing file with the same name is replaced, so two URIs with equal display
            // names overwrite each other.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);
            try {
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } finally {
                // The output stream is closed even when the copy throws; close errors are only
                // printed.
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
        return targetFile;
    }

}
