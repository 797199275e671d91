/*
 * Dialog services identified by ordinal.
 */
package com.dalverix.platform.library.model;

public enum DialogService {
    NO_USE,

    POLICY_AUTH,

    COMMON_TIP,

    UPDATE_APP,

    CHILD_ACCOUNT,

    UPGRADE_ACCOUNT,

    REAL_AUTH_NAME,

    HOT_FIX,

    CONFIRM_INTERACTION,
    ;


    /**
     * dialogServiceBy(7) gives HOT_FIX; any flag outside 0–8 gives NO_USE, and so does 0.
     */
    public static DialogService dialogServiceBy(int flag){
        DialogService[] values = DialogService.values();
        for (DialogService value : values) {
            if(value.ordinal() == flag){
                return value;
            }
        }
        return NO_USE;
    }
}
