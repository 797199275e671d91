package com.belrevex.open.fastaccess.channel.callback;

/**
 * Facebook share result handed to the game; registered through FastSdk.facebookShare.
 */
public interface FacebookShareCallback {

    void onSuccess(String msg);

    void onCancel();

    void onError(String msg);
}
