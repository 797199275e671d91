package com.belrevex.access.open.fastaccess.utils;

import android.app.Dialog;

/**
 * Results are reported with the dialog that was shown, presumably so the receiver can dismiss it.
 */
public interface GeneralCallback {

    /**
     * 请求成功
     *
     * @param dialog
     * @param uid
     * @param nickName
     */
    void onSuccess(Dialog dialog, String uid, String nickName);

    /**
     * 请求失败
     *
     * @param dialog
     * @param message
     */
    void onFailed(Dialog dialog, String message);
}
