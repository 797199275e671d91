package com.belrevex.access.open.fastaccess.channel.result;

/**
 * 初始化结果
 */
public class InitResult {
    /**
     * Until set, channelId and gameId read as 0 and channel as null.
     */
    private int channelId;
    private int gameId;
    private String channel;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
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
}
