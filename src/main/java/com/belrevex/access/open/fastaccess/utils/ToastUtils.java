/*
 * Shows a custom toast with a shaking text view near the top of the screen, and keeps the latest
 * toast in one shared static field. showToast builds a new toast through initToast, sets its
 * duration and shows it. initToast inflates the layout, starts the shake and sets the gravity; in
 * landscape the x offset comes from offsetValue, halved. It also calls setHook, which on API 24–25
 * uses reflection to swap the toast's internal handler for a SafelyHandlerWarpper that swallows
 * dispatch exceptions. The static block looks up the reflected fields once, and cancel ignores any
 * exception.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils extends Toast {
    /**
     * Holds the toast built by the latest showToast call; each call replaces it, so cancelToast
     * only reaches the most recent toast.
     */
    private static ToastUtils toastView;
    //android7.1 toast 问题处理
    private static Field sField_TN;
    /**
     * Both fields stay null when the lookup fails or the device is outside API 24–25; setHook's
     * catch then swallows the resulting exception.
     */
    private static Field sField_TN_Handler;

    static {
        // Only API 24 and 25 (above M, up to N_MR1) run this, opening Toast's private mTN field
        // and that object's mHandler field so setHook can read and replace the handler.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    public ToastUtils(Context context) {
        super(context);
    }

    public static void cancelToast() {
        if (toastView != null) {
            toastView.cancel();
        }
    }

    @Override
    public void cancel() {

        //android7.1报错
        try {
            super.cancel();
        } catch (Exception e) {
        }

    }

    private static void initToast(Context mContext, CharSequence text) {

        try {
            // toastView must be assigned before setHook runs, since setHook reads the internal TN
            // object from this static field; if a later step throws, the partly set-up toast stays
            // in toastView and is still shown.
            toastView = new ToastUtils(mContext);
            setHook();

            //加载Toast布局
            View mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResUtils.getLayoutId("hl_toastview"), null);
            //Toast的文本提示
            TextView mTextView = mView.findViewById(ResUtils.getViewId("hl_toastview_tv"));

            ObjectAnimator animator = ObjectAnimator.ofFloat(mTextView, "translationX", 0f, 10.0F, -10.0F, 0.0F);//10是抖动幅度 越大抖动的越厉害
            animator.setRepeatCount(5);//5是抖动频率 越大抖动次数越多
            // The key frames 0, 10, -10, 0 take 100 ms and repeat 5 more times, so the shake plays
            // 6 times, about 600 ms in all.
            animator.setDuration(100);
            animator.start();
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mTextView.setText(text);

            toastView.setView(mView);

            Configuration mConfiguration = mContext.getResources().getConfiguration();//获取设置的配置信息
            int ori = mConfiguration.orientation;//获取屏幕方向

            // Both orientations sit 40 px below the top; only landscape adds an x offset of half
            // of offsetValue, e.g. 70 becomes 35. Any other orientation value keeps the toast's
            // default gravity.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                toastView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, offsetValue(mContext) / 2, 40);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                toastView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 40);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示短暂提示信息,防止提示信息显示时间过长
     *
     * @param text  //显示内容
     * @param style //显示样式,为1Toast.LENGTH_LONG,其它为Toast.LENGTH_SHORT
     */
    public static void showToast(CharSequence text, int style) {
        Context mContext = AppUtils.getApp();
        initToast(mContext, text);
        if (style == Toast.LENGTH_LONG) {
            toastView.setDuration(Toast.LENGTH_LONG);
        } else {
            toastView.setDuration(Toast.LENGTH_SHORT);
        }
        toastView.show();
    }

    /**
     * 显示短暂提示信息
     */
    public static void toast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    private static void setHook() {
        // Same API 24–25 check as the static block; on other versions the toast keeps its own
        // handler.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)) {
            Logger.i("适配android7.1");
            try {
                Object tn = sField_TN.get(toastView);
                Handler preHandler = (Handler) sField_TN_Handler.get(tn);
                // The wrapper keeps the original handler doing the real work, while exceptions
                // thrown during dispatch are caught in the wrapper.
                sField_TN_Handler.set(tn, new SafelyHandlerWarpper(preHandler));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wraps the toast's original handler so that messages reach it through handleMessage while
     * exceptions from dispatch are dropped.
     */
    public static class SafelyHandlerWarpper extends Handler {
        private Handler impl;

        public SafelyHandlerWarpper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage runs the message's callback if it has one, otherwise
                // handleMessage below, which hands the message to the original handler.
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);//需要委托给原Handler执行
        }
    }


    /**
     * Returns a pixel offset chosen per brand, built from the navigation bar height (navBarHeight)
     * and the status bar height (statusBarHeight). Example: nav 130, status 60
     * gives 130 - 60 = 70 by default.
     */
    private static int offsetValue(Context mContext) {
        //实例化DisplayMetrics
        DisplayMetrics dm = new DisplayMetrics();
        //实例化Display
        Display d;
        //初始化WindowManager
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //获取默认的Display
        d = wm.getDefaultDisplay();
        //获取默认值（该值与dpi有关）
        d.getMetrics(dm);
        //默认分辨率宽
        int defaultwidth = dm.widthPixels;
        //默认分辨率高
        int defaultheight = dm.heightPixels;
        // Each height stays 0 when getIdentifier finds no such platform dimension and returns 0.
        int navBarHeight = 0, statusBarHeight = 0;
        //判断有没有导航栏
        int navBarId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (navBarId > 0) {
            //获取导航栏的高度
            navBarHeight = mContext.getResources().getDimensionPixelSize(navBarId);
        }
        int statusBarId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(statusBarId);
        }
        Logger.i("导航栏=" + navBarHeight + ", 状态栏=" + statusBarHeight);

        //通过调用Display 中的 getRealXXX 方法获取真实的宽和高
        d.getRealMetrics(dm);
        // getRealMetrics overwrites the same DisplayMetrics, so the default size has to be read
        // before it; the real size also covers the system bar areas that the default size leaves
        // out.
        int realWidth = dm.widthPixels;
        int realHeight = dm.heightPixels;

        Logger.i("默认分辨率：" + defaultwidth + ",  " + defaultheight);
        Logger.i("当前分辨率：" + realWidth + ",  " + realHeight);

        //通过厂商判断通知栏的情况,划重点！！！
        String manufacturer = Build.BRAND;
        Logger.i("品牌=" + manufacturer);
        // Brand strings are compared case-insensitively and the first match decides; an unlisted
        // brand, or a branch that does not return, ends in navBarHeight - statusBarHeight.
        // Example: with a status bar of 60, the second brand gives 30 when the default width is
        // 1457 and -60 otherwise.
        if (Build.BRAND.equalsIgnoreCase("HONOR")) {
            return 0;
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            if (defaultwidth == 1457) {
                return statusBarHeight / 2;
            }
            return -statusBarHeight;
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            // A navigation bar of 100 px or more skips this return and falls through to the
            // default result below.
            if (navBarHeight < 100) {
                //没有导航栏（存在状态栏）
                return -statusBarHeight;
            }
        } else if (manufacturer.equalsIgnoreCase("Xiaomi") || manufacturer.equalsIgnoreCase("Redmi")) {
            // Under 100 px counts as no navigation bar, giving 0; otherwise the offset is the full
            // navigation bar height, e.g. 130.
            if (navBarHeight < 100) {
                //没有导航栏（存在状态栏）
                return 0;
            } else {
                return navBarHeight;
            }
        } else if (manufacturer.equalsIgnoreCase("huawei")) {
            //没有导航栏（存在状态栏）
            if (realWidth - defaultwidth == statusBarHeight) {
                // Taken when the real width exceeds the default width by exactly the status bar
                // height, e.g. 2340 against 2280 with a status bar of 60.
                return -statusBarHeight;
            }
        }
        return navBarHeight - statusBarHeight;
    }
}
