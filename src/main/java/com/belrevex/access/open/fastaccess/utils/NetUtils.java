package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {
    public static final String NETWORK_NONE = "NONE";
    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_MOBILE = "MOBILE";
    public static final String NETWORK_ETHERNET = "ETHERNET";
    public static final String NETWORK_OTHER = "OTHER";

    /**
     * The type of the active connection: NONE, WIFI, MOBILE, ETHERNET or OTHER.
     */
    public static String getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active info when no default network exists; isConnected is false while still
        // connecting.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Callers compare against the constants above, so the returned strings must stay as they
        // are.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            // Any other type, such as a VPN or bluetooth link, reports OTHER.
            default:
                return NETWORK_OTHER;
        }
    }
}
