package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

/**
 * @description 支付回调
 */
public interface HLPaymentListener {

    /**
     * @description 支付成功回调，如果是单机游戏，由本地发放游戏币；如果是网络游戏，等待服务器通知
     * @param game_order_no
     */
    void onPaySuccess(String game_order_no);

    /**
     * @description 支付失败回调
     * @param errMsg
     */
    void onPayFailed(String errMsg);

    /**
     * @description 查询产品信息返回
     * @param goodsInfos
     */
    default void onQuerySuccess(List<GoodsInfo> goodsInfos){}

}
