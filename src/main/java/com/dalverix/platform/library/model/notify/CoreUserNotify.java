package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.UserInfo;

/**
 * Account results from the core.
 */
public interface CoreUserNotify {

    void ChannelAuth(AccountType accountType);

    void LoginSuccess(UserInfo userInfo);

    void RefreshUser(UserInfo userInfo);

    void LoginFailed();

    void Logout();

    /**
     * Both outcomes of a binding arrive here; success is false when it failed.
     */
    void Binding(AccountType accountType, boolean success);
}
