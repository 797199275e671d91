package com.belrevex.oversea.global

/**
 * Keys of the values shared through GlobalData.
 */
enum class GlobalType {
    BELREVEX_ACCESS_UID,
    BELREVEX_ACCESS_UDID
}
