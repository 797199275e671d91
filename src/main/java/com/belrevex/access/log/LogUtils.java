/*
 * Fluent front end for Logging. The setters write Logging's static fields and return the singleton
 * for chaining. The static i/d/v/e/w methods forward to Logging with either the configured tag or
 * one given by the caller. The settings are process-wide statics, so every caller shares them.
 */
package com.belrevex.access.log;

import android.text.TextUtils;

public class LogUtils{
    /**
     * volatile together with the double check ensures other threads see a fully built instance.
     */
    private static volatile LogUtils sInstance;

    private LogUtils() {}

    public static LogUtils getInstance() {
        if (sInstance == null) {
            synchronized (LogUtils.class) {
                if (sInstance == null) sInstance = new LogUtils();
            }
        }
        return sInstance;
    }

    /**
     * 设置打印标签
     *
     * @param tag 需要打印的标签
     */
    public LogUtils setTag(String tag) {
        Logging.TAG = tag;
        return this;
    }

    /**
     * 是否打印调试信息
     *
     * @param isDebugs true打印调试信息
     */
    public LogUtils setDebug(Boolean isDebugs) {
        // The Boolean is unboxed, so passing null throws NullPointerException.
        Logging.isDebug = isDebugs;
        return this;
    }


    /**
     * 设置日志等级
     *
     * @param sLogLevels 输出的日志等级
     */
    public LogUtils setLogLevel(LogLevel sLogLevels) {
        // Only the numeric type is stored; Logging compares levels by this number.
        Logging.sLogLevel = sLogLevels.getType();
        return this;
    }

    /**
     * 设置日志缓存到本地文件
     *
     * @param isWriteFile  是否缓存到本地
     */
    public LogUtils setWriteLocalFile(String filePath, String fileName, boolean isWriteFile) {
        // If either string is empty, all three settings stay unchanged, including isWriteFile.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
            Logging.FILE_PATH = filePath;
            Logging.LOCAL_FILE_NAME = fileName;
            Logging.isWriteFile = isWriteFile;
        }
        return this;
    }

    /**
     * Logging.TAG is read at each call, so a later setTag affects calls made after it.
     */
    public static void i(String content) {
        Logging.i(Logging.TAG, content);
    }

    public static void i(String tag, String content) {
        Logging.i(tag, content);
    }

    public static void d(String content) {
        Logging.d(Logging.TAG, content);
    }

    public static void d(String tag, String content) {
        Logging.d(tag, content);
    }

    public static void v(String content) {
        Logging.v(Logging.TAG, content);
    }

    public static void v(String tag, String content) {
        Logging.v(tag, content);
    }

    public static void e(String content) {
        Logging.e(Logging.TAG, content);
    }

    public static void e(String tag, String content) {
        Logging.e(tag, content);
    }

    public static void w(String content) {
        Logging.w(Logging.TAG, content);
    }

    public static void w(String tag, String content) {
        Logging.w(tag, content);
    }
}
