package com.dalverix.platform.library;

import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.ReportAdType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.service.DynamicNative;
import com.dalverix.platform.library.util.StringUtil;

/**
 * Front for runtime updates: device and app info, dialogs, views, app status, proxy settings and
 * ad data.
 */
public class AccessDynamicMgr extends BaseManager {

    private static AccessDynamicMgr instance;

    private AccessDynamicMgr() {
    }

    /**
     * Creates the single instance on first call and returns that same instance afterwards.
     */
    public static AccessDynamicMgr dynamicInstance() {
        if (instance == null) {
            instance = new AccessDynamicMgr();
        }
        return instance;
    }

    /**
     * A null or empty args value is ignored and nothing is sent.
     */
    public void UpdateDeviceInfo(DynamicType type, String args) {
        if (StringUtil.isNullOrEmpty(args)) {
            return;
        }
        DynamicNative.SetDeviceInfo(type.getType(), args);
    }

    public void FinishDialog() {
        DynamicNative.finishDialog();
    }

    public void CancelDialog() {
        DynamicNative.cancelDialog();
    }

    public void RemoveAccount(long identityId) {
        DynamicNative.removeAccount(identityId);
    }

    /**
     * OpenView, CloseView, AppStatus and GameInvoke send enum ordinals, so the order of those enum
     * constants is part of the native contract.
     */
    public void OpenView(SdkViewFlag flag) {
        DynamicNative.openView(flag.ordinal());
    }

    public void CloseView(SdkViewFlag flag) {
        DynamicNative.closeView(flag.ordinal());
    }

    public void AppStatus(AppStatus status) {
        DynamicNative.appStatus(status.ordinal());
    }

    public void GameInvoke(MethodInvoke method) {
        DynamicNative.gameInvoke(method.ordinal());
    }

    /**
     * Port is passed as a string, exactly as given.
     */
    public void ConfigProxy(String ip, String port, String password) {
        DynamicNative.configProxy(ip, port, password);
    }

    public void CancelProxy() {
        DynamicNative.cancelProxy();
    }

    @Deprecated
    public void SetOutputLevel(int level) {
        DynamicNative.setOutputLevel(level);
    }

    public void ProxyRequest(String token, String origin) {
        DynamicNative.proxyRequest(token, origin);
    }

    public void IgnoreProxyRequest(String url, String token) {
        DynamicNative.ignoreProxyRequest(url, token);
    }

    /**
     * The ad type is sent as its ordinal, while UpdateDeviceInfo sends DynamicType.getType().
     */
    public void UpdateAdData(ReportAdType adType, String adData) {
        DynamicNative.SetAdDeviceInfo(adType.ordinal(), adData);
    }

    /**
     * The info type is sent as its ordinal.
     */
    public void UpdateAppInfo(AppInfoType appInfoType, String value){
        DynamicNative.SetAppInfo(appInfoType.ordinal(), value);
    }

    public void UpdateDeviceId(String oldDeviceId){
        DynamicNative.ConfigOldDeviceId(oldDeviceId);
    }

    public void TipVersion(){
        DynamicNative.TipVersion();
    }

}
