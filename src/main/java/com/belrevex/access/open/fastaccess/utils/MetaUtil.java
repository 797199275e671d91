package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest meta-data
 */
public class MetaUtil {
    private static final String WEIDUAN_CLOUD_GAMES = "isWeiduanCloudGames";

    /**
     * 是否为微端云游戏包; false when the meta-data flag is absent.
     */
    public static boolean isWeiduanCloudGames(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; getBoolean gives false when the
            // key is absent or not a boolean.
            return info.metaData != null && info.metaData.getBoolean(WEIDUAN_CLOUD_GAMES, false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The app's own package should always be found; false keeps the default.
            return false;
        }
    }
}
