/*
 * Looks up resource ids at run time from a type and a name, using Resources.getIdentifier in the
 * context's own package. Each typed getter passes its type string to one shared helper. init
 * should run first; otherwise the helper takes AppUtils.getApp() and keeps it for later calls.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

/**
 * 资源文件工具类
 */
public class ResUtils {

    private static Context mContext;

    /**
     * 初始化获取资源所用的 Context
     *
     * @param context
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * @param name
     * @return 根据类型获取id
     */
    public static int getStringId(String name) {
        return getValue("string", name);
    }


    public static int getLayoutId(String name) {
        return getValue("layout", name);
    }

    public static int getViewId(String name) {
        return getValue("id", name);
    }

    public static int getDrawableId(String name) {
        return getValue("drawable", name);
    }

    public static int getMipmapId(String name) {
        return getValue("mipmap", name);
    }

    public static int getStyleId(String name) {
        return getValue("style", name);
    }

    public static int getColorId(String name) {
        return getValue("color", name);
    }

    public static int getDimenId(String name) {
        return getValue("dimen", name);
    }

    private static int getValue(String resType, String name) {
        if (mContext == null) {
            mContext = AppUtils.getApp();
        }
        // getIdentifier returns 0 when no resource of that type and name exists, so callers get 0
        // rather than an exception.
        return mContext.getResources().getIdentifier(name, resType, mContext.getPackageName());
    }
}
