package com.belrevex.access.channel.impl.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.belrevex.access.open.fastaccess.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a share uri into a file path. A content uri without a readable file path is copied into
 * the app's cache, so the FileProvider and the share SDKs get a real file.
 */
public class FilePathUtil {

    /**
     * @return the file path, or null when the uri cannot be read
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // A null uri yields null rather than an exception.
        if (uri == null) {
            return null;
        }
        // A file uri already carries its path, so the provider is not queried.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The _data column may be missing, null or point to a file this app cannot read; only a
        // readable path is returned as is, otherwise the content is copied.
        String path = queryDataColumn(context, uri);
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no such column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.i("FilePathUtil query _data failed: " + e.getMessage());
        }
        return null;
    }

    private static String queryDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.i("FilePathUtil query name failed: " + e.getMessage());
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // Name order: display name, then last path segment, then "share_" plus the current millis.
        String name = queryDisplayName(context, uri);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "share_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // getName keeps only the last component, so "a/b.png" is written as share/b.png; copies
        // with the same name overwrite each other.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The provider may hand back no stream; that counts as failure.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The path is returned only after the whole stream is copied; any exception returns
            // null.
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.i("FilePathUtil copy failed: " + e.getMessage());
            return null;
        }
    }
}
