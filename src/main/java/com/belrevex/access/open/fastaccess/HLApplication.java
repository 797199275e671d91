/*
 * Forwards each Android application lifecycle callback to the matching static FastSdk method, each
 * time after the framework's own super call, so the SDK sees the application in the state Android
 * has just set up.
 */
package com.belrevex.access.open.fastaccess;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.access.open.fastaccess.channel.FastSdk;

/**
 * 我们对外的服务
 *
 */
public class HLApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FastSdk.onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FastSdk.onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FastSdk.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The base context is attached by super first, so the application's context is usable by
        // the time FastSdk receives it.
        FastSdk.attachBaseContext(this,base);
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        FastSdk.onTrimMemory(this,level);
    }
}
