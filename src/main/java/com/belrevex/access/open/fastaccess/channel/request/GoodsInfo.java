package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 商品信息; itemPrice is an integer string in the smallest currency unit, e.g. "199".
 */
public class GoodsInfo {
    /**
     * No field is checked or converted here; a price of "199" stays the text "199", and count and
     * currency are passed on as given.
     */
    private String itemId;
    private String itemName;
    private String itemPrice;
    private String itemCount;
    private String currency;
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

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }
}
