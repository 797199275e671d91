package com.dalverix.platform.library.model;

import java.util.Map;

/**
 * 登录用户信息
 */
public class UserInfo {

    /**
     * uid is a primitive, so it reads 0 until set; every other field reads null until set.
     */
    private long uid;

    private String channelUid;

    private String accessToken;

    private String channel;

    private String serverArea;

    /**
     * May be null until set.
     */
    private Map<String, String> openOptInfo;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getServerArea() {
        return serverArea;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }

    public Map<String, String> getOpenOptInfo() {
        return openOptInfo;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through this object.
     */
    public void setOpenOptInfo(Map<String, String> openOptInfo) {
        this.openOptInfo = openOptInfo;
    }

    @Override
    public String toString() {
        // The access token is never part of this text; an unset openOptInfo prints as null.
        return "UserInfo{" +
                "uid=" + uid +
                ", channelUid='" + channelUid + '\'' +
                ", channel='" + channel + '\'' +
                ", serverArea='" + serverArea + '\'' +
                ", openOptInfo=" + openOptInfo +
                '}';
    }
}
