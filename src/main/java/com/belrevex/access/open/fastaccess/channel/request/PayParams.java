package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 支付参数; amount is in the smallest currency unit (分).
 */
public class PayParams {
    private String itemId;
    private String itemName;
    /**
     * In 分, so 6.00 is 600. As an int it holds at most 2147483647, about 21.4 million in the major
     * unit.
     */
    private int amount;
    private String currency;
    private String callbackInfo;
    private String notifyUrl;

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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        // Every field is included, callbackInfo and notifyUrl too, so anything that logs this
        // object shows them.
        return "PayParams{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                ", callbackInfo='" + callbackInfo + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                '}';
    }
}
