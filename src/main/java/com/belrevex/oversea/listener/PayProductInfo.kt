package com.belrevex.oversea.listener

/**
 * 支付产品
 * @param itemId 产品ID
 * @param price    价格显示描述 eg。$3.99
 * @param priceTag 标题
 * @param priceCurrencyCode 货币代号
 * @param description    产品介绍
 */
data class PayProductInfo(val itemId: String,val price: String ,val priceTag :String,val priceCurrencyCode:String,val description:String ) {
}
