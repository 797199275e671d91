/*
 * Declares install-attribution hooks, register with an Activity and forwarding new intents, each
 * reporting data and channel strings to OpenListener.
 */
package com.belrevex.oversea.api

import android.app.Activity
import android.content.Intent

interface IOpenInstall {
    fun register(activity: Activity,listener: OpenListener)
    fun onNewIntent(intent: Intent,listener:OpenListener)

    interface OpenListener {
        fun callback(data:String,channel:String)
    }
}
