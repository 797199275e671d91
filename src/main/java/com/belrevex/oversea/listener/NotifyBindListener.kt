package com.belrevex.oversea.listener

/**
 * Bound-account success callback that carries a text description instead of a type.
 */
interface NotifyBindListener : BindListener{
    /**
     * Callback of successful bound account
     * @param bindDesc SDK returns a description of bound account
     */
    fun onBindSucc(bindDesc: String)
}
