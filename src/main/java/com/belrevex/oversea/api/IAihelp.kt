/*
 * Declares the customer-support calls: init with app id, key and domain, then showing the screen,
 * updating or resetting user info and changing the language.
 */
package com.belrevex.oversea.api

import android.content.Context

interface IAihelp {
    fun init(context: Context, appId:String, appKey:String, domain:String)
    fun showAihelp(userId:String)
    fun updateUserInfo(map:Map<String,String>,importCrm:Boolean)
    fun resetUserInfo()
    fun updateSdkLanguage(language:String)
}
