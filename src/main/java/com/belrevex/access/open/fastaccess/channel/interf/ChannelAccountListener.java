package com.belrevex.access.open.fastaccess.channel.interf;

import java.util.Map;

/**
 * @description 用户登录回调
 */
public interface ChannelAccountListener {

    /**
     * @description 登录成功回调
     * @param uid 用户id
     * @param token 验证token
     */
    void onLoginSuccess(String uid, String token, Map<String, String> extras);

    /**
     * @description 登录失败回调
     * @param errorMsg
     */
    void onLoginFailed(String errorMsg);

    /**
     * @description 注销回调
     * @param object
     */
    void onLogout(Object... object);

}
