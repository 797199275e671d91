package com.belrevex.access.open.fastaccess.channel.interf;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

/**
 * @description 渠道支付回调
 */
public interface ChannelPaymentListener {

    /**
     * @description 回调该条目表示支付成功, 如果单机游戏请在客户端扣除用户所支付的金额， 如果是联网类游戏请等待服务器最后的到帐结果。
     * @param out_trade_no
     */
    void onPaySuccess(String out_trade_no);

    /**
     * @description 此回调表示查询成功
     * @param goodsInfos
     */
    default void onQuerySuccess(List<GoodsInfo> goodsInfos) {}

    /**
     * @description 支付成功回调(无订单号)
     */
    void onPaySuccess();

    /**
     * @description 支付失败回调
     * @param errMsg
     */
    void onPayFailed(String errMsg);

}
