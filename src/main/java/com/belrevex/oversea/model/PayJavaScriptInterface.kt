/*
 * Receives payment outcomes from a web page's JavaScript and turns them into native calls. A
 * success removes and closes the hosting activity, then reports the result and order id to
 * AccessPayMgr off the calling thread. A failure is reported against the stored pay type. A plain
 * result only logs and closes.
 */
package com.belrevex.oversea.model

import android.app.Activity
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.dalverix.platform.library.AccessPayMgr
import com.alibaba.fastjson.JSONObject
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager

class PayJavaScriptInterface(
    val activity: Activity,
    private val payType: String
) {

    @JavascriptInterface
    fun PaySuccess(jsonStr: String) {
        AbsActivityManager.getInstance().removeActivity(activity)
        activity.finish()
        LogUtils.i("Web Result", "jsonStr:$jsonStr")
        if (!TextUtils.isEmpty(jsonStr)) {
            val jsonObject = JSONObject.parseObject(jsonStr)
            val orderId = jsonObject.getString("orderId")
            // The three calls run in order on one executor task, so the result and order id are
            // recorded before FinishOptOrder runs.
            ThreadPoolManager.CACHED_EXECUTOR.execute {
                AccessPayMgr.payInstance().OptionalOrderInfo("payResult", jsonStr)
                AccessPayMgr.payInstance().OptionalOrderInfo("optOrderId", orderId)
                AccessPayMgr.payInstance().FinishOptOrder(orderId)
            }
        }
    }

    @JavascriptInterface
    fun PayResult(jsonStr: String) {
        LogUtils.i("Web Result", "jsonStr:$jsonStr")
        activity.finish()
    }

    @JavascriptInterface
    fun PayFailure() {
        AccessPayMgr.payInstance().PaymentFailure(payType, "unkown error!")
        activity.finish()
    }
}
