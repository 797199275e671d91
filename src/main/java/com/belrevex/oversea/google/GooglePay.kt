/*
 * Wraps the Play Billing client in a process-wide singleton that looks up one-time product details
 * and launches purchases, then reports results to a ProductCallback or to AccessPayMgr. Each
 * request first stores its arguments in fields and then calls connectGoogleService. That method
 * reports through the single connectService callback installed by register(), which moves on to
 * the product query or to googlePay depending on the Action. Query results are cached in
 * productInfoList, and googlePay can only buy an item already cached there, so getProductInfo must
 * succeed before startPay. Every completed purchase, whether from purchasesUpdatedListener or
 * queryPurchases, goes through handlePurchase.
 */
package com.belrevex.oversea.google

import android.app.Activity
import android.content.Context
import com.dalverix.platform.library.AccessPayMgr
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.listener.PayProductInfo
import com.belrevex.oversea.listener.ProductCallback
import java.math.BigDecimal
import kotlin.math.roundToInt

class GooglePay {

    /**
     * Only the context from the first getInstance call is kept. googlePay casts it to Activity to
     * launch the billing flow, so for purchases to start, that first context must be an Activity.
     */
    val context: Context

    private val TAG = "BillingClient"

    private val GOOGLE_GETPRODUCTINFO_CODE = "1"
    private val GOOGLE_STARTPAY_CODE = "2"
    /**
     * Records whether the latest request was a product query or a payment. The error branch of
     * purchasesUpdatedListener reads it to decide between the product callback and PaymentFailure.
     */
    private var GOOGLE_TYPE_CODE = GOOGLE_GETPRODUCTINFO_CODE

    private var mProductCallback: ProductCallback? = null

    /**
     * These fields are set by startPay or getProductInfo before connecting and are read later from
     * asynchronous callbacks, so each callback sees whatever the most recent request stored.
     */
    private lateinit var mPayType : String
    private lateinit var mItemId : String
    private lateinit var mUid : String
    private lateinit var mOrderId : String
    private lateinit var mItemIds : List<String>

    /**
     * A single slot: registerConnectService replaces any earlier callback, and
     * connectGoogleService reports every connection outcome only through it.
     */
    private var connectService: ((status: Boolean, action: Action, msg: String) ->Unit)? = null

    private constructor(context: Context) {
        this.context = context
        // Kotlin runs property initializers, including purchasesUpdatedListener declared further
        // down, before this secondary constructor body, so the listener is already set when the
        // builder receives it.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    companion object {

        @Volatile
        private var instance: GooglePay? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from both building a client.
         * register() is called here only on the newly created instance.
         */
        fun getInstance(context: Context): GooglePay =
            instance ?: synchronized(this) {
                instance ?: GooglePay(context).also {
                    instance = it
                    it.register()
                }
            }

    }
    fun registerConnectService(setupService: (status: Boolean, action:Action, msg: String) ->Unit) {
        connectService = setupService
    }

    /**
     * Routes connection results. On success, QUERY continues to the product lookup with the stored
     * ids and callback, and PURCHASE continues to googlePay. On failure, the message goes to the
     * product callback or to PaymentFailure.
     */
    fun register() {
        registerConnectService { status, action, msg ->
            if (status) {
                if (action is Action.QUERY) {
                    // mProductCallback!! relies on getProductInfo having stored a callback before
                    // it issues Action.QUERY.
                    getGoogleProductInfo(billingClient, mItemIds, mProductCallback!!)
                } else if (action is Action.PURCHASE) {
                    googlePay()
                }
            } else {
                if (action is Action.QUERY) {
                    mProductCallback?.onFail(msg)
                } else if (action is Action.PURCHASE) {
                    AccessPayMgr.payInstance().PaymentFailure(mPayType, msg)
                }
            }
        }
    }

    private var maxRetryCount = 3
    private var productInfoList = HashMap<String, ProductDetails>()

