package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.text.TextUtils;

import com.belrevex.access.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CacheUtil {
    /**
     * Returns the first non-empty line of the per-package udid cache file, or "" when the file is
     * absent or unreadable, or when there is no external files folder.
     */
    public static String getCachedUdid(Context context) {
        File externalDir = context.getExternalFilesDir("");
        if (externalDir == null) {
            return "";
        }
        String cachePath = externalDir.getAbsolutePath() + "/udid_file_" + context.getApplicationContext().getPackageName() + ".dll";
        return readCacheFile(cachePath);
    }

    private static String readCacheFile(String cachePath) {
        LogUtils.i("CacheUtil", "cachePath:" + cachePath);
        if (TextUtils.isEmpty(cachePath))
            return "";
        File fileCache = new File(cachePath);
        // A missing file is not an error; it falls through to the empty result.
        if (fileCache.exists()) {
            try (FileInputStream fis = new FileInputStream(fileCache);
                 BufferedReader bis = new BufferedReader(new InputStreamReader(fis))) {
                String line;
                while ((line = bis.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        // The streams close on this return as well.
                        return line;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
