/*
 * Stand-in for the platform's native core (libaccess), query part: answers from the account store
 * kept by AuthorizationNative and from the config files read by ConfigNative. The server-side
 * dynamic values come from access.config as well, since there is no server.
 */
package com.dalverix.platform.library.service;

import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.Account;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.model.PayType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderNative {

    public static List<Account> authVector() {
        List<Account> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : AuthorizationNative.accounts().entrySet()) {
            Account account = new Account();
            account.setUid(Long.parseLong(entry.getKey()));
            account.setAccountType(AccountType.accountTypeByKey(
                    entry.getValue().getJSONObject("identities").keySet().iterator().next()));
            list.add(account);
        }
        return list;
    }

    /** Third-party logins offered, from the config's authTypes. */
    public static List<String> authType() {
        return split(ConfigNative.value("authTypes"));
    }

    /** Third-party identities bound to the current account. */
    public static List<String> bindChannelType() {
        List<String> list = new ArrayList<>();
        JSONObject account = AuthorizationNative.account(AuthorizationNative.sessionUid());
        if (account != null) {
            list.addAll(account.getJSONObject("identities").keySet());
            list.remove(AuthorizationNative.key(AccountType.GUEST));
        }
        return list;
    }

    public static String bindingDescription() {
        return ConfigNative.localized(bindChannelType().isEmpty() ? "unbindIdCodedescription" : "bindIdCodedescription");
    }

    /** accountId / accountCode of the current account, for account-id login. */
    public static Map<String, String> accountIdInfo() {
        Map<String, String> map = new HashMap<>();
        long uid = AuthorizationNative.sessionUid();
        JSONObject account = AuthorizationNative.account(uid);
        if (account != null) {
            map.put("accountId", String.valueOf(uid));
            map.put("accountCode", account.getString("code"));
        }
        return map;
    }

    public static int currentAccountType() {
        JSONObject store = AuthorizationNative.store;
        return store == null || AuthorizationNative.sessionUid() == 0 ? 0 : store.getIntValue("sessionType");
    }

    public static List<PayType> payType() {
        return PaymentNative.payTypes();
    }

    public static String payExtendInfo(String key) {
        return PaymentNative.orderOption(key);
    }

    public static String localConfigVal(String key) {
        return ConfigNative.value(key);
    }

    public static String serverDynamicVal(String key) {
        return ConfigNative.value(key);
    }

    public static String developVal(String key) {
        return ConfigNative.value(key);
    }

    /** The store keeps no sub-accounts. */
    public static List<ChildAccount> accountChildren() {
        return new ArrayList<>();
    }

    public static String requestLocalizationDes(String key) {
        return ConfigNative.localized(key);
    }

    /** {uid, channelUid, channel} of the current session, or "" with none. */
    public static String serverUserInfo() {
        long uid = AuthorizationNative.sessionUid();
        if (uid == 0) {
            return "";
        }
        JSONObject info = new JSONObject();
        info.put("uid", uid);
        info.put("channelUid", AuthorizationNative.userInfo(uid).getChannelUid());
        info.put("channel", ConfigNative.value("channel"));
        return info.toJSONString();
    }

    static List<String> split(String value) {
        List<String> list = new ArrayList<>();
        for (String item : Arrays.asList(value.split(","))) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
