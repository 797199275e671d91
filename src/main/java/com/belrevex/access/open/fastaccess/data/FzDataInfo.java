/*
 * Reaches an optional analytics class only through reflection. init loads the class by name,
 * creates an instance and calls its update method; sendData later looks up its track method and
 * calls it on that instance. Both methods share the lazily created singleton's fields, so init has
 * to run first. If the class is absent, init only logs and the fields stay unset.
 */
package com.belrevex.access.open.fastaccess.data;

import android.app.Activity;
import android.text.TextUtils;

import com.belrevex.access.open.fastaccess.utils.Logger;

import java.lang.reflect.Method;
import java.util.Map;

public class FzDataInfo {

    private static FzDataInfo mFzDataInfo;

    private Object mFzobj;

    private Class<?> fzClass;

    // 反射类名
    private static String FANGZHOU_SDK_CLASS_NAME = "com.belrevex.access.open.fastaccess.channel.data.FzDataReport";
    private static String FANGZHOU_SENDINFO_CLASS_NAME = "com.belrevex.access.open.fastaccess.channel.data.AnalyseSysUtil";

    /**
     * Double-checked locking creates the single instance on the first call.
     */
    public static FzDataInfo getInstance() {
        if (mFzDataInfo == null) {
            synchronized (FzDataInfo.class) {
                if (mFzDataInfo == null) {
                    mFzDataInfo = new FzDataInfo();
                }
            }
        }
        return mFzDataInfo;
    }

    public void init(Activity activity) {
        try {
            fzClass = Class.forName(FANGZHOU_SDK_CLASS_NAME);
            // Needs a public no-argument constructor. Any failure during loading, construction or
            // the update call falls into the single catch below.
            mFzobj = fzClass.newInstance();
            Method mInit = fzClass.getMethod("update", Activity.class);
            mInit.invoke(mFzobj, activity);
        } catch (Exception e) {
            Logger.d(" fangzhou sdk configuration not exit!");
        }
    }

    /**
     * 发送信息
     * @param activity
     * @param action
     * @param maps
     */
    public void sendData(Activity activity, String action, Map<String, Object> maps) {
        try {
            if (fzClass == null && mFzobj == null) {
                Logger.i("fangzhou not init!");
            }

            if (activity == null) {
                Logger.e("gameInfo sendData context is null!");
                return;
            }
            if (TextUtils.isEmpty(action)) {
                Logger.e("gameInfo sendData Action is null!");
                return;
            }

            // A null map passes through to track, while an empty map is rejected.
            if (null != maps && maps.size() == 0) {
                Logger.e("gameInfo sendData size is 0!");
                return;
            }
            // The method is looked up again on every call rather than cached, and any reflection
            // failure is caught and logged.
            Method track = fzClass.getMethod("track", Activity.class, String.class, Map.class);
            track.invoke(mFzobj, activity, action, maps);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("game sendData fangzhou error!");
        }
    }
}
