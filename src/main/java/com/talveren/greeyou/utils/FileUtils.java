/*
 * Static file helpers: whether external storage is mounted for writing, and conversion of a file
 * or content Uri into a file system path. For a content Uri, the path is read from the MediaStore
 * DATA column through the ContentResolver.
 */
package com.talveren.greeyou.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 文件相关的工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 外部存储已挂载且可写
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 由 file:// 或 content:// 的 Uri 得到文件路径，得不到时为 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file Uri already carries its path, so no query is made.
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Try-with-resources closes the cursor on every return. A null cursor or an empty
            // result leads to null.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex gives -1 when the provider leaves out the DATA column, which
                    // also ends in null.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        // Also reached for any scheme other than file or content.
        return null;
    }
}
