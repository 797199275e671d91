// Stand-in for AIHelp's AIHelpSupport: init reports ready; user info, CRM data and the language are
// kept; the support screens are not available, so showing one opens nothing and logs that.
package net.aihelp.init;

import android.content.Context;
import android.util.Log;

import net.aihelp.config.OperationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public final class AIHelpSupport {
    private static final String TAG = "AIHelpStandIn";
    private static boolean ready;
    private static OnAIHelpInitializedCallback initCallback;
    private static UserConfig userConfig;
    private static String language;

    private AIHelpSupport() {
    }

    public static synchronized void additionalSupportFor(PublishCountryOrRegion region) {
        Log.i(TAG, "additional support for " + region);
    }

    /**
     * Ready at once and the appKey is never checked, unlike AIHelp, which initializes against its
     * servers.
     */
    public static void init(Context context, String appKey, String domain, String appId) {
        OnAIHelpInitializedCallback callback;
        synchronized (AIHelpSupport.class) {
            ready = true;
            callback = initCallback;
        }
        Log.i(TAG, "initialized " + appId + " at " + domain);
        if (callback != null) {
            callback.onAIHelpInitialized();
        }
    }

    /** Called at once when init has already finished. */
    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        boolean now;
        synchronized (AIHelpSupport.class) {
            initCallback = callback;
            now = ready;
        }
        if (now && callback != null) {
            callback.onAIHelpInitialized();
        }
    }

    public static void showOperation(OperationConfig config) {
        Log.i(TAG, "showOperation: no AIHelp screens in this build, nothing opened");
    }

    public static synchronized void updateUserInfo(UserConfig config) {
        userConfig = config;
        Log.i(TAG, "user " + config.getUserId() + ", sync CRM " + config.isSyncCrmInfo());
    }

    public static synchronized void resetUserInfo() {
        userConfig = null;
    }

    public static synchronized void updateSDKLanguage(String sdkLanguage) {
        language = sdkLanguage;
        Log.i(TAG, "language " + language);
    }

    /** The user info and CRM data last given. */
    public static synchronized UserConfig getUserConfig() {
        return userConfig;
    }
}
