/*
 * Reports a share's outcome: success, failure with a message, or cancellation.
 */
package com.belrevex.oversea.listener

interface ShareListener {
    fun onSuccess()
    fun onFailed(msg: String)
    fun onCancel()
}
