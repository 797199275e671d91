/*
 * Wraps SharedPreferences with one cached instance per file name. The typed getters fall back to
 * false, "" and -1 for missing keys. init(context) must be called on an instance before any getter
 * or setter, because its SharedPreferences field stays null until then. Writes use apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences 存储工具类
 */
public class SPUtils {
    public static final String HOTFIX_DEX_EXCEPTION = "hotfixException";

    /**
     * One instance per preference file, keyed by file name, in a map that threads share.
     */
    private static Map<String, SPUtils> SP_UTILS_MAP = new ConcurrentHashMap<>();
    /**
     * init reads this static when it is called, so it opens the file named by the most recent
     * getInstance call, whichever instance init runs on.
     */
    private static String PREFERENCE_NAME = "belrevexSP";

    private SharedPreferences sharedPreferences;

    public static SPUtils getInstance() {
        return getInstance("belrevexSP");
    }

    public static SPUtils getInstance(String preference_name) {
        // An empty name keeps the previous name rather than resetting it to the default.
        if (!TextUtils.isEmpty(preference_name)) {
            PREFERENCE_NAME = preference_name;
        }
        SPUtils splCase = SP_UTILS_MAP.get(PREFERENCE_NAME);
        if (splCase == null) {
            synchronized (SPUtils.class) {
                // Checked again under the lock, so only one thread creates and stores an instance.
                splCase = SP_UTILS_MAP.get(PREFERENCE_NAME);
                if (splCase == null) {
                    splCase = new SPUtils();
                    SP_UTILS_MAP.put(PREFERENCE_NAME, splCase);
                }
            }
        }
        return splCase;
    }

    private SPUtils() {

    }

    /**
     * Returns this so that getInstance().init(context) can be chained. Calling it again rebinds
     * the instance to whatever file name PREFERENCE_NAME holds at that moment.
     */
    public SPUtils init(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return this;
    }

    public void setStatus(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getStatus(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void setStringValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setIntValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * A missing key gives -1, so a stored -1 can't be told apart from a missing key.
     */
    public int getIntValue(String key) {
        return sharedPreferences.getInt(key, -1);
    }

}
