package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * @description 渠道deepLink回调
 */
public interface ChannelDeepLinkListener {

    /**
     * @description 渠道deepLink获取成功回调
     * @param data
     */
    default void deepLinkSuccess(String data) {}

}
