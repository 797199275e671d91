/*
 * Forwards each message to LogUtils at info, debug or error level. The data method sends a key and
 * value as a two-argument info call.
 */
package com.belrevex.access.open.fastaccess.utils;

import com.belrevex.access.log.LogUtils;

public class Logger {

    public static boolean isDebug = false;

    public static void i(String msg) {
        LogUtils.i(msg);
    }

    public static void data(String key, String value) {
        LogUtils.i(key, value);

    }

    public static void d(String msg) {
        LogUtils.d(msg);
    }

    public static void e(String e) {
        LogUtils.e(e);
    }

}
