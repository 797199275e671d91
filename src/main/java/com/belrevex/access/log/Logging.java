/*
 * Filters and prints log messages. A level method passes only when isDebug is true and sLogLevel
 * is no greater than that level's type. Messages over 3000 characters are printed in chunks.
 * printLog sends each chunk to AccessDataMgr and to android.util.Log at the matching priority, and
 * appends it to a file when writing is on. The configuration fields are public statics, normally
 * set through LogUtils.
 */
package com.belrevex.access.log;

import android.text.TextUtils;
import android.util.Log;

import com.dalverix.platform.library.AccessDataMgr;

import java.io.File;

public class Logging {
    // 每行打印的最多字符数
    private static final int MAX_STR_LENGTH = 3000;
    // 标签
    public static String TAG = "fastsdk";
    // 日志等级
    public static int sLogLevel = LogLevel.INFO.getType();
    // 是否处于调试
    public static boolean isDebug = false;
    // 是否写入本地文件
    public static boolean isWriteFile = false;
    // 本地缓存文件名称
    public static String LOCAL_FILE_NAME = "debug_log.txt";
    // 缓存文件路径
    public static String FILE_PATH = "";

    public static void v(String tag, String content){
        // A null content throws NullPointerException at the length check.
        if (sLogLevel <= LogLevel.VERBOSE.getType() && isDebug) {
            if (content.length() > MAX_STR_LENGTH) {
                splitsStr(tag, content, LogLevel.VERBOSE.getType());
            } else {
                printLog(tag, content, LogLevel.VERBOSE.getType());
            }
        }
    }

    public static void i(String tag, String content){
        if (sLogLevel <= LogLevel.INFO.getType() && isDebug) {
            if (content.length() > MAX_STR_LENGTH) {
                splitsStr(tag, content, LogLevel.INFO.getType());
            } else {
                printLog(tag, content, LogLevel.INFO.getType());
            }
        }
    }

    public static void d(String tag, String content) {
        if (sLogLevel <= LogLevel.DEBUG.getType() && isDebug) {
            if (content.length() > MAX_STR_LENGTH) {
                splitsStr(tag, content, LogLevel.DEBUG.getType());
            } else {
                printLog(tag, content, LogLevel.DEBUG.getType());
            }
        }
    }

    public static void e(String tag, String content){
        if (sLogLevel <= LogLevel.ERROR.getType() && isDebug) {
            if (content.length() > MAX_STR_LENGTH) {
                splitsStr(tag, content, LogLevel.ERROR.getType());
            } else {
                printLog(tag, content, LogLevel.ERROR.getType());
            }
        }
    }

    public static void w(String tag, String content) {
        if (sLogLevel <= LogLevel.WARN.getType() && isDebug) {
            if (content.length() > MAX_STR_LENGTH) {
                splitsStr(tag, content, LogLevel.WARN.getType());
            } else {
                printLog(tag, content, LogLevel.WARN.getType());
            }
        }
    }

    public static void printLog(String tag, String content, int level) {

        // Every chunk reaches AccessDataMgr first, even one whose level matches no case below.
        AccessDataMgr.dataInstance().SendLog(tag+":"+content);

        // Numbers 1 to 6 map to verbose, debug, info, warn, error and assert; any other value is
        // printed nowhere locally.
        switch (level) {
            case 1:
                Log.v(tag, content);
                break;
            case 2:
                Log.d(tag, content);
                break;
            case 3:
                Log.i(tag, content);
                break;
            case 4:
                Log.w(tag, content);
                break;
            case 5:
                Log.e(tag, content);
                break;
            case 6:
                Log.println(Log.ASSERT,tag, content);
                break;
            default:
                break;
        }
        // With the defaults this is File.separator followed by "debug_log.txt"; writing happens
        // only after isWriteFile is set.
        String filePath = Logging.FILE_PATH + File.separator + Logging.LOCAL_FILE_NAME;
        if (isWriteFile && !TextUtils.isEmpty(filePath)) {
            // 写入文件
            LogFiles.saveFile(filePath, content);
        }
    }


    /**
     * @param content  需要打印的内容
     * @param level 打印等级
     *                 分段打印
     */
    private static void splitsStr(String tag, String content, int level) {
        // Splits into 3000-character chunks: 7000 characters print as 0–3000, 3000–6000 and a
        // final 1000. Exactly 6000 prints as two full chunks, the second taking the substring(i)
        // branch.
        int length = content.length();
        for (int i = 0; i < length; i += MAX_STR_LENGTH) {
            if (content.substring(i, length).length() > MAX_STR_LENGTH) {
                String printStr = content.substring(i, i + MAX_STR_LENGTH);
                printLog(tag, printStr, level);
            } else {
                String printEndStr = content.substring(i);
                printLog(tag, printEndStr, level);
            }
        }
    }
}
