package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
