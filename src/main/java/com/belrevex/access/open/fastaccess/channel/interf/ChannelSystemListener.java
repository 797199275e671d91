package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * @description 系统相关回调
 */
public interface ChannelSystemListener {

    /**
     * @description 初始化成功回调
     */
    void onInitSuccess();

    /**
     * @description 初始化失败回调
     * @param errMsg
     */
    void onInitFailed(String errMsg);

    /**
     * @description 退出回调
     */
    void onExitSuccess(String data);

    /**
     * @description 渠道侧退出游戏回调
     */
    void onCustomExit();

    /**
     * @description 更新回调
     * @param updateResult
     */
    void onUpdate(String updateResult);

}
