/*
 * Declares analytics events, user properties and the user id, plus a Context-based lookup of the
 * Google advertising id.
 */
package com.belrevex.oversea.api

import android.content.Context

interface IFirebase {
    fun logEvent(eventName: String,map:Map<String,String>)
    fun setUserProperty(userId: String,property: String)
    fun setUsrId(uid: String)
    fun getGoogleAdid(context: Context):String
}
