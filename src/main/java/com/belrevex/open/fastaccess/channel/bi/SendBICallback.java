package com.belrevex.open.fastaccess.channel.bi;

/**
 * Result of one BI report; the game (Unity) implements it.
 */
public interface SendBICallback {

    /**
     * Success only means the data was handed on, and msg is always empty.
     */
    void onSuccess(String msg);

    /**
     * msg is the parse exception's message.
     */
    void onFail(String msg);
}
