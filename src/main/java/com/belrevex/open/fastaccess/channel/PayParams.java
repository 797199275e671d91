package com.belrevex.open.fastaccess.channel;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's pay request; FastSdk.pay turns it into the core's request.PayParams.
 */
public class PayParams {
    private String itemId;
    private String itemName;
    private int amount;
    private String callbackInfo;
    /**
     * Never null. A repeated key replaces the earlier value, and FastSdk.pay reads only
     * "currency".
     */
    private Map<String, String> extendParams = new HashMap<>();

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

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void addExtendParam(String key, String value) {
        extendParams.put(key, value);
    }

    /**
     * Null when the key was never added.
     */
    public String getExtendParam(String key) {
        return extendParams.get(key);
    }
}
