/*
 * Copies an APK asset tree to a filesystem directory recursively and reads a proxy configuration
 * file from a directory. Copying treats any asset path that lists children as a directory and any
 * other path as a file.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.content.Context;
import android.text.TextUtils;

import com.belrevex.access.open.fastaccess.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;

public class AssetCopyUtils {

    private static String TAG = "AssetCopyer";

    public static void copyAllAssets(Context context, String destination) {
        copyAssetsToDst(context, "", destination);
    }

    public static void copyAllAssets(Context context, String assetPath, String destination) {
        copyAssetsToDst(context, assetPath, destination);
    }

    /**
     * A path whose listing is non-empty is a directory; it is created, then each child is copied
     * by recursion. Any other path is opened as a file, so an empty asset directory fails to open
     * and is only logged. Each call catches its own exceptions, so one failed child does not stop
     * its siblings.
     */
    private static void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            String[] fileNames = context.getAssets().list(srcPath);
            if (fileNames.length > 0) {
                // directory
                File file = new File(dstPath);
                file.mkdirs();
                for (String fileName : fileNames) {
                    if (!TextUtils.isEmpty(srcPath)) {
                        copyAssetsToDst(context, srcPath + "/" + fileName, dstPath + "/" + fileName);
                    } else {// root path
                        // At the root the srcPath is empty, so children are named without a
                        // leading slash.
                        copyAssetsToDst(context, fileName, dstPath + "/" + fileName);
                    }
                }
            } else {
                // file
                try (InputStream is = context.getAssets().open(srcPath);
                     FileOutputStream fos = new FileOutputStream(new File(dstPath))) {
                    // Streams in 1024-byte chunks, writing only the bytes read on each pass.
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the contents of proxy_config.txt inside the given directory with line breaks
     * removed, so lines "a" and "b" give "ab". It returns "" when the directory is missing, the
     * file is absent or reading fails.
     */
    public static String getProxyInfo(String pathname) {
        BufferedReader reader = null;
        try {
            File file = new File(pathname);
            String[] list = file.list();

            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    String name = list[i];
                    if (TextUtils.equals(name, "proxy_config.txt")) {
                        File proxyFile = new File(pathname + "/proxy_config.txt");
                        reader = new BufferedReader(new FileReader(proxyFile));
                        StringBuilder sb = new StringBuilder();
                        String s;
                        while ((s = reader.readLine()) != null) {
                            sb.append(s);
                        }
                        reader.close();
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            Logger.i("未获取到代理配置文件");
            e.printStackTrace();
        }
        return "";
    }

}
