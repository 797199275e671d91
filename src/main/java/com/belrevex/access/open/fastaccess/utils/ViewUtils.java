/*
 * Static UI helpers: a per-key click throttle backed by a static map of last accepted click times,
 * a logo choice driven by GlobalConfig.uiType, and a call that hides the system bars in sticky
 * immersive mode.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.belrevex.access.open.fastaccess.channel.GlobalConfig;

import java.util.HashMap;

public class ViewUtils {
    private static long lastClickTime;
    /**
     * Holds one entry per distinct key for the life of the process.
     */
    private static HashMap<String,Long> map=new HashMap<String,Long>();
    /**
     * 判断按钮的点击间隔是否过快
     * 防止多按钮快速点击的情况
     * @param key 按钮标识
     */
    public static boolean isFastDoubleClick(String key) {
        return isFastDoubleClick(key,1000);
    }
    /**
     * Returns true when the same key was accepted less than time ms ago. Only accepted clicks are
     * stored, so rejected ones do not extend the window. Example with 1000: after a click accepted
     * at 5000, a click at 5600 is rejected and one at 6100 is accepted. A 0 ms gap is accepted.
     */
    public static boolean isFastDoubleClick(String key,long time) {
        if(map.containsKey(key)){
            lastClickTime=map.get(key);
        }else{
            lastClickTime=0;
        }
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < time) {
            return true;
        }
        lastClickTime = currentTime;
        map.put(key,currentTime);
        return false;
    }

    /**
     * 获取图片
     */
    public static Drawable getImageView(Context context){
        Drawable drawable;
        // Both "belrevex" and "wanda" use the wanda logo; a null uiType gets the default logo.
        if(TextUtils.equals(GlobalConfig.uiType,"belrevex")||TextUtils.equals(GlobalConfig.uiType,"wanda")){
             drawable = context.getResources().getDrawable(ResUtils.getMipmapId("hl_account_logo_wanda"));
            return drawable;
        }else{
            drawable = context.getResources().getDrawable(ResUtils.getMipmapId("hl_account_logo_default"));
            return drawable;
        }

    }

    public static void fullScreenImmersive(View view) {
        // Below KITKAT nothing is set. Sticky immersive lets a swipe show the bars briefly before
        // they hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            view.setSystemUiVisibility(uiOptions);
        }
    }


}
