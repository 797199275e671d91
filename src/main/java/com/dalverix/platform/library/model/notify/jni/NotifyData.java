package com.dalverix.platform.library.model.notify.jni;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.DataType;

import java.util.HashMap;
import java.util.Map;

/**
 * One data event as delivered to the CoreDataNotify listeners. The core hands every value over as
 * text; action, gameData and result are converted here.
 */
public class NotifyData {

    /**
     * Null until setAction is called; isBaseEvent treats null as not a base event.
     */
    private DataType action;

    /**
     * EXTRA JSON of the event, parsed; never null.
     */
    private Map<String, String> gameData = new HashMap<>();

    private boolean result;
    /**
     * Each text field starts as "" and its setter turns null into "", so these getters never
     * return null.
     */
    private String extendAction = "";
    private String serverName = "";
    private String serverId = "";
    private String zoneName = "";
    private String zoneId = "";
    private String roleName = "";
    private String roleId = "";
    private String roleLevel = "";
    private String vip = "";
    private String balance = "";
    private String partyName = "";
    private String reason = "";
    private String itemId = "";
    private String itemName = "";
    private String orderId = "";
    private String currency = "";
    private String price = "";
    private String userId = "";
    private String adChannel = "";

    public DataType getAction() {
        return action;
    }

    /**
     * Takes the DataType code as text; an empty or unknown code gives CUSTOMER_ACTION.
     */
    public void setAction(String action) {
        // Code 0 is the fallback for text that isn't an integer, such as null, "", "7.0" or " 7";
        // "7" gives 7.
        int type = 0;
        try {
            type = Integer.parseInt(action);
        } catch (NumberFormatException e) {
            // not a code
        }
        this.action = DataType.dataTypeBy(type);
    }

    /**
     * Base events are the role events (enter server, level up, create role).
     */
    public boolean isBaseEvent() {
        return action != null && action != DataType.CUSTOMER_ACTION;
    }

    public Map<String, String> getGameData() {
        return gameData;
    }

    /**
     * Parses the EXTRA JSON object; empty or unparseable text gives an empty map.
     */
    public void setGameData(String json) {
        // The old map is replaced, never merged into. A failed parse still replaces it, with an
        // empty map.
        Map<String, String> map = new HashMap<>();
        try {
            // A null result is treated as no data. Text that is not a JSON object throws a runtime
            // exception, which is caught below.
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                for (Map.Entry<String, Object> entry : object.entrySet()) {
                    // Values that are not strings become text: 600 gives "600", true gives "true",
                    // and a nested object gives its JSON text. A JSON null stays null.
                    map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
        } catch (RuntimeException e) {
            // not a JSON object
        }
        this.gameData = map;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * "ok", "success" or "true" (any case) count as a successful result.
     */
    public void setResult(String result) {
        // "OK" and "Success" give true; "1", "yes" and null give false.
        this.result = "ok".equalsIgnoreCase(result) || "success".equalsIgnoreCase(result)
                || "true".equalsIgnoreCase(result);
    }

    public String getExtendAction() {
        return extendAction;
    }

    public void setExtendAction(String extendAction) {
        this.extendAction = extendAction == null ? "" : extendAction;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName == null ? "" : serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId == null ? "" : serverId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName == null ? "" : zoneName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId == null ? "" : zoneId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName == null ? "" : roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId == null ? "" : roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel == null ? "" : roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip == null ? "" : vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance == null ? "" : balance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName == null ? "" : partyName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason == null ? "" : reason;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId == null ? "" : itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName == null ? "" : itemName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? "" : orderId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency == null ? "" : currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price == null ? "" : price;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel == null ? "" : adChannel;
    }

    @Override
    public String toString() {
        return "NotifyData{" +
                "action=" + action +
                ", extendAction='" + extendAction + '\'' +
                ", roleId='" + roleId + '\'' +
                ", result=" + result +
                ", reason='" + reason + '\'' +
                ", gameData=" + gameData +
                '}';
    }
}
