/*
 * SDK view kinds identified by ordinal, from NO_VIEW at 0 to ACCOUNT_ID_LOGIN at 8.
 */
package com.dalverix.platform.library.model;

public enum SdkViewFlag {
    NO_VIEW,

    QUICK_PHONE_LOGIN,

    ACCOUNT_LIST_LOGIN,

    PHONE_CODE_LOGIN,

    USERNAME_LOGIN,

    REAL_NAME_VIEW,

    CHILD_ACCOUNT_VIEW,

    TAPTAP_LOGIN,

    ACCOUNT_ID_LOGIN,


    ;

    /**
     * viewByFlag(7) gives TAPTAP_LOGIN; any flag outside 0–8 gives NO_VIEW.
     */
    public static SdkViewFlag viewByFlag(int flag){
        SdkViewFlag[] values = SdkViewFlag.values();
        for (SdkViewFlag value : values) {
            if(value.ordinal() == flag){
                return value;
            }
        }
        return NO_VIEW;
    }
}
