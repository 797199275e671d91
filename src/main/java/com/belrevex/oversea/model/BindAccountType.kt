/*
 * Lists account kinds; getAccountType maps an integer to the constant at that ordinal position.
 */
package com.belrevex.oversea.model

enum class BindAccountType {
    UNKNOWN,
    GUEST,
    BELREVEX,
    WECHAT,
    APPLE,
    QQ,
    TAP,
    FACEBOOK,
    GOOGLE;

    companion object {
        fun getAccountType(type: Int): BindAccountType {
            val values = values()
            for (value in values) {
                // Matching is by ordinal, so 3 gives WECHAT, and any unmatched value gives
                // UNKNOWN.
                if (value.ordinal == type) {
                    return value
                }
            }
            return UNKNOWN
        }
    }
}
