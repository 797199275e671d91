/*
 * Implements IFirebase on top of Firebase Analytics and adds a lookup of the Google advertising
 * id. The analytics instance is read once from Firebase.analytics when the object is built, so
 * Firebase must already be set up by then. logEvent turns the map into a Bundle of string
 * parameters. setUsrId sets the analytics user id and then requests the current FCM token, which
 * is only logged. getGoogleAdid returns an empty string when the id is empty or the lookup throws.
 */
package com.belrevex.oversea.firebase

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IFirebase

class FirebaseObserver(): IFirebase {
    private val TAG = "firebase----"
    private  var firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    override fun logEvent(eventName:String,map:Map<String,String>){
        val params = Bundle()
        // Every value is stored with putString, so numbers reach Firebase as strings. An empty map
        // logs the event with no parameters.
        for (entry in map) {
            params.putString(entry.key, entry.value)
        }
        LogUtils.i(TAG, "logEvent: $eventName $params")
        firebaseAnalytics?.logEvent(eventName, params)
    }
    override fun setUserProperty(userId:String,property:String){
        LogUtils.i(TAG, "setUserProperty: $userId $property")
        firebaseAnalytics?.setUserProperty(userId, property)
    }
    override fun setUsrId(uid:String){
        LogUtils.i(TAG, "setUsrId: $uid ")
        firebaseAnalytics?.setUserId(uid)
        firebaseFCM()
    }
    /**
     * The advertising id is read synchronously. Any exception is printed and turned into an empty
     * result, and so is a null or empty id.
     */
    override fun getGoogleAdid(context: Context):String{
        //获取Google广告ID
        try{
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val adId = adInfo.id
            LogUtils.i(TAG, "getGoogleAdid: $adId ")
            if(!TextUtils.isEmpty(adId)){
                return adId
            }
        }catch(ex:Exception){
            ex.printStackTrace()
        }
       return ""
    }

    /**
     * The token arrives asynchronously. The listener only logs the token or the failure and stores
     * nothing. The try catches only errors thrown while the listener is attached.
     */
    private fun firebaseFCM() {
        try{
            // 获取FCM
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        //如果获取失败
                        LogUtils.i(
                            TAG,
                            "Fetching FCM registration token failed, " + task.exception)
                        return@addOnCompleteListener
                    } else {
                        // 获取新的FCM注册令牌
                        val token = task.result
                        LogUtils.i(TAG, "Firebase FCM:$token")
                    }
                }

        }catch(ex:Exception){
            LogUtils.i(TAG, "firebase fcm exception:$ex")
        }
    }
}
