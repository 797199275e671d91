/*
 * Mutable holder for init results: game id, channel name and numeric id, a message and a UI type
 * string. Numbers start at 0 and strings start at null until they are set. Setters store values as
 * given, without checks.
 */
package com.dalverix.platform.library.model;

public class InitInfo {

    private int gameId;

    private String channel;

    private int channelId;

    private String message;

    /**
     * ui 类型
     */
    private String uiType;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        // String fields are printed in quotes, so a null field shows as 'null' and cannot be told
        // apart from the text "null".
        return "InitInfo{" +
                "gameId=" + gameId +
                ", channel='" + channel + '\'' +
                ", channelId=" + channelId +
                ", message='" + message + '\'' +
                ", uiType='" + uiType + '\'' +
                '}';
    }
}
