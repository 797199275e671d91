package com.belrevex.open.fastaccess.channel.callback;

/**
 * Real-name check result handed to the game; passed to FastSdk.getRealNameAuth.
 */
public interface RealNameAuthCallBack {

    /**
     * FastSdk.getRealNameAuth answers only through notSupport, never through this method.
     */
    void onSuccess(Boolean isAdult, Integer age, String realName);

    void onFail(String msg);

    /**
     * The channel has no real-name service.
     */
    void notSupport();
}
