/*
 * Receives Apple sign-in results from a web page through JavaScript callbacks and passes them to
 * the platform user manager. The bind type given at construction decides whether a success binds
 * an Apple account or logs in with it.
 */
package com.belrevex.oversea.activity

import android.app.Activity
import android.webkit.JavascriptInterface

import com.dalverix.platform.library.AccessUserMgr
import com.dalverix.platform.library.model.AccountType
import com.alibaba.fastjson.JSONObject
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.Logger
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.model.BindType

class AppleJavaScriptInterface(private val activity: Activity, private val type: BindType) {

    @JavascriptInterface
    fun LoginSuccess(data: String) {
        LogUtils.i("apple Login result:$data")
        // parseObject throws on malformed JSON, and getString yields null when the code field is
        // absent. The code string is passed on unchanged.
        val json = JSONObject.parseObject(data)
        val code = json.getString("code")
        // The manager call runs on a cached pool thread, so finish() below runs right away without
        // waiting for the bind or login to complete.
        ThreadPoolManager.CACHED_EXECUTOR.execute {
            Logger.i("apple login validate --- " + Thread.currentThread().name)
            if (type == BindType.BINDACCOUNT) {
                val map = HashMap<String, String>()
                AccessUserMgr.userInstance().BindChannel(
                    AccountType.APPLE,
                    "0",
                    code,
                    map
                )
            } else {
                AccessUserMgr.userInstance().ChannelLogin(
                    AccountType.APPLE,
                    "0",
                    code
                )
            }
        }
        activity.finish()
    }

    @JavascriptInterface
    fun LoginFailed(reason: String) {
        LogUtils.i("apple login failed!$reason")
        // Unlike the success path, this leaves the activity open.
        AccessUserMgr.userInstance().LoginFailure("apple", reason)
    }
}
