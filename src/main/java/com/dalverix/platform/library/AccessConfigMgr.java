package com.dalverix.platform.library;

import com.dalverix.platform.library.model.RunMode;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CorePluginNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.service.ConfigNative;
import com.dalverix.platform.library.service.NetworkNative;

/**
 * Entry point for core setup: listener registration, data folders, context, run mode and socket
 * start, all forwarded to native code.
 */
public class AccessConfigMgr extends BaseManager {

    private static AccessConfigMgr instance;

    private AccessConfigMgr() {
    }

    /**
     * Creates the single instance on first call and returns that same instance afterwards.
     */
    public static AccessConfigMgr cfgInstance() {
        if (instance == null) {
            instance = new AccessConfigMgr();
        }
        return instance;
    }

    /**
     * Each Register overload picks the native registration by the listener's type.
     */
    public void Register(CoreUINotify notify) {
        ConfigNative.registerUI(notify);
    }

    public void Register(CoreSystemNotify notify) {
        ConfigNative.registerSystem(notify);
    }

    public void Register(CoreUserNotify notify) {
        ConfigNative.registerUser(notify);
    }

    public void Register(CorePayNotify notify) {
        ConfigNative.registerPay(notify);
    }

    public void Register(CorePluginNotify notify) {
        ConfigNative.registerPlugin(notify);
    }

    public void SetCfg(String dataDir, String resDir) {
        ConfigNative.initCore(dataDir, resDir);
    }

    /**
     * Same as the two-argument SetCfg, plus the proxy flag.
     */
    public void SetCfg(String dataDir, String resDir, boolean proxy) {
        ConfigNative.initCore(dataDir, resDir, proxy);
    }

    /**
     * Takes an Object, so whatever is passed goes to the native layer unchecked.
     */
    public void SetContext(Object activity) {
        ConfigNative.configContext(activity);
    }

    public void ExecuteAction(String data) {
        ConfigNative.executeAction(data);
    }

    /**
     * The native side receives the enum ordinal, so reordering RunMode constants changes the value
     * sent.
     */
    public void ConfigRunMode(RunMode mode) {
        ConfigNative.configMode(mode.ordinal());
    }

    public void StartSocket(String host, int port, String token) {
        NetworkNative.startSocket(host, port, token);
    }
}
