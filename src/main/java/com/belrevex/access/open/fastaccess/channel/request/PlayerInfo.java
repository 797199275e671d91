package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 角色信息, reported with an EventType.
 */
public class PlayerInfo {
    /**
     * Every field is a String, numeric ones too (roleLevel, vip, balance); values are passed on as
     * given and unset ones stay null.
     */
    private String zoneName;
    private String zoneId;
    private String serverName;
    private String serverId;
    private String roleName;
    private String roleId;
    private String roleLevel;
    private String partyName;
    private String vip;
    private String balance;
    private String classField;
    private String extra;
    private String phylum;
    private String extendAction;

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getClassField() {
        return classField;
    }

    public void setClassField(String classField) {
        this.classField = classField;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPhylum() {
        return phylum;
    }

    public void setPhylum(String phylum) {
        this.phylum = phylum;
    }

    public String getExtendAction() {
        return extendAction;
    }

    public void setExtendAction(String extendAction) {
        this.extendAction = extendAction;
    }

    @Override
    public String toString() {
        // Unset fields print as 'null' in quotes, e.g. roleLevel='null', which reads the same as
        // the text "null".
        return "PlayerInfo{" +
                "zoneName='" + zoneName + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", partyName='" + partyName + '\'' +
                ", vip='" + vip + '\'' +
                ", balance='" + balance + '\'' +
                ", classField='" + classField + '\'' +
                ", extra='" + extra + '\'' +
                ", phylum='" + phylum + '\'' +
                ", extendAction='" + extendAction + '\'' +
                '}';
    }
}
