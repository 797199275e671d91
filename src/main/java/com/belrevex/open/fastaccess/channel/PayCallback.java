package com.belrevex.open.fastaccess.channel;

/**
 * Pay result handed to the game; registered through FastSdk.pay.
 */
public interface PayCallback {

    void onSuccess(String msg);

    void onFail(String msg);
}
