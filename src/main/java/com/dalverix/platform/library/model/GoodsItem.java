package com.dalverix.platform.library.model;

/**
 * 商品信息; the price is a whole number of the currency's smallest unit, as text.
 */
public class GoodsItem {

    private String itemId;

    private String itemName;

    /**
     * Text, not a number: "600" is 6.00 in a two-decimal currency, so parse it before any
     * arithmetic.
     */
    private String itemPrice;

    private String currency;

    /**
     * The count is text as well.
     */
    private String itemCount;

    private String showTag;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    @Override
    public String toString() {
        return "GoodsItem{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", currency='" + currency + '\'' +
                ", itemCount='" + itemCount + '\'' +
                ", showTag='" + showTag + '\'' +
                '}';
    }
}
