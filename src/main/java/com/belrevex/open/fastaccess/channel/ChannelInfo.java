package com.belrevex.open.fastaccess.channel;

/**
 * Channel data that ConvertMaker fills on init success.
 */
public class ChannelInfo {
    /**
     * id is 0 and the other fields are null until ConvertMaker fills them on init success.
     */
    private int id;
    private String channel;
    private String biChannel;
    private String biGameId;
    /**
     * Boxed, so a missing product id stays null instead of reading as 0.
     */
    private Integer productId;
    private String initParams;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBiChannel() {
        return biChannel;
    }

    public void setBiChannel(String biChannel) {
        this.biChannel = biChannel;
    }

    public String getBiGameId() {
        return biGameId;
    }

    public void setBiGameId(String biGameId) {
        this.biGameId = biGameId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getInitParams() {
        return initParams;
    }

    public void setInitParams(String initParams) {
        this.initParams = initParams;
    }
}
