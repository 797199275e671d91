package com.miui.referrer.api;

/**
 * Stand-in for Xiaomi's GetApps install-referrer library (not served here): only the listener type, which the
 * AppsFlyer SDK names and the JVM's verifier loads. Without the library's client class AppsFlyer skips this
 * referrer, as on a device without GetApps.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