    fun connectGoogleService(action: Action, isInit: Boolean) {
        // Both callers pass true. The flag lets onBillingServiceDisconnected report a failure only
        // while setup is still outstanding.
        var setupPending = isInit
        // A client that is already connected skips startConnection and reports success
        // synchronously on the caller's thread.
        if (billingClient.isReady) {
            connectService?.let {
                it(true, action, "google pay service is connected")
            }
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    setupPending = false
                    LogUtils.i(TAG, "onBillingSetupFinished server code:${billingResult.responseCode},msg:${billingResult.debugMessage}")
                    if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                        val payResult = billingClient.isFeatureSupported("bbb")
                        // Success is reported only when the feature check does not answer
                        // FEATURE_NOT_SUPPORTED. If it does, no callback is invoked for this
                        // action.
                        if(payResult.responseCode != BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                            connectService?.let {
                                it(true, action, "google pay service is connected")
                            }
                        }
                    } else {
                        LogUtils.i(TAG,
                            "google Pay error.code:${billingResult.responseCode},msg:${billingResult.debugMessage}"
                        )
                        connectService?.let {
                            // getCode turns the numeric response into its name, so 3 becomes
                            // BillingResponseCode.BILLING_UNAVAILABLE.
                            it(false, action, getCode(billingResult.responseCode))
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    LogUtils.i(TAG, "onBillingServiceDisconnected")
                    // A disconnect after setup has finished is only logged. Only a disconnect that
                    // arrives before onBillingSetupFinished fails the pending action, and clearing
                    // the flag keeps it from being reported twice.
                    if (setupPending) {
                        setupPending = false
                        LogUtils.i(TAG, "onBillingServiceDisconnected out")
                        connectService?.let {
                            it(false, action, "google Pay service is disconnect")
                        }
                    }
                }

            })
        }
    }

    private val billingClient: BillingClient

    private fun getGoogleProductInfo(billingClient: BillingClient, skuList:List<String>, callback: ProductCallback) {
        val itemList = mutableListOf<QueryProductDetailsParams.Product>()
        // Every id is queried as an INAPP one-time product.
        for (item in skuList) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(item)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            itemList.add(product)
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                itemList
            )
            .build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, object : ProductDetailsResponseListener {
                override fun onProductDetailsResponse(
                    billingResult: BillingResult,
                    skuDetailsList: MutableList<ProductDetails>
                ) {
                    LogUtils.i(TAG, "get google productInfo result ${billingResult.responseCode}")
                    if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                        // 用列表呈现结果
                        LogUtils.i(TAG, "google productInfo items:${skuDetailsList.count()}")
                        val productInfoList = ArrayList<PayProductInfo>()
                        for (skuDetails in skuDetailsList) {
                            val productId = skuDetails.productId
                            val oneTimePurchaseOfferDetails = skuDetails.oneTimePurchaseOfferDetails
                            val productDescription = skuDetails.description
                            // priceAmountMicros is divided by 10000 with Long integer division
                            // before rounding, which gives the price in hundredths of the currency
                            // unit. For example, 1990000 micros (1.99) becomes 199 and is returned
                            // as "199". Any remainder is truncated first, so roundToInt changes
                            // nothing.
                            val price = BigDecimal.valueOf((oneTimePurchaseOfferDetails!!.priceAmountMicros / 10000).toDouble().roundToInt().toLong()).toPlainString()
                            val priceCurrencyCode = oneTimePurchaseOfferDetails.priceCurrencyCode
                            val priceDescription = oneTimePurchaseOfferDetails.formattedPrice
                            val productInfo = PayProductInfo(productId,price,priceDescription,priceCurrencyCode,productDescription)
                            productInfoList.add(productInfo)
                            // The local list shadows the field, so the qualified name is needed to
                            // cache the full ProductDetails that googlePay later looks up by item
                            // id.
                            this@GooglePay.productInfoList[skuDetails.productId] = skuDetails
                        }
                        callback.onProductInfo(productInfoList)
                    } else {
                        callback.onFail("QueryProductDetails Response code:${getCode(billingResult.responseCode)}")
                    }
                }
            })
    }

    fun getProductInfo (itemIds: List<String>, callback: ProductCallback) {
        LogUtils.i(TAG, "start get google productInfo")
        // An empty id list fails at once, without touching the connection or the stored callback.
        if (itemIds.isNotEmpty()) {
            mProductCallback = callback
            mItemIds = itemIds
            GOOGLE_TYPE_CODE = GOOGLE_GETPRODUCTINFO_CODE
            connectGoogleService(Action.QUERY, true)
        } else {
            callback.onFail("google pay server not connection or itemId is empty!")
        }
    }

    /**
     * The item must already be cached from a successful getProductInfo; otherwise googlePay
     * reports it as not found.
     */
    fun startPay(payType:String, itemId: String, uId: String, orderId: String) {
        mPayType = payType
        mUid = uId
        mOrderId = orderId
        mItemId = itemId
        GOOGLE_TYPE_CODE = GOOGLE_STARTPAY_CODE
        connectGoogleService(Action.PURCHASE, true)
    }

    /**
     * Turns Play Billing response codes into readable names for failure messages. Codes not listed
     * fall back to their decimal form, so 13 becomes "13".
     */
    private fun getCode(responseCode: Int): String {
        return when (responseCode) {
            -3 -> "BillingResponseCode.SERVICE_TIMEOUT"
            -2 -> "BillingResponseCode.FEATURE_NOT_SUPPORTED"
            -1 -> "BillingResponseCode.SERVICE_DISCONNECTED"
            0 -> "BillingResponseCode.OK"
            1 -> "BillingResponseCode.USER_CANCELED"
            2 -> "BillingResponseCode.SERVICE_UNAVAILABLE"
            3 -> "BillingResponseCode.BILLING_UNAVAILABLE"
            4 -> "BillingResponseCode.ITEM_UNAVAILABLE"
            5 -> "BillingResponseCode.DEVELOPER_ERROR"
            6 -> "BillingResponseCode.ERROR"
            7 -> "BillingResponseCode.ITEM_ALREADY_OWNED"
            8 -> "BillingResponseCode.ITEM_NOT_OWNED"
            12 -> "BillingResponseCode.NETWORK_ERROR"
            else -> "$responseCode"
        }
    }

    /**
     * 调用google支付
     */
    private fun googlePay() {
        try {
            LogUtils.i(TAG, "start google pay")
            //通过sku查找商品信息
            val skuDetail = productInfoList[mItemId]
            if (skuDetail != null) {
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(skuDetail)
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedProfileId(mOrderId)
                    .setObfuscatedAccountId(mUid)
                    .build()

                // Launch the billing flow
                val billingResult = billingClient.launchBillingFlow(context as Activity, billingFlowParams)
                // OK here only means the purchase screen opened. The actual outcome arrives later
                // in purchasesUpdatedListener.
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    LogUtils.i(TAG,"google pay page success!")
                } else {
                    AccessPayMgr.payInstance().PaymentFailure(mPayType, getCode(billingResult.responseCode))
                }
            } else {
                val msg = "google check $mItemId not found!"
                LogUtils.i(TAG, msg)
                AccessPayMgr.payInstance().PaymentFailure(mPayType, msg)
            }
        } catch (e: Exception) {
            // Any exception, including a failed Activity cast, is reported as a generic failure
            // for the stored pay type.
            AccessPayMgr.payInstance().PaymentFailure(mPayType, "google pay unknown error!")
            e.printStackTrace()
        }
    }

    /**
     * 查询已购买的商品
     * 检查之前是否有订单被挂起
     */
    fun queryPurchases() {
        LogUtils.i(TAG, "start google queryPurchases")
        // Fetches owned one-time purchases and passes each one to handlePurchase, so a purchase
        // that was not finished earlier is reported again. A failed query is only logged.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, purchaseList ->

            if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                LogUtils.i(TAG, "google queryPurchases success!"+purchaseList.count())
                for (purchase in purchaseList) {
                    handlePurchase(purchase)
                }
            } else {
                val text = "code:${billingResult.responseCode},msg:${billingResult.debugMessage}"
                LogUtils.i(TAG, "google queryPurchases fail!${text}")
            }
        }
    }

    /**
     * 购买成功处理
     */
    private fun handlePurchase(purchase: Purchase) {
        // The whole Purchase is serialized with fastjson and forwarded as googleData together with
        // the order id.
        val json = JSONObject.toJSONString(purchase)
        LogUtils.i(TAG, "google pay success!$json")
        // This is null when the purchase has no account identifiers or no profile id, and the null
        // is passed on unchanged.
        val orderId = purchase.accountIdentifiers?.obfuscatedProfileId
        LogUtils.i(TAG, "google orderId:$orderId")
        // Runs on the cached executor rather than the billing callback thread. Within the same
        // task, both OptionalOrderInfo calls are made before FinishOptOrder.
        ThreadPoolManager.CACHED_EXECUTOR.execute(Runnable {
            AccessPayMgr.payInstance().OptionalOrderInfo("optOrderId", orderId)
            AccessPayMgr.payInstance().OptionalOrderInfo("googleData", json)
            AccessPayMgr.payInstance().FinishOptOrder(orderId)
        })
    }

    /**
     * 支付结果监听
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            val purchaseCode = billingResult.responseCode
            // Receives the result of every launched billing flow, and pairs it with whatever
            // request last stored the fields.
            LogUtils.i(TAG,"PurchasesUpdatedListener google purchase:$purchaseCode")

            when {
                purchaseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                    LogUtils.i(TAG,"google purchase:" + purchases.size)
                    for (purchase in purchases) {
                        handlePurchase(purchase)
                    }
                }
                // User pressed back or canceled a dialog.
                purchaseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                    // A cancel is reported as a payment failure with the message
                    // BillingResponseCode.USER_CANCELED.
                    AccessPayMgr.payInstance().PaymentFailure(mPayType, getCode(purchaseCode))
                }
                //重复
                purchaseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // An already owned item is not retried. Instead, existing purchases are
                    // fetched and reported through handlePurchase.
                    queryPurchases()
                }
                else -> {
                    LogUtils.i("google purchase fail", "code:$purchaseCode message:${billingResult.debugMessage}")
                    val errMessage = getCode(purchaseCode)
                    // Sends the error to the product callback when the last request was a query,
                    // and to PaymentFailure after startPay.
                    if (GOOGLE_TYPE_CODE == GOOGLE_GETPRODUCTINFO_CODE) {
                        mProductCallback?.onFail(errMessage)
                    } else {
                        AccessPayMgr.payInstance().PaymentFailure(mPayType, errMessage)
                    }
                }
            }
        }
}
