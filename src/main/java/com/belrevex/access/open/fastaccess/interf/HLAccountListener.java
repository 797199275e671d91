package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.LoginResult;

/**
 * @description 用户登录回调
 */
public interface HLAccountListener {

    /**
     * 用户登录成功回调
     *
     * @param result
     */
    void onLoginSuccess(LoginResult result);

    /**
     * 登陆失败回调
     */
    void onLoginFailed(String errorMsg);

    /**
     * 登出回调
     *
     * @param o 从登出入口进入携带的额外参数
     */
    void onLogout(Object... o);



    /**
     * Takes a LoginResult like onLoginSuccess, and every implementation must provide it.
     */
    void onRefreshUser(LoginResult result);
}
