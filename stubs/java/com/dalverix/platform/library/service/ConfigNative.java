/*
 * Stand-in for the platform's native core (libaccess), config part: keeps the listeners the
 * managers register, reads access.config / access_localization.ini (key=value lines) from the
 * folder the app copied them to, and runs the start-up flow (LoadSystemSuccess, the POLICY_AUTH
 * dialog, then InitSuccess / InitFailed from DynamicNative). No network.
 */
package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.Interactive;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CorePluginNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigNative {

    static volatile CoreUINotify ui;
    static volatile CoreSystemNotify system;
    static volatile CoreUserNotify user;
    static volatile CorePayNotify pay;
    static volatile CppDataNotify data;

    static final Properties config = new Properties();
    static final Properties localization = new Properties();

    /** Data folder the start-up flow last ran for. */
    private static String startedDir;
    static Dialog pendingDialog;

    public static void registerUI(CoreUINotify notify) {
        ui = notify;
    }

    public static void registerSystem(CoreSystemNotify notify) {
        system = notify;
    }

    public static void registerUser(CoreUserNotify notify) {
        user = notify;
    }

    public static void registerPay(CorePayNotify notify) {
        pay = notify;
    }

    /** CorePluginNotify declares no callbacks, so there is nothing to keep. */
    public static void registerPlugin(CorePluginNotify notify) {
    }

    public static void registerData(CppDataNotify notify) {
        data = notify;
    }

    public static void initCore(String dataDir, String resDir) {
        initCore(dataDir, resDir, false);
    }

    /**
     * dataDir holds the account store, resDir the copied config files. The start-up flow runs once
     * per data folder, on the activity side's call (proxy true, after it registered its listeners);
     * the application's early calls only load the config.
     */
    public static void initCore(String dataDir, String resDir, boolean proxy) {
        Dialog dialog = null;
        synchronized (ConfigNative.class) {
            load(config, resDir, dataDir, "access.config");
            load(localization, resDir, dataDir, "access_localization.ini");
            AuthorizationNative.open(dataDir);
            if (proxy && system != null && ui != null && !dataDir.equals(startedDir)) {
                startedDir = dataDir;
                dialog = new Dialog();
                dialog.setService(DialogService.POLICY_AUTH);
                dialog.setType(DialogType.MODAL);
                dialog.setInteractive(Interactive.DIALOG);
                Map<String, String> map = new HashMap<>();
                map.put("message", localized("policyMessage"));
                String[] urls = value("policyUrls").split(",");
                for (int i = 0; i < urls.length; i++) {
                    map.put(String.valueOf(i), urls[i].trim());
                }
                dialog.setMap(map);
                pendingDialog = dialog;
            }
        }
        if (dialog != null) {
            system.LoadSystemSuccess();
            ui.PopDialog(dialog);
        }
    }

    public static void configContext(Object context) {
        // The core keeps no Android objects.
    }

    public static void executeAction(String action) {
        // No actions are defined by the stand-in.
    }

    public static void configMode(int mode) {
        // Only the native UI mode exists here.
    }

    /** POLICY_AUTH agreed: init result from the config. */
    static void finishInit() {
        InitInfo info = new InitInfo();
        info.setGameId(intValue("gameId"));
        info.setChannel(value("channel"));
        info.setChannelId(intValue("channelId"));
        info.setUiType(value("uiType"));
        info.setMessage("OK");
        if (system != null) {
            system.InitSuccess(info);
        }
        DataNative.report("open_app", Collections.singletonMap("udid", AuthorizationNative.udid()));
    }

    static String value(String key) {
        return config.getProperty(key, "").trim();
    }

    static int intValue(String key) {
        try {
            return Integer.parseInt(value(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String localized(String key) {
        return localization.getProperty(key, "").trim();
    }

    private static void load(Properties target, String dir, String fallbackDir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            file = new File(fallbackDir, name);
        }
        target.clear();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            target.load(reader);
        } catch (IOException e) {
            // missing config: every value reads as empty
        }
    }
}
