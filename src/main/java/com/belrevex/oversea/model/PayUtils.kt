/*
 * Entry points for the payment flow. Product lookup, purchase and purchase queries go to the
 * GooglePay singleton. A chooser dialog offers the supported channels, and URL-based channels open
 * either in an external wallet app or in PayWebViewActivity. A channel picked in the dialog starts
 * through AccessPayMgr on a worker thread, while cancelling reports a failure to FastSdk's payment
 * listener.
 */
package com.belrevex.oversea.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.dalverix.platform.library.AccessPayMgr
import com.dalverix.platform.library.model.PayType
import com.belrevex.access.hlpay.R
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.channel.FastSdk
import com.belrevex.access.open.fastaccess.utils.Logger
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.google.GooglePay
import com.belrevex.oversea.listener.PayProductInfo
import com.belrevex.oversea.listener.ProductCallback
import com.belrevex.oversea.view.BaseDialog
import com.belrevex.oversea.view.PayDialog

object PayUtils {

    /**
     * Package of the wallet app that CATAPPULT purchase URLs are sent to when it is installed.
     */
    private const val CATAPPULT_APP = "com.appcoins.wallet"
    /**
     * Request code sent with the wallet launch in startCustom.
     */
    private const val CATAPPULT_REQUEST_CODE = 10003

    /**
     * Relays results unchanged, logging failures before passing them on.
     */
    fun queryGoodsInfo(context: Context, itemIds: List<String>, callback: ProductCallback) {
        GooglePay.getInstance(context).getProductInfo(itemIds, object : ProductCallback {
            override fun onProductInfo(productInfos: List<PayProductInfo>) {
                callback.onProductInfo(productInfos)
            }

            override fun onFail(reason: String) {
                Logger.e("getProductInfo fail :$reason")
                callback.onFail(reason)
            }

        })
    }

    /**
     * Pairs each supported pay type with an icon, keeping input order and duplicates, then shows
     * the dialog. Types with no matching branch are dropped, so [GooglePay, X, PAYPAL] with X
     * unmatched shows two entries. PAYERMAX and JOLLYMAX share one icon.
     */
    fun checkPayChannel(context: Context, showPay: String, payTypeList: List<PayType>) {
        val payList = arrayListOf<Pair<PayType, Int>>()
        payTypeList.forEach {
            var iconRes: Pair<PayType, Int>? = null
            if (it == PayType.GooglePay) {
                iconRes = Pair(it, R.drawable.hl_google_p_icon)
            }
            if (it == PayType.PAYPAL) {
                iconRes = Pair(it, R.drawable.hl_paypal_p_icon)
            }
            if (it == PayType.MYCARD) {
                iconRes = Pair(it, R.drawable.hl_mycard_p_icon)
            }
            if (it == PayType.XSOLLA) {
                iconRes = Pair(it, R.drawable.hl_xsolla_pay_icon)
            }
            if (it == PayType.PAYERMAX) {
                iconRes = Pair(it, R.drawable.hl_payermax_p_icon)
            }
            if (it == PayType.JOLLYMAX) {
                iconRes = Pair(it, R.drawable.hl_payermax_p_icon)
            }
            if (it == PayType.UNIPIN) {
                iconRes = Pair(it, R.drawable.hl_unipin_pay_icon)
            }
            if (it == PayType.IGAMEBUY) {
                iconRes = Pair(it, R.drawable.hl_igamebuy_p_icon)
            }
            if (it == PayType.PAGSMILE) {
                iconRes = Pair(it, R.drawable.hl_pagsmile_p_icon)
            }
            if (it == PayType.CATAPPULT) {
                iconRes = Pair(it, R.drawable.hl_catappult_p_icon)
            }

            if (it == PayType.MOL) {
                iconRes = Pair(it, R.drawable.hl_mol_p_icon)
            }

            if (it == PayType.CODA) {
                iconRes = Pair(it, R.drawable.hl_codapay_p_icon)
            }
            if (it == PayType.BLUEPAY) {
                iconRes = Pair(it, R.drawable.hl_bluepay_p_icon)
            }
            // A null value means no branch matched, so the type is skipped.
            iconRes?.let {
                payList.add(it)
            }
        }
        PayDialog.Builder(context)
            .setDisplayContent(showPay)
            .setList(payList)
            .setListener(object : PayDialog.OnListener {
                override fun onSelected(dialog: BaseDialog?, position: Int, payType: PayType) {
                    LogUtils.i("position:$position,payType:$payType")
                    // StartPayChannel runs on the cached executor, and the dialog is dismissed
                    // without waiting for it.
                    ThreadPoolManager.CACHED_EXECUTOR.execute {
                        AccessPayMgr.payInstance().StartPayChannel(payType)
                    }
                    dialog!!.dismiss()
                }

                override fun onCancel(dialog: BaseDialog?) {
                    // A cancel reaches the listener as a failure, not a separate event.
                    FastSdk.hlPaymentListener.onPayFailed("cancel pay!")
                    dialog!!.dismiss()
                }
            })
            .show()
    }

    fun startPay(context: Context, payType: String, itemId: String, uid: String, orderId: String) {
        GooglePay.getInstance(context).startPay(payType, itemId, uid, orderId)
    }

    /**
     * Opens optInfo's purchaseUrl. A missing or empty URL reports a failure and stops. CATAPPULT
     * opens the URL via ACTION_VIEW, pinned to the wallet app when it is installed and otherwise
     * left to any handler. Every other type loads the URL in PayWebViewActivity under the pay
     * type's name.
     */
    fun startCustom(activity: Activity, payType: PayType, optInfo: Map<String, String>) {
        val url = optInfo["purchaseUrl"]
        if (TextUtils.isEmpty(url)) {
            FastSdk.hlPaymentListener.onPayFailed("url is empty!")
            return
        }
        if (payType == PayType.CATAPPULT) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            if (isAppCoinsWalletInstalled(activity)) {
                intent.setPackage(CATAPPULT_APP)
            }
            activity.startActivityForResult(intent, CATAPPULT_REQUEST_CODE)
        } else {
            // The non-null assertion holds because isEmpty returned false above.
            PayWebViewActivity.startPay(activity, payType.name, url!!)
        }
    }

    /**
     * Returns true only if some activity resolves a bare ACTION_VIEW intent and the wallet package
     * exists; a missing package gives false through NameNotFoundException.
     */
    private fun isAppCoinsWalletInstalled(activity: Activity): Boolean {
        val pm: PackageManager = activity.applicationContext.packageManager
        val implicitIntent = Intent(Intent.ACTION_VIEW)
        val resolvedActivity = implicitIntent.resolveActivity(pm)
        return if (resolvedActivity == null) {
            false
        } else try {
            pm.getPackageInfo(
                CATAPPULT_APP,
                PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    fun queryPurchase(context: Context) {
        GooglePay.getInstance(context).queryPurchases()
    }
}
