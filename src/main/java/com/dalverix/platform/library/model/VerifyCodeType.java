/*
 * Verification code purposes with explicit codes 1, 4 and 5, which SendVerifyCode passes on
 * through getType.
 */
package com.dalverix.platform.library.model;

public enum VerifyCodeType {

    LOGIN(0x01),

    BIND_PHONE(0x04),

    UNBIND_PHONE(0x05),
    ;
    private int type;

    VerifyCodeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
