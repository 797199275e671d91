package com.dalverix.platform.library.model;

import java.util.Map;

/**
 * 支付下单信息
 */
public class PayInfo {

    /**
     * goodsName and gameInfo have setters only; toString is where they are read.
     */
    private String goodsName;

    private String goodsId;

    /**
     * 价格（分）
     */
    private int price;

    private String currency;

    /**
     * 游戏透传信息
     */
    private String gameInfo;

    private String notifyUrl;

    /**
     * Unlike OrderInfo's optInfo, this may be null.
     */
    private Map<String, String> optInfo;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getPrice() {
        return price;
    }

    /**
     * In fen: 600 means 6.00, and an int tops out at 2147483647, which is 21474836.47.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public Map<String, String> getOptInfo() {
        return optInfo;
    }

    /**
     * Stored as given, null included.
     */
    public void setOptInfo(Map<String, String> optInfo) {
        this.optInfo = optInfo;
    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", price=" + price +
                ", currency='" + currency + '\'' +
                ", gameInfo='" + gameInfo + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", optInfo=" + optInfo +
                '}';
    }
}
