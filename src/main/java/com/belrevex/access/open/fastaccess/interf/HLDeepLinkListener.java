package com.belrevex.access.open.fastaccess.interf;

/**
 * @description 获取deepLink回调
 */
public interface HLDeepLinkListener {

    /**
     * @description deepLink获取回调
     */
    default void onDeepLinkSuccess(String data) {}

}
