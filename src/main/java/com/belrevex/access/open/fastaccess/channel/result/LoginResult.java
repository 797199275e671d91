package com.belrevex.access.open.fastaccess.channel.result;

import java.util.Map;

/**
 * 登录结果
 */
public class LoginResult {
    /**
     * uid is numeric while channelUid is kept as a String.
     */
    private long uid;
    private String channelUid;
    private String accessToken;
    private String channel;
    private String nickName;
    private String serverArea;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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
     * The map reference is stored as given, so later changes by the caller show here; it may be
     * null.
     */
    public void setOpenOptInfo(Map<String, String> openOptInfo) {
        this.openOptInfo = openOptInfo;
    }
}
