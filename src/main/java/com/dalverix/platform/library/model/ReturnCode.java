/*
 * Result codes identified by ordinal, from OK at 0 up to UNKNOWN at 28. Inserting or reordering
 * constants shifts every later code.
 */
package com.dalverix.platform.library.model;

public enum ReturnCode {

    OK,

    FAILED,

    NETWORK_ERROR,

    ERROR,

    SANDBOX_OR_RESOURCE_EMPTY,

    INIT_CFG_ERROR,

    INIT_ACCOUNT_ERROR,

    INIT_PAYMENT_ERROR,

    NOT_START_SYSTEM,

    PARSE_RESPONSE_ERROR,

    PARSE_INIT_INFO_ERROR,

    PARSE_LOGIN_INFO_ERROR,

    USERNAME_OR_PASSWORD_EMPTY,

    PHONE_OR_CODE_EMPTY,

    PHONE_FORMAT_ERROR,

    QUICK_AUTH_TOKEN_EMPTY,

    NOT_SURE_ALL_INTERACTIVE,

    NOT_EXIST_SERVICE_DIALOG,

    ALREADY_LOGIN,

    REMOVE_ACCOUNT_ERROR,

    PAYMENT_ERROR,

    EXIST_LOCAL_ORDER,

    REMOVE_LOCAL_ORDER_ERROR,

    NOT_IN_INIT,

    INIT_PREFERENCES_ERROR,

    EXIST_VIEW_NOT_CLOSE,

    CURRENT_VIEW_NOT_OPENED,

    FETCH_DESC_FAILED,

    UNKNOWN,
    ;

    /**
     * codeBy(2) gives NETWORK_ERROR; any flag outside 0–28, such as -1 or 29, gives UNKNOWN.
     */
    public static ReturnCode codeBy(int flag){
        ReturnCode[] values = ReturnCode.values();
        for (ReturnCode value : values) {
            if(value.ordinal() == flag){
                return value;
            }
        }
        return UNKNOWN;
    }

}
