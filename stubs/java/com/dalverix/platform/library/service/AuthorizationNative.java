/*
 * Stand-in for the platform's native core (libaccess) and the account server behind it: accounts
 * live in a small JSON store (access_accounts.json) in the app's files folder given to initCore.
 * Each account has a uid, a token, an account-id code and the identities (guest device, channel
 * uids) that log into it. Results go back through the registered CoreUserNotify / CoreUINotify.
 */
package com.dalverix.platform.library.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.Interactive;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthorizationNative {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static File storeFile;
    private static long confirmUid;
    /** {udid, nextUid, session, sessionType, sessionKey, accounts: {uid: {token, code, password, identities: {key: id}}}} */
    static JSONObject store;

    public static void deviceAuth() {
        login(key(AccountType.GUEST), AccountType.GUEST, udid(), null, false);
    }

    public static void phoneAuth(String phone, String code) {
        failed(); // no SMS service behind the stand-in
    }

    public static void usernamePwdAuth(String userName, String password) {
        login(key(AccountType.BELREVEX), AccountType.BELREVEX, userName, password, false);
    }

    public static void quickPhone(String accessToken) {
        failed(); // no carrier quick-login service behind the stand-in
    }

    public static void codeIdAuth(String codeId, String code) {
        long uid;
        synchronized (AuthorizationNative.class) {
            JSONObject account = account(parseUid(codeId));
            uid = account != null && account.getString("code").equals(code) ? parseUid(codeId) : 0;
            if (uid != 0) {
                session(uid, AccountType.ID_CODE, "id");
            }
        }
        if (uid == 0) {
            if (ConfigNative.ui != null) {
                ConfigNative.ui.PopViewToast(ConfigNative.localized("accountIdCodeError"));
            }
            failed();
        } else {
            confirmLogin(uid);
        }
    }

    public static void channelAuth(int accountType, String userName, String accessToken) {
        AccountType type = AccountType.accountTypeByType(accountType);
        login(key(type), type, userName, null, true);
    }

    public static void bindChannel(int accountType, String userName, String accessToken, Map<String, String> extraMap) {
        AccountType type = AccountType.accountTypeByType(accountType);
        boolean bound = false;
        synchronized (AuthorizationNative.class) {
            JSONObject account = account(sessionUid());
            long owner = isEmpty(userName) ? -1 : find(key(type), userName);
            if (account != null && (owner == 0 || owner == sessionUid())) {
                account.getJSONObject("identities").put(key(type), userName);
                save();
                bound = true;
            }
        }
        if (ConfigNative.user != null) {
            ConfigNative.user.Binding(type, bound);
        }
    }

    /**
     * Logs in the stored session (uid 0 = whichever it is); with none the account-id login view is
     * requested.
     */
    public static void tokenAuth(long uid) {
        long session = sessionUid();
        if (session != 0 && (uid == 0 || uid == session)) {
            loginSuccess(session);
        } else if (ConfigNative.ui != null) {
            ConfigNative.ui.ShowSDKView(SdkViewFlag.ACCOUNT_ID_LOGIN);
        }
    }

    public static void tokenAuthAdvance(long uid, String marker, String token) {
        login(key(AccountType.PGS), AccountType.PGS, marker, null, false);
    }

    public static void loginFailure(String reason, String stackTrace) {
        failed();
    }

    public static void verified(String name, String cardNo) {
        // No real-name service behind the stand-in.
    }

    public static void sendVerifyCode(String phone, int codeType) {
        // No SMS service behind the stand-in.
    }

    public static void logout() {
        synchronized (AuthorizationNative.class) {
            if (store != null) {
                store.put("session", 0L);
                save();
            }
        }
        if (ConfigNative.user != null) {
            ConfigNative.user.Logout();
        }
    }

    public static void switchAccount(long debugToken) {
        if (account(debugToken) != null) {
            synchronized (AuthorizationNative.class) {
                session(debugToken, AccountType.ID_CODE, "id");
            }
            loginSuccess(debugToken);
        } else {
            failed();
        }
    }

    public static void mainAccount() {
        tokenAuth(0L);
    }

    public static void updatePassport(String passport) {
        // The passport shown is not kept by the stand-in.
    }

    public static void RefreshAccount(long token) {
        long uid = sessionUid();
        if (uid != 0 && ConfigNative.user != null) {
            ConfigNative.user.RefreshUser(userInfo(uid));
        }
    }

    /** Loads (or starts) the store in the app's files folder. */
    static synchronized void open(String dataDir) {
        File file = new File(dataDir, "access_accounts.json");
        if (file.equals(storeFile) && store != null) {
            return;
        }
        storeFile = file;
        store = null;
        try {
            store = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            // no store yet
        }
        if (store == null) {
            store = new JSONObject();
            store.put("udid", UUID.randomUUID().toString());
            store.put("nextUid", 100001L);
            store.put("session", 0L);
            store.put("accounts", new JSONObject());
            save();
        }
    }

    static synchronized String udid() {
        return store == null ? "" : store.getString("udid");
    }

    static synchronized long sessionUid() {
        return store == null ? 0 : store.getLongValue("session");
    }

    static synchronized JSONObject account(long uid) {
        return store == null ? null : store.getJSONObject("accounts").getJSONObject(String.valueOf(uid));
    }

    static synchronized Map<String, JSONObject> accounts() {
        Map<String, JSONObject> result = new HashMap<>();
        if (store != null) {
            for (String uid : store.getJSONObject("accounts").keySet()) {
                result.put(uid, store.getJSONObject("accounts").getJSONObject(uid));
            }
        }
        return result;
    }

    static synchronized boolean remove(long uid) {
        if (store == null || store.getJSONObject("accounts").remove(String.valueOf(uid)) == null) {
            return false;
        }
        if (sessionUid() == uid) {
            store.put("session", 0L);
        }
        save();
        return true;
    }

    /** Logs into the account of identity (key, id), made on first use. */
    static void login(String key, AccountType loginType, String id, String password, boolean onScreen) {
        long uid = 0;
        synchronized (AuthorizationNative.class) {
            if (store != null && !isEmpty(id)) {
                uid = find(key, id);
                if (uid == 0) {
                    uid = create(key, id, password);
                } else if (password != null && !password.equals(account(uid).getString("password"))) {
                    uid = 0;
                }
                if (uid != 0) {
                    session(uid, loginType, key);
                }
            }
        }
        if (uid == 0) {
            failed();
        } else if (onScreen) {
            confirmLogin(uid);
        } else {
            loginSuccess(uid);
        }
    }

    /**
     * A login made on the login screens is confirmed by the player in a CONFIRM_INTERACTION dialog,
     * whose confirm closes those screens; DynamicNative.finishDialog then completes it.
     */
    private static void confirmLogin(long uid) {
        if (ConfigNative.ui == null) {
            loginSuccess(uid);
            return;
        }
        Dialog dialog = new Dialog();
        dialog.setService(DialogService.CONFIRM_INTERACTION);
        dialog.setType(DialogType.MODAL);
        dialog.setInteractive(Interactive.DIALOG);
        Map<String, String> map = new HashMap<>();
        map.put("message", String.format(ConfigNative.localized("loginConfirm"), uid));
        dialog.setMap(map);
        synchronized (ConfigNative.class) {
            ConfigNative.pendingDialog = dialog;
            confirmUid = uid;
        }
        ConfigNative.ui.PopDialog(dialog);
    }

    static void loginConfirmed() {
        loginSuccess(confirmUid);
    }

    static String key(AccountType type) {
        return type.name().toLowerCase();
    }

    private static long find(String key, String id) {
        for (Map.Entry<String, JSONObject> entry : accounts().entrySet()) {
            if (id.equals(entry.getValue().getJSONObject("identities").getString(key))) {
                return Long.parseLong(entry.getKey());
            }
        }
        return 0;
    }

    private static long create(String key, String id, String password) {
        long uid = store.getLongValue("nextUid");
        store.put("nextUid", uid + 1);
        JSONObject account = new JSONObject();
        account.put("token", UUID.randomUUID().toString());
        account.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        account.put("password", password);
        JSONObject identities = new JSONObject();
        identities.put(key, id);
        account.put("identities", identities);
        store.getJSONObject("accounts").put(String.valueOf(uid), account);
        return uid;
    }

    private static void session(long uid, AccountType type, String key) {
        store.put("session", uid);
        store.put("sessionType", type.getType());
        store.put("sessionKey", key);
        save();
    }

    /** The account as logged in by the current session's identity. */
    static UserInfo userInfo(long uid) {
        JSONObject account = account(uid);
        String channelUid = account.getJSONObject("identities").getString(store.getString("sessionKey"));
        UserInfo info = new UserInfo();
        info.setUid(uid);
        info.setChannelUid(channelUid == null ? String.valueOf(uid) : channelUid);
        info.setAccessToken(account.getString("token"));
        info.setChannel(ConfigNative.value("channel"));
        info.setServerArea(ConfigNative.value("serverArea"));
        info.setOpenOptInfo(new HashMap<>());
        return info;
    }

    private static void loginSuccess(long uid) {
        if (ConfigNative.user != null) {
            ConfigNative.user.LoginSuccess(userInfo(uid));
        }
        DataNative.report("login", Collections.singletonMap("uid", String.valueOf(uid)));
    }

    private static void failed() {
        if (ConfigNative.user != null) {
            ConfigNative.user.LoginFailed();
        }
    }

    private static long parseUid(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static void save() {
        try {
            Files.write(storeFile.toPath(), store.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the session stays in memory
        }
    }
}
