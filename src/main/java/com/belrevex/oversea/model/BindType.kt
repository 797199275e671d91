/*
 * Two values that tell binding an account apart from switching accounts.
 */
package com.belrevex.oversea.model

enum class BindType {
    BINDACCOUNT,
    SWITCHACCOUNT
}
