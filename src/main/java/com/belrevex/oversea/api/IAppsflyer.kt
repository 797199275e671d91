/*
 * Declares the AppsFlyer calls: init with key, host, oaid and a debug flag; logging init, login,
 * generic and payment events; reading the AppsFlyer uid; and setting the uninstall token.
 */
package com.belrevex.oversea.api

import android.content.Context

interface IAppsflyer {
    fun init(context: Context,appsflyerKey:String,host:String,oaid:String,isDebug:Boolean)
    fun logEventBaseData(context: Context, action: String)
    fun logEventInit(context: Context)
    fun getAppsFlyerUid(context: Context):String
    fun updateServerUninstallToken(context: Context,token:String)
    fun logEventLogin(context: Context,uid:String,channel:String)
    fun logEvent(context: Context, eventName: String, map:Map<String,Any?>)
    fun logEventPay(context: Context, amount:Int, itemId:String, currency:String)
}
