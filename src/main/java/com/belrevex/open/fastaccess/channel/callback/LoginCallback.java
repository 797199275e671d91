package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

/**
 * Login results handed to the game; registered through FastSdk.setLoginCallback.
 */
public interface LoginCallback {

    void onLoginSuccess(UserLoginResponse response);

    void onLoginFailed(String msg);

    void onLogout(Object... args);
}
