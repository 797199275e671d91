// Stand-in for OpenInstall: no attribution server, so the install reports no data (empty channel
// and data). A wake-up reads its data from the link that opened the app: the query parameters
// "channelCode" and "bindData" of the intent's URI; an intent without a URI is not a wake-up.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private static final String TAG = "OpenInstallStandIn";

    private OpenInstall() {
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        String channel = uri.getQueryParameter("channelCode");
        String data = uri.getQueryParameter("bindData");
        adapter.onWakeUp(new AppData(channel == null ? "" : channel, data == null ? "" : data));
        return true;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }
}
