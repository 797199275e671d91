package com.belrevex.access.open.fastaccess.channel.interf;

import java.util.Map;

/**
 * @description 渠道协议回调
 */
public interface ChannelAgreementListener {

    /**
     * @description 获取隐私协议链接回调
     * @param result
     */
    default void noPolicy(Map<String, String> result) {}

    /**
     * @description 同意隐私协议回调
     */
    void isAgree();

}
