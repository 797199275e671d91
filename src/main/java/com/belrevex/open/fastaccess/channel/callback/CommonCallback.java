package com.belrevex.open.fastaccess.channel.callback;

public interface CommonCallback {

    /**
     * FastSdk.invokeSpecialFunction answers an unsupported call with (0, false, "notSupport").
     */
    void process(int returnCode, boolean isSuccess, Object... object);
}
