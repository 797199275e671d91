package com.belrevex.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Hands the game's application lifecycle to the core FastSdk.
 */
public class BelrevexApplication {

    public static void onApplicationCreate(Application application) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onApplicationCreate(application);
    }

    /**
     * Android does not call Application.onTerminate on production devices, so cleanup cannot rely
     * on this.
     */
    public static void onApplicationTerminate(Application application) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onTerminate(application);
    }

    /**
     * Call from the game's Application.attachBaseContext, which Android runs before onCreate.
     */
    public static void attachBaseContext(Application application, Context base) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.attachBaseContext(application, base);
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
        com.belrevex.access.open.fastaccess.channel.FastSdk.onConfigurationChanged(application, newConfig);
    }
}
