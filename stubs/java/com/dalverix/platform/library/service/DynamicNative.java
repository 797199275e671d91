/*
 * Stand-in for the platform's native core (libaccess), runtime part: answers dialogs (POLICY_AUTH
 * agreed -> InitSuccess, refused -> InitFailed; a confirmed login -> LoginSuccess), opens/closes SDK views through CoreUINotify and
 * removes stored accounts. Device, app and ad info and the debug proxy would go to the platform's
 * servers, which the stand-in has none of, so they are taken and dropped.
 */
package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.SdkViewFlag;

public class DynamicNative {

    public static void SetDeviceInfo(int type, String args) {
    }

    public static void finishDialog() {
        DialogService service = takeDialog();
        if (service == DialogService.POLICY_AUTH) {
            ConfigNative.finishInit();
        } else if (service == DialogService.CONFIRM_INTERACTION) {
            AuthorizationNative.loginConfirmed();
        }
    }

    public static void cancelDialog() {
        if (takeDialog() == DialogService.POLICY_AUTH && ConfigNative.system != null) {
            ConfigNative.system.InitFailed();
        }
    }

    public static void removeAccount(long identityId) {
        AuthorizationNative.remove(identityId);
    }

    public static void openView(int flag) {
        if (ConfigNative.ui != null) {
            ConfigNative.ui.ShowSDKView(SdkViewFlag.viewByFlag(flag));
        }
    }

    public static void closeView(int flag) {
        if (ConfigNative.ui != null) {
            ConfigNative.ui.CloseCurrentView();
        }
    }

    public static void appStatus(int status) {
    }

    public static void gameInvoke(int method) {
    }

    public static void configProxy(String ip, String port, String password) {
    }

    public static void cancelProxy() {
    }

    public static void setOutputLevel(int level) {
    }

    public static void proxyRequest(String token, String origin) {
    }

    public static void ignoreProxyRequest(String url, String token) {
    }

    public static void SetAdDeviceInfo(int type, String data) {
    }

    public static void SetAppInfo(int type, String value) {
    }

    public static void ConfigOldDeviceId(String oldDeviceId) {
    }

    public static void TipVersion() {
    }

    private static DialogService takeDialog() {
        synchronized (ConfigNative.class) {
            Dialog dialog = ConfigNative.pendingDialog;
            ConfigNative.pendingDialog = null;
            return dialog == null ? null : dialog.getService();
        }
    }
}
