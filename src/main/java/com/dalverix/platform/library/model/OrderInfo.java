package com.dalverix.platform.library.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 预下单结果
 */
public class OrderInfo {

    private String orderId;

    /**
     * Order options (sandbox, role info, purchaseUrl ...); never null.
     */
    private Map<String, String> optInfo = new HashMap<>();

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the live map, so changes through it land in this order.
     */
    public Map<String, String> getOptInfo() {
        return optInfo;
    }

    public void setOptInfo(Map<String, String> optInfo) {
        // Null becomes an empty map, which keeps optInfo non-null.
        this.optInfo = optInfo == null ? new HashMap<>() : optInfo;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", optInfo=" + optInfo +
                '}';
    }
}
