package com.belrevex.access.open.fastaccess.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the utils (toasts, resources) that run without an Activity.
 */
public class AppUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context sApp;

    public static void init(Context context) {
        // The application context is kept so the static field holds no Activity.
        sApp = context.getApplicationContext();
    }

    /**
     * Before init (e.g. while the Application itself starts) the running Application is taken from
     * the framework.
     */
    public static Context getApp() {
        // Not synchronized; once an Application is found it is cached and reflection is not
        // repeated.
        if (sApp == null) {
            try {
                // ActivityThread.currentApplication is hidden API reached by reflection; any
                // failure is printed and null is returned.
                @SuppressLint("PrivateApi")
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    sApp = (Application) app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sApp;
    }
}
