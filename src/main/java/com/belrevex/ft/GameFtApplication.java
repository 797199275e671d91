package com.belrevex.ft;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.BelrevexApplication;

/**
 * Forwards each application lifecycle callback to BelrevexApplication, always after the superclass
 * call so the base Application state is set up first.
 */
public class GameFtApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BelrevexApplication.onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BelrevexApplication.onApplicationTerminate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context must be attached by super before BelrevexApplication receives it.
        super.attachBaseContext(base);
        BelrevexApplication.attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BelrevexApplication.onConfigurationChanged(this, newConfig);
    }
}
