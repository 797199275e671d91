package com.belrevex.access.open.fastaccess.interf;

/**
 * @description 分享回调
 */
public interface HLShareListener {

    /**
     * @description 分享成功回调
     */
    void onShareSuccess();

    /**
     * @description 分享失败回调
     * @param errMsg
     */
    void onShareFailed(String errMsg);

}
