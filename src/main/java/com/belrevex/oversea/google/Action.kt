/*
 * Defines the two actions, query and purchase, as singleton subtypes of a sealed class, so a when
 * can cover both without else.
 */
package com.belrevex.oversea.google

sealed class Action {
    object QUERY : Action()
    object PURCHASE : Action()
}
