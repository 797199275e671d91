package com.dalverix.platform.library;

import com.dalverix.platform.library.model.Account;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.service.ProviderNative;

import java.util.List;
import java.util.Map;

/**
 * Read-only queries against the native layer for accounts, pay types and config values.
 */
public class AccessFetchMgr extends BaseManager {

    private static AccessFetchMgr instance;

    private AccessFetchMgr() {

    }

    /**
     * Creates the single instance on first call and returns that same instance afterwards.
     */
    public static AccessFetchMgr fetchInstance() {
        if (instance == null) {
            instance = new AccessFetchMgr();
        }
        return instance;
    }

    public List<Account> AuthVector() {
        return ProviderNative.authVector();
    }

    public List<String> AuthType() {
        return ProviderNative.authType();
    }

    public List<String> BindChannelType() {
        return ProviderNative.bindChannelType();
    }

    public String BindingDescription() {
        return ProviderNative.bindingDescription();
    }

    public Map<String, String> AccountIdInfo() {
        return ProviderNative.accountIdInfo();
    }

    /**
     * Maps the native integer code to AccountType with AccountType.accountTypeByType.
     */
    public AccountType CurrentAccountType() {
        return AccountType.accountTypeByType(ProviderNative.currentAccountType());
    }

    public List<PayType> PayType() {
        return ProviderNative.payType();
    }

    public String PayExtendInfo(String key) {
        return ProviderNative.payExtendInfo(key);
    }

    /**
     * LocalConfigVal, ServerDynamicVal and DevelopVal each read a different native source for the
     * same kind of key lookup.
     */
    public String LocalConfigVal(String key) {
        return ProviderNative.localConfigVal(key);
    }

    public String ServerDynamicVal(String key) {
        return ProviderNative.serverDynamicVal(key);
    }

    public String DevelopVal(String key) {
        return ProviderNative.developVal(key);
    }

    public List<ChildAccount> AccountChildren() {
        return ProviderNative.accountChildren();
    }

    /**
     * Forwards to the native localization lookup for the given key.
     */
    public String LocalizationDes(String key) {
        return ProviderNative.requestLocalizationDes(key);
    }

    public String ServerUserInfo() {
        return ProviderNative.serverUserInfo();
    }

}
