/*
 * Receives either the list of product details or a failure reason.
 */
package com.belrevex.oversea.listener

interface ProductCallback {
    fun onProductInfo(productInfos: List<PayProductInfo>)
    fun onFail(reason: String)
}
