/*
 * Copies one asset into a file of the same name under a given directory, creating the directory
 * when needed and replacing any file already there. Success is reported as true; any read or write
 * failure is logged and returned as false instead of thrown.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {


    /**
     * 复制assets中的文件到指定目录
     *
     * @param context
     * @param fileName
     * @param outPutPath
     */
    public static boolean copyAssetAndWrite(Context context, String fileName, String outPutPath) {
        try {
            File cacheDir = new File(outPutPath);
            cacheDir.delete();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // The output takes the asset's own name. So a fileName such as "a/b.txt" needs
            // outPutPath/a to exist already, because mkdirs above only creates outPutPath.
            File outFile = new File(cacheDir, fileName);
            if (outFile.exists()) {
                outFile.delete();
            }

            // Both streams close whether the copy succeeds or a read or write throws.
            try (InputStream is = context.getAssets().open(fileName);
                 FileOutputStream fos = new FileOutputStream(outFile)) {
                //将资产文件写入缓存并读取流
                byte[] buffer = new byte[1024];
                int byteCount;
                // read returns -1 only at end of stream. Writing just byteCount bytes means a last
                // partial chunk (say 300 of 1024) carries no leftover buffer data.
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
            }
            return true;
        } catch (IOException e) {
            Logger.i(fileName + " is not exit! write fail! msg:" + e.getMessage());
            return false;
        }
    }

}
