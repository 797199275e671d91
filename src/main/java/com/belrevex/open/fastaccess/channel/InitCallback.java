package com.belrevex.open.fastaccess.channel;

/**
 * Init result handed to the game; registered through FastSdk.onCreate.
 */
public interface InitCallback {

    /**
     * On this path ConvertMaker has filled the ChannelInfo that FastSdk.getChannelInfo returns.
     */
    void onInitSuccess(String initJson);

    void onInitFail(String msg);
}
