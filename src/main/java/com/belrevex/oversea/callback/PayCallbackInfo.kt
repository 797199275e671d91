/*
 * Reports a payment's result as success, failure with an optional reason, or cancellation.
 */
package com.belrevex.oversea.callback

interface PayCallbackInfo {
    fun onSuccess()
    fun onFailed(reason: String?)
    fun onCancel()
}
